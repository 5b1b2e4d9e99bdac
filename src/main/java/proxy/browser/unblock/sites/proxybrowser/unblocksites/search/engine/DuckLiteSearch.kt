package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The DuckDuckGo Lite search engine.
 */
class DuckLiteSearch : BaseSearchEngine(
    "https://duckduckgo.com/favicon.ico",
    "https://duckduckgo.com/lite/?q=",
    R.string.search_engine_duckduckgo_lite
)
