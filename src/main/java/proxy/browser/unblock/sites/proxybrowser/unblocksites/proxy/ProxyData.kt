/*
 * Maps a proxy record read from the database to the ProxyModel the lists use. It renames pass to
 * password and prem to isPremiumProxy and copies every other field unchanged.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy

/**
 * One record of the "proxies" node, read with DataSnapshot.getValue(ProxyData::class.java).
 * Every field has a default, so a record that lacks one still reads.
 */
data class ProxyData(
    val id: Int = 0,
    val ip: String = "",
    val name: String = "",
    val port: Int = 0,
    val login: String = "",
    val pass: String = "",
    val isBlocked: Boolean = false,
    // Premium servers are shown to premium users only
    val prem: Boolean = false,
    // Higher is freer; -1 hides the server
    val priority: Int = 0,
    // ISO country code, e.g. "us"
    val country: String = ""
) {
    /**
     * The model's isConnected and isConnecting are not constructor fields, so every result starts
     * with both false.
     */
    fun toProxyModel() = ProxyModel(
        id = id,
        ip = ip,
        name = name,
        port = port,
        login = login,
        password = pass,
        isBlocked = isBlocked,
        isPremiumProxy = prem,
        priority = priority,
        country = country
    )
}
