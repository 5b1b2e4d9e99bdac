/*
 * Supplies the rows of an autocomplete box. The Filter's worker thread calls resultsFor.
 * resultsFor matches bookmarks in an in-memory list, queries history and, when allowed, requests
 * network suggestions, then waits for all three with blockingGet and trims them to five rows.
 * publishResults then swaps the list on the main thread. Bookmarks are loaded at construction and
 * on refreshBookmarks into a volatile field, because the worker thread reads it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.HistoryEntry
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.SearchSuggestion
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.WebPage
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.TwoLineAutocompleteBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences

/**
 * The rows under the search box while typing: matching bookmarks, then history, then the search
 * engine's suggestions (none in incognito or when suggestions are off).
 */
class SuggestionsAdapter(
    context: Context,
    private val isIncognito: Boolean
) : BaseAdapter(), Filterable {

    @Inject
    lateinit var bookmarkManager: BookmarkRepository

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var historyModel: HistoryRepository

    @Inject
    lateinit var application: Application

    /**
     * One of three fields of the same type. databaseScheduler runs bookmark and history work,
     * networkScheduler runs the suggestion request, and mainScheduler receives the loaded
     * bookmarks.
     */
    @Inject
    lateinit var databaseScheduler: Scheduler

    @Inject
    lateinit var networkScheduler: Scheduler

    @Inject
    lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var searchEngineProvider: SearchEngineProvider

    /**
     * Called with a row's text when its arrow is tapped, to edit it further in the search box.
     */
    var onInsertSuggestion: ((String) -> Unit)? = null

    private val layoutInflater = LayoutInflater.from(context)

    private var filteredList: List<WebPage> = emptyList()

    @Volatile
    private var allBookmarks: List<Bookmark.Entry> = emptyList()

    private val searchFilter = SearchFilter()

    init {
        // Injection has to come before refreshBookmarks, which uses the injected repository and
        // schedulers.
        getInjector(context).inject(this)
        refreshBookmarks()
    }

    /**
     * Reloads the bookmarks the rows are matched against.
     */
    fun refreshBookmarks() {
        // The subscription is not kept; a failed load leaves no bookmarks to match rather than
        // raising an error.
        bookmarkManager.getAllBookmarksSorted()
            .subscribeOn(databaseScheduler)
            .observeOn(mainScheduler)
            .subscribe({ allBookmarks = it }, { allBookmarks = emptyList() })
    }

    override fun getCount(): Int = filteredList.size

    override fun getItem(position: Int): WebPage? = filteredList.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the binding stored in a recycled row's tag, or inflates a new one and tags its
        // root.
        val binding = (convertView?.tag as? TwoLineAutocompleteBinding)
            ?: TwoLineAutocompleteBinding.inflate(layoutInflater, parent, false).also { it.root.tag = it }
        val webPage = filteredList[position]
        binding.title.text = webPage.title
        binding.url.text = webPage.url
        // The when has no else, so it must cover every kind of WebPage; a new kind needs its icon
        // here.
        binding.suggestionIcon.setImageResource(
            when (webPage) {
                is Bookmark -> R.drawable.ic_bookmark
                is SearchSuggestion -> R.drawable.ic_search
                is HistoryEntry -> R.drawable.ic_history
            }
        )
        binding.ivAddSuggestion.setOnClickListener { onInsertSuggestion?.invoke(webPage.url) }
        return binding.root
    }

    override fun getFilter(): Filter = searchFilter

    /**
     * The query arrives lower-cased. Titles match by lower-cased prefix and URLs by case-sensitive
     * substring, and distinct keeps a bookmark matching both only once, before the cap of five.
     */
    private fun bookmarksFor(query: String): List<Bookmark.Entry> =
        (allBookmarks.filter { it.title.lowercase(Locale.getDefault()).startsWith(query) } +
            allBookmarks.filter { it.url.contains(query) }).distinct().take(MAX_SUGGESTIONS)

    /**
     * Incognito and suggestions off skip the network. Otherwise a 5 s timeout or any error gives
     * an empty list, so this source never makes the zip fail.
     */
    private fun suggestionsFor(query: String): Single<List<SearchSuggestion>> =
        if (isIncognito || userPreferences.searchSuggestionChoice == SearchEngineProvider.SUGGESTION_NONE) {
            Single.just(emptyList())
        } else {
            searchEngineProvider.provideSearchSuggestions().resultsForSearch(query)
                .subscribeOn(networkScheduler)
                .timeout(SUGGESTIONS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .onErrorReturnItem(emptyList())
        }

    /**
     * The rows for [query]: up to 2 bookmarks, 2 history entries and the rest search suggestions,
     * [MAX_SUGGESTIONS] at most, a kind with fewer rows leaving its room to the others.
     */
    private fun resultsFor(query: String): List<WebPage> = Single.zip(
        Single.fromCallable { bookmarksFor(query) }.subscribeOn(databaseScheduler),
        historyModel.findHistoryEntriesContaining(query, MAX_SUGGESTIONS)
            .subscribeOn(databaseScheduler)
            .onErrorReturnItem(emptyList()),
        suggestionsFor(query),
        Function3<List<Bookmark.Entry>, List<HistoryEntry>, List<SearchSuggestion>, List<WebPage>> { bookmarks, history, searches ->
            val bookmarkCount = MAX_SUGGESTIONS - minOf(2, history.size) - minOf(1, searches.size)
            // Each kind gives up room only for rows the others really have. Example: 1 bookmark, 4
            // history entries and 5 suggestions give bookmarkCount 5-2-1=2, historyCount 5-1-1=3
            // and searchCount 5-1-3=1, so the rows are 1, 3 and 1.
            val historyCount = MAX_SUGGESTIONS - minOf(bookmarkCount, bookmarks.size) - minOf(1, searches.size)
            val searchCount = MAX_SUGGESTIONS - minOf(bookmarkCount, bookmarks.size) - minOf(historyCount, history.size)
            // With every list long the split is 2, 2 and 1; with all three empty there are no
            // rows.
            bookmarks.take(bookmarkCount) + history.take(historyCount) + searches.take(searchCount)
        }
    ).blockingGet()

    /**
     * Runs on the filter's worker thread; the results are published on the main thread.
     */
    private inner class SearchFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Lower-cased before trimming; a null or blank constraint gives no rows without
            // querying anything.
            val query = constraint?.toString()?.lowercase(Locale.getDefault())?.trim().orEmpty()
            val list = if (query.isEmpty()) emptyList() else resultsFor(query)
            return FilterResults().apply {
                values = list
                count = list.size
            }
        }

        // The row's URL, not its title, is what the box receives for a chosen row.
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? WebPage)?.url.orEmpty()

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A null or unexpected result empties the list rather than failing.
            filteredList = (results?.values as? List<WebPage>).orEmpty()
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Also caps the history query and the bookmark matches before the split.
         */
        private const val MAX_SUGGESTIONS = 5
        private const val SUGGESTIONS_TIMEOUT_SECONDS = 5L
    }
}
