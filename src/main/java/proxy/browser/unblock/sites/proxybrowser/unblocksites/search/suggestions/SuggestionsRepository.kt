package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.SearchSuggestion

/**
 * rawQuery is the text as typed. Each call returns a Single that emits one list or one error.
 */
interface SuggestionsRepository {

    /**
     * Returns a [Single] that will emit an [List<SearchSuggestion>] for the provided
     * [rawQuery].
     */
    fun resultsForSearch(rawQuery: String): Single<List<SearchSuggestion>>

}
