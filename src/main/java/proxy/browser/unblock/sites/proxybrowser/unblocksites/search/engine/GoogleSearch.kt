package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The Google search engine.
 */
class GoogleSearch : BaseSearchEngine(
    "https://www.google.com/favicon.ico",
    "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=",
    R.string.search_engine_google
)
