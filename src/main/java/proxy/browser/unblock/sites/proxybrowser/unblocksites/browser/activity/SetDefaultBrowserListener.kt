/*
 * Callbacks through which SetDefaultBrowserActivity reports the default-browser request outcome.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

interface SetDefaultBrowserListener {
    fun onSetupDefaultBrowserSuccess()
    fun onSetupDefaultBrowserError()
}
