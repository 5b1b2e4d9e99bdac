package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The Naver search engine.
 */
class NaverSearch : BaseSearchEngine(
    "https://www.naver.com/favicon.ico",
    "https://search.naver.com/search.naver?ie=utf8&query=",
    R.string.search_engine_naver
)
