/*
 * Drives the bookmark drawer through MainScreenDriver. It visits pages, adds them from the drawer,
 * opens one in the current tab and removes one from its long-press menu, checking the bookmark
 * store each time. screen.settle runs pending work until its condition holds. rows() reads only
 * the rows currently laid out in the list.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainScreenDriver
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

@RunWith(RobolectricTestRunner::class)
class BookmarksFragmentTest {

    private val screen = MainScreenDriver()
    private val bookmarks = (screen.activity.application as BrowserApp).bookmarkModel

    private fun openDrawer() {
        screen.click(R.id.action_bookmarks)
        screen.settle { rows().isNotEmpty() }
    }

    private fun rows(): List<View> {
        // The list exists only once the drawer is inflated. An empty result lets settle keep
        // polling instead of failing.
        val list = screen.activity.findViewById<RecyclerView?>(R.id.bookmark_list_view) ?: return emptyList()
        return (0 until list.childCount).map(list::getChildAt)
    }

    private fun titles() = rows().map { it.findViewById<TextView>(R.id.textBookmark).text.toString() }

    /**
     * first throws if no laid-out row has that title.
     */
    private fun row(title: String) = rows().first { it.findViewById<TextView>(R.id.textBookmark).text == title }

    @Test
    fun drawerAddsListsOpensAndDeletesBookmarks() {
        // Waits for the six seeded defaults so the later counts of 8 and 7 are exact.
        screen.settle { bookmarks.count() >= 6 }
        screen.visit("https://a.example/", "Page A")
        openDrawer()
        // Adds the page last visited. Back then closes the menu container.
        screen.click(R.id.action_add_bookmark)
        screen.settle { bookmarks.isBookmark("https://a.example/").blockingGet() }
        screen.click(R.id.bookmark_back_button)
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.fl_menu).visibility)

        screen.visit("https://b.example/", "Page B")
        openDrawer()
        screen.click(R.id.action_add_bookmark)
        screen.settle { "Page B" in titles() }
        // Two seeded titles and both visited pages are listed: six defaults plus two additions
        // make eight.
        assertTrue(titles().containsAll(listOf("Google", "Reddit", "Page A", "Page B")))
        assertEquals(8L, bookmarks.count())

        row("Page A").performClick()
        screen.settle()
        assertEquals("https://a.example/", screen.lastLoadedUrl())
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.fl_menu).visibility)

        openDrawer()
        // A long press opens an options dialog whose fourth item removes the bookmark. The store
        // drops from eight to seven.
        row("Page B").performLongClick()
        screen.settle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.activity.getString(R.string.dialog_remove_bookmark), dialog.listView.adapter.getItem(3))
        shadowOf(dialog).clickOnItem(3)
        screen.settle { "Page B" !in titles() }
        assertFalse(bookmarks.isBookmark("https://b.example/").blockingGet())
        assertEquals(7L, bookmarks.count())
    }
}
