package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The StartPage search engine.
 */
class StartPageSearch : BaseSearchEngine(
    "https://www.startpage.com/favicon.ico",
    "https://www.startpage.com/do/search?language=english&query=",
    R.string.search_engine_startpage
)
