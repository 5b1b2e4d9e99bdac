package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.whitelist

/**
 * The sites on which ad blocking is off, by host.
 */
interface WhitelistModel {

    /**
     * True when the host of [url] is on the whitelist.
     */
    fun isUrlWhitelisted(url: String): Boolean

    /**
     * Puts the host of [url] on the whitelist.
     */
    fun addUrlToWhitelist(url: String)

    /**
     * Takes the host of [url] off the whitelist.
     */
    fun removeUrlFromWhitelist(url: String)

}
