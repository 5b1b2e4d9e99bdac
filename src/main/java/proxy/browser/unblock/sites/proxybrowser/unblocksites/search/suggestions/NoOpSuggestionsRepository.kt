/*
 * Answers every query at once with an empty list and makes no network call, whatever the query.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.SearchSuggestion

/**
 * No suggestions: when the user turned them off.
 */
class NoOpSuggestionsRepository : SuggestionsRepository {

    override fun resultsForSearch(rawQuery: String): Single<List<SearchSuggestion>> = Single.just(emptyList())

}
