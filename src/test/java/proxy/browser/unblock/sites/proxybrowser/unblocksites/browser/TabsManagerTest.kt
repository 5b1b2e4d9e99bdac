/*
 * Drives TabsManager through a real MainActivity. It opens two background tabs, switches by index
 * and closes tabs. After each change it checks which tab is current, which one is in the
 * foreground, and what count was reported to the listener.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.NoOpInitializer

@RunWith(RobolectricTestRunner::class)
class TabsManagerTest {

    @Test
    fun createSwitchAndCloseKeepACurrentTabAndTheCount() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.tabsManager
        val counts = mutableListOf<Int>()
        // Records every reported count. The expected 2,3,2,1,2,1,0 comes from the two opens,
        // closing a, closing b, the extra open and the final two closes.
        tabs.addTabNumberChangedListener { counts += it }
        val a = tabs.currentTab!!
        val b = tabs.newTab(activity, NoOpInitializer(), false)
        val c = tabs.newTab(activity, NoOpInitializer(), false)
        assertSame("a new tab leaves the current one current", a, tabs.currentTab)

        // Indexes outside 0..2 return null and leave the current tab unchanged.
        assertNull(tabs.switchToTab(3))
        assertNull(tabs.switchToTab(-1))
        assertSame(a, tabs.currentTab)
        assertSame(b, tabs.switchToTab(1))
        assertFalse(a.isForegroundTab)
        assertTrue(b.isForegroundTab)

        assertFalse(tabs.deleteTab(5))
        // Closing a tab that is not current returns false, yet still removes it and clears its
        // webView. True is returned only when the current tab is closed.
        assertFalse("closing another tab", tabs.deleteTab(0))
        assertSame(b, tabs.currentTab)
        assertNull(a.webView)
        // b at 0, c at 1: closing the current tab shows the next one, or the previous one at the end.
        assertTrue(tabs.deleteTab(0))
        assertSame(c, tabs.currentTab)
        // The new tab lands at index 1 after c and is made current. Closing it, the last position,
        // falls back to c. Closing c then leaves no current tab and an index of -1.
        tabs.switchToTab(tabs.indexOfTab(tabs.newTab(activity, NoOpInitializer(), false)))
        assertTrue(tabs.deleteTab(1))
        assertSame(c, tabs.currentTab)
        assertTrue(tabs.deleteTab(0))
        assertNull(tabs.currentTab)
        assertEquals(-1, tabs.indexOfCurrentTab())
        assertEquals(listOf(2, 3, 2, 1, 2, 1, 0), counts)
    }
}
