/*
 * Robolectric tests of the main browser screen. The first test types into the search box and
 * checks what the current tab loads, pushing each page into the shadow WebView's history by hand
 * so that back and forward have something to move through, then opens a second tab and closes it
 * with back. The second test registers another app for web links and checks that the
 * default-browser offer appears and closes once answered.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.SearchView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView

@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    /** The home page is built on the disk thread; waits until the tab has loaded it. */
    private fun awaitHomePage(tab: LightningView): String {
        // Polls for up to five seconds, idling the main looper every 20 ms so that work posted
        // from the disk thread gets applied. After the deadline it returns whatever url the tab
        // has.
        val deadline = System.currentTimeMillis() + 5000
        while (!tab.url.endsWith(HomePageFactory.FILENAME) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return tab.url
    }

    @Test
    fun typedTextOpensInCurrentTabAndTabsOpenAndClose() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This app is the only browser here, so it is the default one: no offer to become it.
        assertNull(ShadowDialog.getLatestDialog())
        val search = activity.findViewById<SearchView>(R.id.search)
        val content = activity.findViewById<FrameLayout>(R.id.included_browser_content)
        val count = activity.findViewById<TextView>(R.id.bb_tabs_num)
        val tabs = activity.tabsManager
        val first = tabs.currentTab!!
        // Robolectric's WebView keeps no history by itself: each loaded page is pushed as a device would.
        val web = shadowOf(first.webView)
        val home = awaitHomePage(first)
        web.pushEntryToHistory(home)
        // Submits text as the keyboard's Go action would and returns the url the WebView loaded
        // last, which stays unchanged when nothing new was loaded.
        fun type(text: String): String? {
            search.requestFocus()
            search.setText(text)
            search.onEditorAction(EditorInfo.IME_ACTION_GO)
            ShadowLooper.idleMainLooper()
            return web.lastLoadedUrl
        }

        assertEquals(home, type("   "))
        assertEquals("http://example.com/", type("example.com"))
        assertEquals("http://example.com/", search.text.toString())
        web.pushEntryToHistory("http://example.com/")
        val searchUrl = type("two words")
        assertEquals("https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=two+words", searchUrl)
        web.pushEntryToHistory(searchUrl)

        // Back and forward move through the pushed history: home, then example.com, then the
        // search.
        activity.findViewById<View>(R.id.action_back).performClick()
        assertEquals("http://example.com/", first.url)
        activity.findViewById<View>(R.id.menuForward).performClick()
        assertEquals(searchUrl, first.url)

        activity.findViewById<View>(R.id.bb_new_tab).performClick()
        val second = tabs.currentTab!!
        assertEquals("2", count.text.toString())
        // The new tab's WebView takes the first tab's place as the content frame's child.
        assertSame(second.webView, content.getChildAt(0))
        assertTrue(awaitHomePage(second).endsWith(HomePageFactory.FILENAME))

        // Back on a tab with no history closes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("1", count.text.toString())
        assertSame(first, tabs.currentTab)
        assertSame(first.webView, content.getChildAt(0))
    }

    @Test
    fun anotherDefaultBrowserBringsTheOfferWhichClosesOnceAnswered() {
        val app = RuntimeEnvironment.getApplication()
        val other = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.browser"; name = "Main" } }
        // A ResolveInfo for a generic http VIEW intent makes another package answer web links, so
        // the app is no longer the only browser.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), other)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // No browser role on this device: asking for it counts as done, and the offer closes.
        dialog.findViewById<View>(R.id.btnOk).performClick()
        assertFalse(dialog.isShowing)
    }
}
