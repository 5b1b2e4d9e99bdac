/*
 * Builds the downloads page from the download records. Each record becomes a link to the file it
 * names in the download folder, with its URL and size beneath. The links fill the shared list
 * template, and the page is written to downloads.html. The chain sets no scheduler, so it runs on
 * whatever thread the repository emits on.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html.download

import android.app.Application
import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.FILE
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.HtmlPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.ListPageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.escapeHtml
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.fillTemplate
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.writePage
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import javax.inject.Inject

/**
 * The downloads page: each download, newest first, linked to its file in the download folder.
 */
class DownloadPageFactory @Inject constructor(
    private val application: Application,
    private val userPreferences: UserPreferences,
    private val downloadsModel: DownloadsRepository,
    private val listPageReader: ListPageReader
) : HtmlPageFactory {

    private val title = application.getString(R.string.action_downloads)

    override fun buildPage(): Single<String> = downloadsModel
        .getAllDownloads()
        .map { list ->
            val directory = userPreferences.downloadDirectory.trimEnd('/')
            // The folder is read once per build, with trailing slashes removed. So "/x/Download/"
            // and "/x/Download" both give "/x/Download/" plus the title.
            val items = list.joinToString("\n") {
                // The whole URL is escaped after it is assembled, because it goes into an href
                // attribute.
                val fileUrl = "$FILE$directory/${it.title}".escapeHtml()
                // Blank parts are dropped, so with no size the line is just the URL, and with
                // neither it is empty.
                val subtitle = listOf(it.url, it.contentSize).filter(String::isNotBlank).joinToString(" · ")
                "<div class=\"item\"><a href=\"$fileUrl\"><p class=\"title\">${it.title.escapeHtml()}</p>" +
                    "<p class=\"url\">${subtitle.escapeHtml()}</p></a></div>"
            }
            listPageReader.provideHtml().fillTemplate(
                "TITLE" to title.escapeHtml(),
                "LIST" to items
            )
        }
        .map { content -> application.writePage(FILENAME, content) }

    companion object {
        const val FILENAME = "downloads.html"
    }

}
