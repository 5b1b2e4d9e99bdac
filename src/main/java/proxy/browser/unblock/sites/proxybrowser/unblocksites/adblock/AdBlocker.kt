package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock

/**
 * Decides whether a request goes to an ad server.
 */
interface AdBlocker {

    /**
     * True when [url] should not be loaded.
     */
    fun isAd(url: String): Boolean

}
