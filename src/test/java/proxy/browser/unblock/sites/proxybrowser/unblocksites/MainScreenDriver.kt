/*
 * Test helper that builds MainActivity once and offers the steps a user would take; each step ends
 * in settle, which idles the main looper in 20 ms slices until a condition holds. Construction
 * waits for the current tab to get a url, then plays a successful page load on its WebView.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.SearchView

/**
 * Drives [MainActivity] as a user does: types addresses, lets the page load, clicks views. The web
 * engine's part (page load callbacks, the page title) is played by Robolectric's web view.
 */
class MainScreenDriver {

    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    val activity: MainActivity = controller.get()

    /**
     * Read again on every call, so it follows whichever tab is current at that moment.
     */
    val webView: WebView get() = activity.tabsManager.currentTab!!.webView!!

    init {
        // The home page is built on the disk scheduler, a real thread.
        settle { activity.tabsManager.currentTab!!.url.isNotEmpty() }
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
    }

    /**
     * Runs the main thread until [done] (background schedulers hand back to it); fails after five
     * seconds.
     */
    fun settle(done: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            // done is checked after each slice, so the default condition returns after one slice.
            // The loop throws only when five seconds pass without the condition holding.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("The screen did not settle")
    }

    /**
     * Types [url] in the search box and submits it; the page finishes loading with [title].
     */
    fun visit(url: String, title: String) {
        val search = activity.findViewById<SearchView>(R.id.search)
        search.requestFocus()
        search.setText(url)
        search.onEditorAction(EditorInfo.IME_ACTION_GO)
        settle()
        // The title enters through the tab's own WebChromeClient, the way a page load would
        // deliver it.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, title)
        settle()
    }

    fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    fun lastLoadedUrl(): String? = shadowOf(webView).lastLoadedUrl
}
