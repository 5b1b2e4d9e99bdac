/*
 * Decides whether a web page may use the camera or microphone in two steps: the user's consent for
 * the page's host, remembered in memory per host, and then the app's Android runtime permissions
 * for those devices. requestPermission drives both steps through a WebRtcPermissionsView, whose
 * callbacks end in either grant or deny on the request.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc

import android.Manifest
import android.webkit.PermissionRequest

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Answers a page's camera/microphone requests. The resources a user allowed for a host are kept
 * for the session, so the host is asked about them only once; the Android permissions they need
 * are checked each time.
 */
@Singleton
class WebRtcPermissionsModel @Inject constructor() {

    /**
     * Maps each host to the resources allowed for it; every read and write locks on the map
     * itself.
     */
    private val resourceGrantMap = HashMap<String, MutableSet<String>>()

    fun requestPermission(permissionRequest: PermissionRequest, view: WebRtcPermissionsView) {
        // A request with no origin host is filed under the empty string, so all such requests
        // share one set of consents.
        val host = permissionRequest.origin?.host ?: ""
        val resources = permissionRequest.resources
        val permissions = requiredPermissions(resources)
        // Consent is stored only once the Android permissions also came through, so a refused
        // permission means the host is asked again next time.
        val grantOrDeny: (Boolean) -> Unit = { granted ->
            if (granted) {
                synchronized(resourceGrantMap) {
                    resourceGrantMap.getOrPut(host) { HashSet() }.addAll(resources)
                }
                permissionRequest.grant(resources)
            } else {
                permissionRequest.deny()
            }
        }
        if (isGranted(host, resources)) {
            view.requestPermissions(permissions, grantOrDeny)
        } else {
            view.requestResources(host, resources) { resourcesGranted ->
                if (resourcesGranted) view.requestPermissions(permissions, grantOrDeny) else permissionRequest.deny()
            }
        }
    }

    /**
     * True when the user already allowed every one of [resources] for [host] in this session.
     */
    fun isGranted(host: String, resources: Array<String>): Boolean =
        synchronized(resourceGrantMap) { resourceGrantMap[host]?.containsAll(resources.asList()) == true }

    companion object {

        /**
         * The Android permissions that [resources] need.
         */
        fun requiredPermissions(resources: Array<String>): Set<String> = resources.flatMap {
            // Any other resource needs no permission. For example, audio plus video gives
            // RECORD_AUDIO, MODIFY_AUDIO_SETTINGS and CAMERA, and toSet drops repeats.
            when (it) {
                PermissionRequest.RESOURCE_AUDIO_CAPTURE ->
                    listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> listOf(Manifest.permission.CAMERA)
                else -> emptyList()
            }
        }.toSet()
    }
}
