/*
 * Chooses the search box text from the page's URL and title, whether it is loading, and the user's
 * display preference.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser

import android.app.Application
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.getDomainName
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isSpecialUrl
import javax.inject.Inject

/**
 * Gives the text the search box shows for a page.
 */
class SearchBoxModel @Inject constructor(
    private val userPreferences: UserPreferences,
    application: Application
) {

    /**
     * Read once at construction, so the fallback title uses the locale the Application had at that
     * time.
     */
    private val untitledTitle: String = application.getString(R.string.untitled)

    /**
     * Nothing for the app's own pages, the [url] while loading, else what
     * [UserPreferences.urlBoxContentChoice] picks: 0 the URL, 1 the domain, 2 the [title].
     */
    fun getDisplayContent(url: String, title: String?, isLoading: Boolean): String = when {
        isSpecialUrl(url) -> ""
        isLoading -> url
        else -> when (userPreferences.urlBoxContentChoice) {
            1 -> getDomainName(url)
            // A null, empty or whitespace-only title falls back to the untitled string; for
            // example, the title "  " shows that string.
            2 -> title?.takeIf(String::isNotBlank) ?: untitledTitle
            else -> url
        }
    }

}
