/*
 * Turns a URL the browser wants saved into a system DownloadManager request and a row in
 * DownloadsRepository. onDownloadStart checks the URL, builds the request with the page's user
 * agent and cookies, makes sure the target folder exists, enqueues the request and then records
 * the entry on databaseScheduler. Every failure before or during enqueueing shows the same toast
 * and returns -1.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.download

import android.app.Activity
import android.app.DownloadManager
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadEntry
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import java.io.File
import javax.inject.Inject

/**
 * Starts downloads through the system [DownloadManager] and records them in [DownloadsRepository].
 */
class DownloadHandler @Inject constructor() {

    /**
     * Field-injected, so these can only be used once the graph has filled them; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var downloadsRepository: DownloadsRepository

    @Inject
    lateinit var downloadManager: DownloadManager

    @Inject
    lateinit var databaseScheduler: Scheduler

    @Inject
    lateinit var networkScheduler: Scheduler

    @Inject
    lateinit var mainScheduler: Scheduler

    /**
     * Enqueues [url] into the folder [UserPreferences.downloadDirectory] names, under the file
     * name the server gives, and records it. Returns the download id, or -1 when the URL cannot
     * be downloaded.
     */
    fun onDownloadStart(
        context: Activity,
        userPreferences: UserPreferences,
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentSize: String
    ): Long {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so a data: or file: link, for
        // example, is refused here.
        if (!URLUtil.isNetworkUrl(url)) {
            Toast.makeText(context, R.string.cannot_download, Toast.LENGTH_SHORT).show()
            return -1
        }
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        val directory = File(userPreferences.downloadDirectory)
        val request = try {
            DownloadManager.Request(Uri.parse(url)).apply {
                setMimeType(mimeType ?: guessMimeType(fileName))
                // A null or blank user agent adds no header, so DownloadManager's default user
                // agent applies.
                userAgent?.takeIf(String::isNotBlank)?.let { addRequestHeader("User-Agent", it) }
                // Forwarding the WebView's cookies lets the download reuse the page's session; a
                // URL with no cookies adds no header.
                CookieManager.getInstance().getCookie(url)?.let { addRequestHeader("Cookie", it) }
                setTitle(fileName)
                setDescription(Uri.parse(url).host)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationUri(Uri.fromFile(File(directory, fileName)))
            }
        } catch (exception: IllegalArgumentException) {
            Log.e(TAG, "Cannot download $url", exception)
            Toast.makeText(context, R.string.cannot_download, Toast.LENGTH_SHORT).show()
            return -1
        }
        // The folder is created just before enqueueing, because the destination set above points
        // inside it.
        if (!directory.isDirectory) {
            directory.mkdirs()
        }
        // Any RuntimeException from enqueue becomes the failure toast and -1, and nothing is
        // recorded.
        val id = try {
            downloadManager.enqueue(request)
        } catch (exception: RuntimeException) {
            Log.e(TAG, "Cannot enqueue $url", exception)
            Toast.makeText(context, R.string.cannot_download, Toast.LENGTH_SHORT).show()
            return -1
        }
        Toast.makeText(context, R.string.download_pending, Toast.LENGTH_SHORT).show()
        // Recorded only after a successful enqueue, without waiting for the result; a recording
        // error is only logged, so the id is returned either way.
        downloadsRepository.addDownloadIfNotExists(DownloadEntry(url, fileName, contentSize))
            .subscribeOn(databaseScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(onError = { Log.e(TAG, "Cannot record the download of $url", it) })
        return id
    }

    /**
     * Takes the extension from the file name and maps it, e.g. report.pdf gives pdf and then
     * application/pdf; an unknown extension yields null.
     */
    private fun guessMimeType(fileName: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName))

    companion object {
        private const val TAG = "DownloadHandler"
    }

}
