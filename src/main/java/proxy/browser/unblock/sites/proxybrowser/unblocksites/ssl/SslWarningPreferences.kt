/*
 * Contract to save and read back a nullable PROCEED or CANCEL choice, keyed by URL.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl

interface SslWarningPreferences {
    enum class Behavior { PROCEED, CANCEL }

    fun recallBehaviorForDomain(url: String): Behavior?

    fun rememberBehaviorForDomain(url: String, behavior: Behavior?)
}
