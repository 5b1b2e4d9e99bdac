/*
 * Checks that the generated history page lists visits newest first, that the clear-history button
 * empties both the page and the stored visits and posts one notification, and that delivering that
 * notification's intent to the activity clears history again. historyPage reads the HTML file from
 * the files directory, with empty text while it is absent. visits queries the history model and
 * blocks until it answers.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history

import android.app.NotificationManager
import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainScreenDriver
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

@RunWith(RobolectricTestRunner::class)
class HistoryPageTest {

    private val screen = MainScreenDriver()

    private fun historyPage(): String {
        val page = File(screen.activity.filesDir, HistoryPageFactory.FILENAME)
        return if (page.exists()) page.readText() else ""
    }

    private fun visits() = screen.activity.historyModel.lastHundredVisitedHistoryEntries().blockingGet()

    @Test
    fun visitsAreListedNewestFirstAndClearHistoryEmptiesThePage() {
        screen.visit("https://one.example/", "One")
        screen.visit("https://two.example/", "Two")

        screen.click(R.id.bb_menu)
        screen.click(R.id.menuHistory)
        screen.settle { "two.example" in historyPage() && screen.lastLoadedUrl()!!.endsWith(HistoryPageFactory.FILENAME) }
        val page = historyPage()
        // indexOf gives -1 for a missing URL, so requiring two's index to fall in 0 until one's
        // index proves both are listed and two comes first.
        assertTrue(page.indexOf("https://two.example/") in 0 until page.indexOf("https://one.example/"))
        // The history page itself is no visit.
        assertEquals(2, visits().size)

        // Clearing rebuilds the page shown.
        File(screen.activity.filesDir, HistoryPageFactory.FILENAME).delete()
        // The page file was deleted just before, so the settle below returns only once clearing
        // has rewritten it.
        screen.click(R.id.bb_clear_history)
        screen.settle { historyPage().isNotEmpty() }
        assertFalse("example" in historyPage())
        assertTrue(visits().isEmpty())
        // single fails if clearing posted no notification or more than one.
        val notification = shadowOf(screen.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        assertEquals(screen.activity.getString(R.string.clear_history_notification_title), shadowOf(notification).contentTitle)

        // The notification's tap clears the history again.
        screen.visit("https://three.example/", "Three")
        screen.settle { visits().isNotEmpty() }
        // Hands the Intent saved in the notification's PendingIntent to the running activity as a
        // new intent, as a tap would.
        screen.controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        screen.settle { visits().isEmpty() }
    }
}
