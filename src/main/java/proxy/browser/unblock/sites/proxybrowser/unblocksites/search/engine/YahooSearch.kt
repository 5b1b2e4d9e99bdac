package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The Yahoo search engine.
 */
class YahooSearch : BaseSearchEngine(
    "https://search.yahoo.com/favicon.ico",
    "https://search.yahoo.com/search?p=",
    R.string.search_engine_yahoo
)
