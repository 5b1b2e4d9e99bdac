/*
 * Opens ReadingActivity the way the main screen does and checks what it shows for a page served by
 * MockWebServer. It also checks that the text-size dialog resizes the body and stores the choice,
 * that inverting restarts the activity on the same URL with a black window background, and that an
 * unreachable page shows the failure text. openReading visits the URL, opens the bookmarks drawer,
 * takes its reading action and builds the activity from the intent that action started.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.activity

import android.app.AlertDialog
import android.util.TypedValue
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainScreenDriver
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

@RunWith(RobolectricTestRunner::class)
class ReadingActivityTest {

    private val screen = MainScreenDriver()
    /**
     * server.url starts the server when first called, so the first test needs no explicit start;
     * the After method shuts it down in both tests.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** Visits [url], then takes the bookmark drawer's reading action. */
    private fun openReading(url: String): ReadingActivity {
        screen.visit(url, "Page")
        // The reading action is clicked only after the bookmarks drawer has been opened from the
        // toolbar menu and the screen has settled.
        screen.activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_bookmarks, 0)
        screen.settle()
        screen.click(R.id.action_reading)
        val intent = shadowOf(screen.activity).nextStartedActivity
        val reading = Robolectric.buildActivity(ReadingActivity::class.java, intent).setup().get()
        // The body shows the loading text until the fetch ends, so waiting for any other text
        // covers both success and failure.
        screen.settle { body(reading) != reading.getString(R.string.loading) }
        return reading
    }

    private fun title(reading: ReadingActivity) = reading.findViewById<TextView>(R.id.textViewTitle).text.toString()
    private fun body(reading: ReadingActivity) = reading.findViewById<TextView>(R.id.textViewBody).text.toString()

    @Test
    fun readingModeShowsTheServedPageAndItsMenuResizesAndInverts() {
        server.enqueue(MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
            "<html><head><title>Local news</title></head><body><p>First paragraph.</p><p>Second one.</p></body></html>"))
        val url = server.url("/news").toString()
        val reading = openReading(url)
        assertEquals("Local news", title(reading))
        assertEquals("First paragraph.\n\nSecond one.", body(reading))

        shadowOf(reading).clickMenuItem(R.id.text_size_item)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Progress 5 is chosen on the dialog's seek bar and applied by its positive button.
        dialog.findViewById<SeekBar>(R.id.text_size_seekbar).progress = 5
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.settle()
        // The expected size goes through the same getTextSize mapping for 5, converted from sp to
        // pixels with the activity's display metrics.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ReadingActivity.getTextSize(5), reading.resources.displayMetrics)
        assertEquals(size, reading.findViewById<TextView>(R.id.textViewBody).textSize, 0.01f)
        assertEquals(5, reading.mUserPreferences.readingTextSize)

        shadowOf(reading).clickMenuItem(R.id.invert_item)
        assertTrue(reading.mUserPreferences.invertColors)
        // Inverting stores the preference and finishes this activity; the next started activity
        // carries the same URL in LOAD_READING_URL.
        assertTrue(reading.isFinishing)
        val again = shadowOf(reading).nextStartedActivity
        assertEquals(url, again.getStringExtra(ReadingActivity.LOAD_READING_URL))
        val inverted = Robolectric.buildActivity(ReadingActivity::class.java, again).setup().get()
        val background = TypedValue()
        inverted.theme.resolveAttribute(android.R.attr.windowBackground, background, true)
        // The restarted activity's theme must resolve the window background to the black color
        // resource.
        assertEquals(inverted.getColor(R.color.black), background.data)
    }

    @Test
    fun anUnreachablePageShowsLoadingFailed() {
        // Starting and then shutting the server gives a real URL with nothing listening, so the
        // fetch fails to connect.
        server.start()
        val url = server.url("/gone").toString()
        server.shutdown()
        val reading = openReading(url)
        assertEquals(reading.getString(R.string.loading_failed), body(reading))
    }
}
