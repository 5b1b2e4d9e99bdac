package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The Baidu search engine.
 */
class BaiduSearch : BaseSearchEngine(
    "https://www.baidu.com/favicon.ico",
    "https://www.baidu.com/s?wd=",
    R.string.search_engine_baidu
)
