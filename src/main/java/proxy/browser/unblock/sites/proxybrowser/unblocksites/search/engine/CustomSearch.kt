package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The search engine whose query URL the user typed.
 */
class CustomSearch(queryUrl: String) : BaseSearchEngine(
    "",
    queryUrl,
    R.string.search_engine_custom
)
