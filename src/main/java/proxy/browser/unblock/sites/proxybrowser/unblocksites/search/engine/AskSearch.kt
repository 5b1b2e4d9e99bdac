package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The Ask search engine.
 */
class AskSearch : BaseSearchEngine(
    "https://www.ask.com/favicon.ico",
    "https://www.ask.com/web?qsrc=0&o=0&l=dir&q=",
    R.string.search_engine_ask
)
