/*
 * Turns two integer preferences into objects. The engine is picked by indexing a list that is
 * built fresh on each call. That list order is what searchChoice stores, so inserting an engine
 * mid-list shifts saved choices. The suggestion source is picked by a fixed number, and every
 * model shares the injected OkHttpClient and RequestFactory. Nothing is cached, so a changed
 * preference or custom search URL applies from the next call. Example: searchChoice 3 gives
 * BingSearch, while -1 or 12 falls outside the list and gives Google.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search

import android.app.Application
import okhttp3.OkHttpClient
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.AskSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.BaiduSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.BaseSearchEngine
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.BingSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.CustomSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.DuckLiteSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.DuckSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.GoogleSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.NaverSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.StartPageMobileSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.StartPageSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.YahooSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine.YandexSearch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.BaiduSuggestionsModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.DuckSuggestionsModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.GoogleSuggestionsModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.NaverSuggestionsModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.NoOpSuggestionsRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.RequestFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.SuggestionsRepository
import javax.inject.Inject

/**
 * Gives the search engine and the suggestion source the preferences choose.
 */
class SearchEngineProvider @Inject constructor(
    private val userPreferences: UserPreferences,
    private val okHttpClient: OkHttpClient,
    private val requestFactory: RequestFactory,
    private val application: Application
) {

    /**
     * The engine of [UserPreferences.searchChoice]: 0 the custom [UserPreferences.searchUrl], then
     * in the order of [provideAllSearchEngines]; an unknown choice gives Google.
     */
    fun provideSearchEngine(): BaseSearchEngine =
        provideAllSearchEngines().getOrNull(userPreferences.searchChoice) ?: GoogleSearch()

    /**
     * The suggestions of [UserPreferences.searchSuggestionChoice]: 0 none, 1 Google, 2 DuckDuckGo,
     * 3 Baidu, 4 Naver; an unknown choice gives none.
     */
    fun provideSearchSuggestions(): SuggestionsRepository = when (userPreferences.searchSuggestionChoice) {
        // Every branch builds a new model over the same shared client and request factory.
        SUGGESTION_GOOGLE -> GoogleSuggestionsModel(okHttpClient, requestFactory)
        SUGGESTION_DUCK -> DuckSuggestionsModel(okHttpClient, requestFactory)
        SUGGESTION_BAIDU -> BaiduSuggestionsModel(okHttpClient, requestFactory)
        SUGGESTION_NAVER -> NaverSuggestionsModel(okHttpClient, requestFactory)
        else -> NoOpSuggestionsRepository()
    }

    /**
     * Every engine, indexed by its [UserPreferences.searchChoice] value.
     */
    fun provideAllSearchEngines(): List<BaseSearchEngine> = listOf(
        CustomSearch(userPreferences.searchUrl),
        GoogleSearch(),
        AskSearch(),
        BingSearch(),
        YahooSearch(),
        StartPageSearch(),
        StartPageMobileSearch(),
        DuckSearch(),
        DuckLiteSearch(),
        BaiduSearch(),
        YandexSearch(),
        NaverSearch()
    )

    /**
     * These values are what searchSuggestionChoice stores, so renumbering them changes what saved
     * settings select. SuggestionsAdapter compares against SUGGESTION_NONE to skip the network
     * request.
     */
    companion object {
        // Has no branch of its own in provideSearchSuggestions; it reaches
        // NoOpSuggestionsRepository through else, as does any value above 4.
        const val SUGGESTION_NONE = 0
        const val SUGGESTION_GOOGLE = 1
        const val SUGGESTION_DUCK = 2
        const val SUGGESTION_BAIDU = 3
        const val SUGGESTION_NAVER = 4
    }

}
