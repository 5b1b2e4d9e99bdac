package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import kotlin.jvm.JvmStatic

/**
 * Utility methods for dealing with the API.
 */
object ApiUtils {
    /**
     * Each check returns true, whatever the device or API level.
     */
    @JvmStatic
    fun doesSupportThirdPartyCookieBlocking() = true

    @JvmStatic
    fun doesSupportWebRtc() = true

    @JvmStatic
    fun doesSupportWebViewHeaders() = true
}
