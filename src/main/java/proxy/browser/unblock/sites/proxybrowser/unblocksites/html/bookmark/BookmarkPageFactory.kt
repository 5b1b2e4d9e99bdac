/*
 * Builds the bookmark page. It loads all sorted bookmarks, groups them by folder and renders each
 * group as HTML with its favicons inlined. It then fills the bookmark template and writes the
 * result to bookmarks.html. The load runs on the database scheduler, and everything after it runs
 * on the disk scheduler, including the favicon lookups and the file write.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark

import android.app.Application
import android.graphics.Bitmap
import android.util.Base64
import io.reactivex.Scheduler
import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.HtmlPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.escapeHtml
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.fillTemplate
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.writePage
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * The bookmark page: the bookmarks of the root, then each folder under its name.
 */
class BookmarkPageFactory @Inject constructor(
    private val application: Application,
    private val bookmarkModel: BookmarkRepository,
    private val faviconModel: FaviconModel,
    private val databaseScheduler: Scheduler,
    private val diskScheduler: Scheduler,
    private val bookmarkPageReader: BookmarkPageReader
) : HtmlPageFactory {

    private val title = application.getString(R.string.action_bookmarks)

    /**
     * The sort key maps the root to "" and each folder to a control character plus its title, so
     * the root section comes first and the folders follow in title order. groupBy keeps encounter
     * order, so each group keeps the repository's order.
     */
    override fun buildPage(): Single<String> = bookmarkModel
        .getAllBookmarksSorted()
        .subscribeOn(databaseScheduler)
        .observeOn(diskScheduler)
        .map { bookmarks ->
            val sections = bookmarks
                .groupBy { it.folder }
                .entries
                .sortedBy { (folder, _) -> if (folder is Bookmark.Folder.Root) "" else "\u0001" + folder.title }
                .joinToString("\n") { (folder, entries) -> buildSection(folder, entries) }
            // The section HTML goes in as is, since buildSection escapes each piece itself; only
            // the title is escaped here.
            val content = bookmarkPageReader.provideHtml().fillTemplate(
                "TITLE" to title.escapeHtml(),
                "LIST" to sections
            )
            application.writePage(FILENAME, content)
        }

    private fun buildSection(folder: Bookmark.Folder, entries: List<Bookmark.Entry>): String = buildString {
        if (folder !is Bookmark.Folder.Root) {
            append("<h2 class=\"folder\">").append(folder.title.escapeHtml()).append("</h2>\n")
        }
        entries.forEach {
            val url = it.url.escapeHtml()
            // A bookmark with a blank title shows its URL as its name.
            val name = it.title.ifBlank { it.url }.escapeHtml()
            val icon = faviconDataUrl(it)
            append("<div class=\"item\"><a href=\"$url\"><img class=\"icon\" src=\"$icon\" alt=\"\">")
            append("<p class=\"title\">$name</p><p class=\"url\">$url</p></a></div>\n")
        }
    }

    /**
     * The bookmark's favicon (or letter tile) as a PNG data URL.
     */
    private fun faviconDataUrl(entry: Bookmark.Entry): String {
        // blockingGet runs the lookup on the current thread, so icon file reads happen on the disk
        // scheduler. An empty result falls back to a tile.
        val bitmap = faviconModel.faviconForUrl(entry.url, entry.title).blockingGet()
            ?: faviconModel.createDefaultBitmapForTitle(entry.title)
        val bytes = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.toByteArray()
        }
        // NO_WRAP keeps the base64 on one line, so the data URL stays whole inside the src
        // attribute.
        return "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    companion object {
        const val FILENAME = "bookmarks.html"
    }

}
