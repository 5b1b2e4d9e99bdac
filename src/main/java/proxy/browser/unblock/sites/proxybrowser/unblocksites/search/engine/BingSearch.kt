package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The Bing search engine.
 */
class BingSearch : BaseSearchEngine(
    "https://www.bing.com/favicon.ico",
    "https://www.bing.com/search?q=",
    R.string.search_engine_bing
)
