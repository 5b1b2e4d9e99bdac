package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The StartPage (mobile) search engine.
 */
class StartPageMobileSearch : BaseSearchEngine(
    "https://www.startpage.com/favicon.ico",
    "https://www.startpage.com/do/m/mobilesearch?language=english&query=",
    R.string.search_engine_startpage_mobile
)
