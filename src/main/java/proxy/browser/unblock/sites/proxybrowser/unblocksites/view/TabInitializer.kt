/*
 * Give a tab its first content: each TabInitializer is handed the new WebView and the tab's header
 * map and loads something into it. UrlInitializer loads a fixed URL and NoOpInitializer loads
 * nothing. HomePageInitializer picks the start page, the bookmark page or a URL according to the
 * homepage preference. The generated pages are built by an HtmlPageFactory on the disk scheduler
 * and loaded on the foreground scheduler, so the WebView is touched only there.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view

import android.util.Log
import android.webkit.WebView
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_BOOKMARKS
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_HOMEPAGE
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.HtmlPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.BookmarkPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.download.DownloadPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history.HistoryPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import javax.inject.Inject

/**
 * Gives a new [WebView] its first content.
 */
interface TabInitializer {

    /**
     * Loads the first content into [webView], with the [headers] for any request it makes.
     */
    fun initialize(webView: WebView, headers: Map<String, String>)

}

/**
 * Loads the [url].
 */
class UrlInitializer(private val url: String) : TabInitializer {

    override fun initialize(webView: WebView, headers: Map<String, String>) {
        // Loads directly, without the proxy readiness check that LightningView.loadUrl makes.
        webView.loadUrl(url, headers)
    }

}

/**
 * Loads nothing.
 */
class NoOpInitializer : TabInitializer {

    /**
     * Leaves the view empty.
     */
    override fun initialize(webView: WebView, headers: Map<String, String>) = Unit

}

/**
 * Loads the home page the preferences choose: the start page, the bookmark page or a URL.
 */
class HomePageInitializer @Inject constructor(
    val userPreferences: UserPreferences,
    val startPageInitializer: StartPageInitializer,
    private val bookmarkPageInitializer: BookmarkPageInitializer
) : TabInitializer {

    override fun initialize(webView: WebView, headers: Map<String, String>) {
        // Read on every call, so a changed preference applies to the next home-page load.
        val homepage = userPreferences.homepage

        // Only the exact scheme strings choose a built page; any other value is loaded as a URL
        // with the tab's headers.
        when (homepage) {
            SCHEME_HOMEPAGE -> startPageInitializer
            SCHEME_BOOKMARKS -> bookmarkPageInitializer
            else -> UrlInitializer(homepage)
        }.initialize(webView, headers)
    }

}

/**
 * Builds the page of [htmlPageFactory] on the disk scheduler and loads it on the main one.
 */
abstract class HtmlPageFactoryInitializer(
    private val htmlPageFactory: HtmlPageFactory,
    private val diskScheduler: Scheduler,
    private val foregroundScheduler: Scheduler
) : TabInitializer {

    override fun initialize(webView: WebView, headers: Map<String, String>) {
        // The string buildPage yields is loaded only on success. A failure is only logged and
        // leaves the view as it was.
        htmlPageFactory
            .buildPage()
            .subscribeOn(diskScheduler)
            .observeOn(foregroundScheduler)
            .subscribeBy(
                onSuccess = { webView.loadUrl(it, headers) },
                onError = { Log.e(TAG, "Could not build the page", it) }
            )
    }

    companion object {
        private const val TAG = "TabInitializer"
    }

}

/**
 * Loads the start page that [HomePageFactory] builds.
 */
class StartPageInitializer @Inject constructor(
    homePageFactory: HomePageFactory,
    diskScheduler: Scheduler,
    foregroundScheduler: Scheduler
) : HtmlPageFactoryInitializer(homePageFactory, diskScheduler, foregroundScheduler)

/**
 * Loads the bookmark page.
 */
class BookmarkPageInitializer @Inject constructor(
    bookmarkPageFactory: BookmarkPageFactory,
    diskScheduler: Scheduler,
    foregroundScheduler: Scheduler
) : HtmlPageFactoryInitializer(bookmarkPageFactory, diskScheduler, foregroundScheduler)

/**
 * Loads the history page.
 */
class HistoryPageInitializer @Inject constructor(
    historyPageFactory: HistoryPageFactory,
    diskScheduler: Scheduler,
    foregroundScheduler: Scheduler
) : HtmlPageFactoryInitializer(historyPageFactory, diskScheduler, foregroundScheduler)

/**
 * Loads the downloads page.
 */
class DownloadPageInitializer @Inject constructor(
    downloadPageFactory: DownloadPageFactory,
    diskScheduler: Scheduler,
    foregroundScheduler: Scheduler
) : HtmlPageFactoryInitializer(downloadPageFactory, diskScheduler, foregroundScheduler)
