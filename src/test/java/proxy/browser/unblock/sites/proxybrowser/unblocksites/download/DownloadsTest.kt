/*
 * Drives the main screen under Robolectric to check that a download the web view offers is
 * confirmed, enqueued with the system DownloadManager, listed on the generated downloads page, and
 * removed from that page through the long-press dialog. MainScreenDriver supplies the activity and
 * web view. download and longPressAndChoose imitate the user's steps and then let the screen
 * settle. downloadsPage reads the generated HTML file from the app's files directory. The page
 * file is deleted before each rebuild is triggered, so a non-empty page means the new version has
 * been written.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.download

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.webkit.WebView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainScreenDriver
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.download.DownloadPageFactory

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    private val screen = MainScreenDriver()
    private val downloadManager = screen.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private fun downloadsPage(): String {
        val page = File(screen.activity.filesDir, DownloadPageFactory.FILENAME)
        // An absent file reads as empty text, so settle conditions can simply wait until the page
        // text appears again.
        return if (page.exists()) page.readText() else ""
    }

    /** The web view offers a download; the user confirms it. */
    private fun download(url: String, fileName: String, mimeType: String) {
        shadowOf(screen.webView).downloadListener
            .onDownloadStart(url, "UA", "attachment; filename=\"$fileName\"", mimeType, 2048)
        // Pressing the dialog's positive button confirms the offer; the request is only enqueued
        // after that.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.settle()
    }

    /** Long press on the link to [fileName] on the downloads page, then the dialog's [item]. */
    private fun longPressAndChoose(fileName: String, item: Int) {
        val href = Regex("href=\"(file://[^\"]*/$fileName)\"").find(downloadsPage())!!.groupValues[1]
        shadowOf(screen.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, href))
        // Deleting the page before the long press makes the settle below wait for a rebuilt page
        // instead of returning at once on the stale one.
        File(screen.activity.filesDir, DownloadPageFactory.FILENAME).delete()
        // The web engine hands a long press on to the view's listener.
        shadowOf(screen.webView).onLongClickListener.onLongClick(screen.webView)
        // The item index picks a row of the dialog opened by the long press; in the test both row
        // 0 and row 1 take the entry off the page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        screen.settle { downloadsPage().isNotEmpty() }
    }

    @Test
    fun offeredDownloadIsEnqueuedListedAndDeleted() {
        download("https://files.example/get?id=1", "report.pdf", "application/pdf")
        download("https://files.example/get?id=2", "photo.jpg", "image/jpeg")
        assertEquals(2, shadowOf(downloadManager).requestCount)
        // Request ids 0 to 2 are scanned without assuming which ids the shadow hands out;
        // mapNotNull drops the ids it has no request for, and single fails unless exactly one
        // title is report.pdf.
        val request = (0L..2L).mapNotNull { shadowOf(downloadManager).getRequest(it) }.map { shadowOf(it) }
            .single { it.title == "report.pdf" }
        assertEquals("application/pdf", request.mimeType)
        // The destination must be the download directory from the user preferences joined with the
        // offered file name.
        assertEquals(File(screen.activity.userPreferences.downloadDirectory, "report.pdf").path, request.destination.path)

        screen.click(R.id.bb_menu)
        screen.click(R.id.menuDownload)
        // Waits both for the newest download on the page and for the web view to have loaded the
        // page file itself.
        screen.settle { "photo.jpg" in downloadsPage() && screen.lastLoadedUrl()!!.endsWith(DownloadPageFactory.FILENAME) }
        assertTrue("report.pdf" in downloadsPage())

        // Removing one entry must leave the other listed, so the rebuild removes only the chosen
        // file.
        longPressAndChoose("report.pdf", 0)
        assertFalse("report.pdf" in downloadsPage())
        assertTrue("photo.jpg" in downloadsPage())

        longPressAndChoose("photo.jpg", 1)
        assertFalse("photo.jpg" in downloadsPage())
    }
}
