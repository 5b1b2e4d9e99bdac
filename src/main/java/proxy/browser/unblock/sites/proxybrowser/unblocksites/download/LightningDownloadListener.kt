/*
 * Asks the user to confirm each download the web view starts, and on confirmation passes it to the
 * injected DownloadHandler. The injector fills the fields in init, so they are set before the web
 * view can call onDownloadStart. The dialog shows the size as formatted text, or a fixed label
 * when the length is unknown. The handler gets that text only when the length is known.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.download

import android.app.Activity
import android.app.AlertDialog
import android.text.format.Formatter
import android.webkit.DownloadListener
import android.webkit.URLUtil
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import javax.inject.Inject

/**
 * Asks before a download the web view offers and hands it to [DownloadHandler].
 */
class LightningDownloadListener(private val activity: Activity) : DownloadListener {

    @Inject
    lateinit var mUserPreferences: UserPreferences

    @Inject
    lateinit var mDownloadHandler: DownloadHandler

    @Inject
    lateinit var downloadsRespository: DownloadsRepository

    init {
        // Must run in init. The lateinit fields are read in the dialog callback, and reading one
        // before injection throws.
        getInjector(activity).inject(this)
    }

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        // A length of zero or less counts as unknown. The dialog shows a label for it, and the
        // handler gets an empty string instead.
        val downloadSize = if (contentLength > 0) {
            Formatter.formatFileSize(activity, contentLength)
        } else {
            activity.getString(R.string.unknown_size)
        }
        AlertDialog.Builder(activity)
            .setTitle(fileName)
            .setMessage(activity.getString(R.string.dialog_download, downloadSize))
            .setPositiveButton(R.string.action_download) { _, _ ->
                mDownloadHandler.onDownloadStart(
                    activity, mUserPreferences, url, userAgent, contentDisposition, mimetype,
                    if (contentLength > 0) downloadSize else ""
                )
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

}
