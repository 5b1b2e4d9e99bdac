package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist

/**
 * A site on which ads are not blocked. [url] is what the caller stored (the host, as used by the
 * session whitelist); [timeCreated] is in milliseconds since the epoch.
 */
data class WhitelistItem(
    val url: String,
    val timeCreated: Long = System.currentTimeMillis()
)
