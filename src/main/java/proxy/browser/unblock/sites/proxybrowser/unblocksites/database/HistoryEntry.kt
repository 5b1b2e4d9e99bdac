package proxy.browser.unblock.sites.proxybrowser.unblocksites.database

/**
 * A visited page; [lastTimeVisited] is in milliseconds since the epoch.
 */
data class HistoryEntry(
    override val url: String,
    override val title: String,
    val lastTimeVisited: Long = System.currentTimeMillis()
) : WebPage(url, title)
