package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.engine

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * The Yandex search engine.
 */
class YandexSearch : BaseSearchEngine(
    "https://yandex.ru/favicon.ico",
    "https://yandex.ru/search/?text=",
    R.string.search_engine_yandex
)
