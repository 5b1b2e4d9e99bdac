package proxy.browser.unblock.sites.proxybrowser.unblocksites.database

/**
 * A suggestion for the typed query. [url] is what gets loaded (the suggested search term), [title]
 * is what is shown.
 */
data class SearchSuggestion(
    override val url: String,
    override val title: String
) : WebPage(url, title)
