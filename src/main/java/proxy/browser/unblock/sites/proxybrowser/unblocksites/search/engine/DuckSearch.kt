package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The DuckDuckGo search engine.
 */
class DuckSearch : BaseSearchEngine(
    "https://duckduckgo.com/favicon.ico",
    "https://duckduckgo.com/?q=",
    R.string.search_engine_duckduckgo
)
