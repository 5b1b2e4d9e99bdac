/*
 * End-to-end UI tests of MainActivity's start page, tab sheet, main menu and exit dialog. start()
 * stores the start-page switch, builds the activity, keeps its controller for the @After teardown,
 * and waits until the first tab shows homepage.html. Database, Firestore and page loads finish
 * asynchronously, so every check that depends on them goes through waitUntil, which drains the
 * main looper and polls. The extension helpers click views by id, type a URL into the start-page
 * search field, and find the tab list inside the tabs bottom sheet.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.DESKTOP_USER_AGENT
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity.SettingsActivity

@RunWith(RobolectricTestRunner::class)
class StartPageTabsMenuTest {

    /**
     * Each round idles the main looper first so queued UI work runs before the condition is
     * checked. Rounds are 10 ms apart, and the test fails with "timed out" after five seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
    }

    /**
     * Stays null in a test that never calls start(), so destroy() then does nothing.
     */
    private var controller: ActivityController<MainActivity>? = null

    // Its database listeners and observers would outlive the test otherwise.
    @After
    fun destroy() {
        // Follows the lifecycle order pause, stop, destroy, the way a real activity is torn down.
        controller?.pause()?.stop()?.destroy()
    }

    private fun start(): MainActivity {
        // The Firestore list: the switch BrowserApp stores from start_page_url_switch.
        BrowserApp.setSwitchStartPageSite(RuntimeEnvironment.getApplication(), "enabled")
        // The controller is captured before get() returns the activity, so teardown still happens
        // if the wait below times out.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        waitUntil { activity.tabsManager.currentTab?.url?.endsWith("homepage.html") == true }
        return activity
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Sends IME_ACTION_GO as a keyboard "go" would. The wait compares the tab URL with the typed
     * text exactly, so callers pass the URL in the form the tab reports it, trailing slash
     * included.
     */
    private fun MainActivity.open(url: String) {
        val search = findViewById<SearchView>(R.id.search_view_start_page)
        search.setText(url)
        search.onEditorAction(EditorInfo.IME_ACTION_GO)
        waitUntil { tabsManager.currentTab?.url == url }
    }

    /**
     * The lookup is scoped to the tabs bottom sheet, where the tab list lives.
     */
    private fun MainActivity.tabsList(): RecyclerView =
        findViewById<View>(R.id.fl_tabs_bottom_sheet).findViewById(R.id.tabs_list)

    @Test
    fun startPageShortcutsSearchAndCategories() {
        val activity = start()
        val startPage = activity.findViewById<View>(R.id.included_start_page_content)
        assertEquals(View.VISIBLE, startPage.visibility)
        val titles = listOf(R.id.tv_start_page_site1, R.id.tv_start_page_site2, R.id.tv_start_page_site3,
            R.id.tv_start_page_site4, R.id.tv_start_page_site5, R.id.tv_start_page_site6,
            R.id.tv_start_page_site7, R.id.tv_start_page_site8).map { activity.findViewById<TextView>(it).text.toString() }
        // The eight labels the start page shows when no remote values are set.
        assertEquals(listOf("Facebook", "Pinterest", "Games", "Netflix", "Ted", "Quiz", "Instagram", "Booking"), titles)
        // No video site without the remote flag.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fl_video_image).visibility)

        // The category dialog lists "Popular" first. Choosing it replaces the dialog with a site
        // list that shows four rows, and the neutral button expands the list to nine items.
        activity.click(R.id.tv_select_category)
        val categories = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Popular", shadowOf(categories).items[0])
        shadowOf(categories).clickOnItem(0)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== categories }
        val sites = ShadowAlertDialog.getLatestAlertDialog()
        val list = sites.findViewById<RecyclerView>(R.id.dialog_list)
        waitUntil { list.childCount == 4 }
        sites.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitUntil { list.childCount > 4 }
        assertEquals(9, list.adapter!!.itemCount)
        // Tapping the first site opens it in the current tab, closes the dialog and hides the
        // start page.
        list.getChildAt(0).performClick()
        waitUntil { activity.tabsManager.currentTab?.url == "https://p1.example.org" }
        assertFalse(sites.isShowing)
        assertEquals(View.GONE, startPage.visibility)

        // A new tab shows the start page again.
        activity.click(R.id.bb_new_tab)
        assertEquals(View.VISIBLE, startPage.visibility)
        waitUntil { activity.tabsManager.currentTab!!.url.endsWith("homepage.html") }
        // A shortcut sets the tab URL at once, so no wait is needed before the check.
        activity.click(R.id.ll_start_page_site3)
        assertEquals("https://games.example/", activity.tabsManager.currentTab!!.url)
        activity.click(R.id.bb_new_tab)
        waitUntil { activity.tabsManager.currentTab!!.url.endsWith("homepage.html") }
        activity.open("https://typed.example.org/")
        // The first tab plus the two tabs opened with bb_new_tab; typing a URL loads it in the
        // current tab rather than opening another one.
        assertEquals(3, activity.tabsManager.size())
    }

    @Test
    fun remoteShortcutTakesTheEighthSlot() {
        // A 3×2 PNG makes the remote icon recognisable: a bitmap width of 3 shows it was loaded
        // instead of a default image.
        val icon = File.createTempFile("icon", ".png").apply { deleteOnExit() }
        icon.outputStream().use { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The 8_ref document in start_page_urls feeds the eighth slot. It is deleted in finally so
        // it does not leak into other tests.
        val document = FirebaseFirestore.getInstance().collection("start_page_urls").document("8_ref")
        document.set(mapOf("title" to "Remote", "url" to "https://remote.example/", "icon" to icon.toURI().toString()))
        try {
            val activity = start()
            val title = activity.findViewById<TextView>(R.id.tv_start_page_site8)
            val image = activity.findViewById<ImageView>(R.id.iv_start_page_site8)
            waitUntil { title.text.toString() == "Remote" && (image.drawable as? BitmapDrawable)?.bitmap?.width == 3 }
            activity.click(R.id.ll_start_page_site8)
            assertEquals("https://remote.example/", activity.tabsManager.currentTab!!.url)
        } finally {
            document.delete()
        }
    }

    @Test
    fun tabListSwitchesAndClosesTabs() {
        val activity = start()
        val count = activity.findViewById<TextView>(R.id.bb_tabs_num)
        activity.click(R.id.bb_new_tab)
        // The badge counts tabs, so it reads "2" after one new tab.
        assertEquals("2", count.text.toString())
        activity.click(R.id.bb_tabs)
        val list = activity.tabsList()
        waitUntil { list.childCount == 2 }
        // The new tab is current at index 1. Tapping row 0 switches to the first tab and hides the
        // sheet.
        assertEquals(1, activity.tabsManager.indexOfCurrentTab())
        list.getChildAt(0).performClick()
        assertEquals(0, activity.tabsManager.indexOfCurrentTab())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.included_tabs_bottom_sheet).visibility)

        activity.click(R.id.bb_tabs)
        waitUntil { list.childCount == 2 }
        // The delete action on row 1 removes that tab, and both the manager and the badge drop to
        // one.
        list.getChildAt(1).findViewById<View>(R.id.deleteAction).performClick()
        waitUntil { list.childCount == 1 }
        assertEquals(1, activity.tabsManager.size())
        assertEquals("1", count.text.toString())
    }

    @Test
    fun mainMenuItemsDoWhatTheySay() {
        val activity = start()
        activity.open("https://one.example.org/")
        activity.open("https://two.example.org/")
        val tab = activity.tabsManager.currentTab!!
        val menu = activity.findViewById<View>(R.id.included_settings_bottom_sheet)
        // Opens the menu sheet, checks that it shows, taps the item, and checks that the sheet has
        // closed again.
        fun menu(id: Int) {
            activity.click(R.id.bb_menu)
            assertEquals(View.VISIBLE, menu.visibility)
            activity.click(id)
            assertEquals(View.GONE, menu.visibility)
        }

        menu(R.id.menuShare)
        // Share starts a chooser that wraps an ACTION_SEND carrying the current page URL as text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://two.example.org/", share.getStringExtra(Intent.EXTRA_TEXT))

        menu(R.id.menuSettings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        menu(R.id.menuDesktop)
        // The desktop item switches the current tab's WebView to the desktop user agent.
        assertEquals(DESKTOP_USER_AGENT, tab.webView!!.settings.userAgentString)

        // Two history entries give the shadow WebView a back/forward stack. After goBack, the
        // forward item must call goForward exactly once.
        shadowOf(tab.webView).pushEntryToHistory("https://one.example.org/")
        shadowOf(tab.webView).pushEntryToHistory("https://two.example.org/")
        tab.goBack()
        menu(R.id.menuForward)
        assertEquals(1, shadowOf(tab.webView).goForwardInvocations)

        menu(R.id.menuSearch)
        // The find dialog takes the query. The find bar then shows it in single quotes, and quit
        // hides the bar again.
        val find = ShadowAlertDialog.getLatestAlertDialog()
        find.findViewById<EditText>(R.id.dialog_edit_text).setText("needle")
        find.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val findBar = activity.findViewById<View>(R.id.included_search_interface)
        waitUntil { findBar.visibility == View.VISIBLE }
        assertEquals("'needle'", activity.findViewById<TextView>(R.id.search_query).text.toString())
        activity.click(R.id.button_next)
        activity.click(R.id.button_back)
        activity.click(R.id.button_quit)
        assertEquals(View.GONE, findBar.visibility)

        menu(R.id.menuHistory)
        // History and downloads load local pages into the current tab rather than opening new
        // ones.
        waitUntil { tab.url.endsWith("history.html") }
        menu(R.id.menuDownload)
        waitUntil { tab.url.endsWith("downloads.html") }

        // Incognito adds a second tab and makes it current.
        menu(R.id.menuIncognito)
        assertEquals(2, activity.tabsManager.size())
        assertTrue(activity.tabsManager.currentTab!!.isIncognito)
    }

    @Test
    fun backOnTheLastStartPageAsksBeforeLeaving() {
        val activity = start()
        val dialog = activity.findViewById<View>(R.id.included_dialog_exit)
        // Back on the only tab, while it shows the start page, opens the exit dialog. Cancel hides
        // it and keeps the activity, and yes finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, dialog.visibility)
        activity.click(R.id.tv_exit_dialog_btn_cancel)
        assertEquals(View.GONE, dialog.visibility)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        activity.click(R.id.tv_exit_dialog_btn_yes)
        assertTrue(activity.isFinishing)
    }
}
