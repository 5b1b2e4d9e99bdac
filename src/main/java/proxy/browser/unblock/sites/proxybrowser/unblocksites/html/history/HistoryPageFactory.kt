/*
 * Builds the history page from the latest hundred history entries, one link per entry with the
 * title above the URL. The links fill the shared list template, and the page is written to
 * history.html. No scheduler is set here, so the work runs wherever the repository emits.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history

import android.app.Application
import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.HtmlPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.ListPageReader
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.escapeHtml
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.fillTemplate
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.writePage
import javax.inject.Inject

/**
 * The history page: the last hundred visits, newest first.
 */
class HistoryPageFactory @Inject constructor(
    private val listPageReader: ListPageReader,
    private val application: Application,
    private val historyModel: HistoryRepository
) : HtmlPageFactory {

    /**
     * Read once, when the factory is built.
     */
    private val title = application.getString(R.string.action_history)

    override fun buildPage(): Single<String> = historyModel
        .lastHundredVisitedHistoryEntries()
        .map { list ->
            val items = list.joinToString("\n") {
                val url = it.url.escapeHtml()
                // An entry with a blank title uses its URL as its name. Both are escaped before
                // they go into the markup.
                val name = it.title.ifBlank { it.url }.escapeHtml()
                "<div class=\"item\"><a href=\"$url\"><p class=\"title\">$name</p><p class=\"url\">$url</p></a></div>"
            }
            // The keys match the ${TITLE} and ${LIST} slots in the template.
            listPageReader.provideHtml().fillTemplate(
                "TITLE" to title.escapeHtml(),
                "LIST" to items
            )
        }
        .map { content -> application.writePage(FILENAME, content) }

    companion object {
        const val FILENAME = "history.html"
    }

}
