/*
 * Builds the home page by filling the home template with the current search engine's icon and
 * query URL, plus a localized title and hint. The page is then written to homepage.html.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage

import android.app.Application
import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.HtmlPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.escapeHtml
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.fillTemplate
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.writePage
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider
import javax.inject.Inject

/**
 * The home page: a search box that searches with the chosen engine.
 */
class HomePageFactory @Inject constructor(
    private val application: Application,
    private val searchEngineProvider: SearchEngineProvider,
    private val homePageReader: HomePageReader
) : HtmlPageFactory {

    /**
     * fromCallable defers the work until subscription, so the engine chosen at that moment is used
     * and a changed choice shows on the next build.
     */
    override fun buildPage(): Single<String> = Single.fromCallable {
        val searchEngine = searchEngineProvider.provideSearchEngine()
        // Every value is escaped, because each one lands in HTML text or an attribute.
        val content = homePageReader.provideHtml().fillTemplate(
            "TITLE" to application.getString(R.string.home).escapeHtml(),
            "ICON_URL" to searchEngine.iconUrl.escapeHtml(),
            "BASE_URL" to searchEngine.queryUrl.escapeHtml(),
            "HINT" to application.getString(R.string.search_hint).escapeHtml()
        )
        // Each build overwrites the previous page.
        application.writePage(FILENAME, content)
    }

    companion object {
        const val FILENAME = "homepage.html"
    }

}
