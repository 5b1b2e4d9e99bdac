package proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc

/**
 * What [WebRtcPermissionsModel] needs from the screen: the app's runtime permissions, and the
 * user's consent for a site to use a device.
 */
interface WebRtcPermissionsView {

    /**
     * Asks for the Android [permissions]; [onGrant] gets true when all were granted.
     */
    fun requestPermissions(permissions: Set<String>, onGrant: (Boolean) -> Unit)

    /**
     * Asks the user whether [source] may use [resources] (PermissionRequest.RESOURCE_*); [onGrant]
     * gets the answer.
     */
    fun requestResources(source: String, resources: Array<String>, onGrant: (Boolean) -> Unit)

}
