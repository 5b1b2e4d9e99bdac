package proxy.browser.unblock.sites.proxybrowser.unblocksites.database

/**
 * A page that can be opened: a bookmark (or bookmark folder), a history entry or a search
 * suggestion. Lists that mix them (suggestions, bookmark screens) use this type.
 */
sealed class WebPage(
    open val url: String,
    open val title: String
)
