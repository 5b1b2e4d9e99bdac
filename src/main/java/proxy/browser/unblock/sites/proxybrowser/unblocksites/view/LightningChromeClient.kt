/*
 * Forwards one tab's WebView browser events to the activity, as UIController, and to the tab's
 * LightningView. Progress, title and icon events become updateProgress or tabChanged calls, and
 * icons are also written to the favicon cache on the disk scheduler. WebRTC requests go to
 * WebRtcPermissionsModel, which calls back into requestPermissions and requestResources because
 * this class is its WebRtcPermissionsView. Injection in init must finish before WebView invokes
 * any callback, since the callbacks read the lateinit fields.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Message
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.controller.UIController
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc.WebRtcPermissionsModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.webrtc.WebRtcPermissionsView
import javax.inject.Inject

/**
 * The browser events of one tab: progress, title and icon to the [UIController] (icons cached in
 * the [FaviconModel]), WebRTC permissions, and windows the page opens or closes.
 */
class LightningChromeClient(
    private val activity: Activity,
    private val lightningView: LightningView
) : WebChromeClient(), WebRtcPermissionsView {

    @Inject
    lateinit var faviconModel: FaviconModel

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var webRtcPermissionsModel: WebRtcPermissionsModel

    @Inject
    lateinit var diskScheduler: Scheduler

    /**
     * The activity must implement UIController; otherwise construction fails with a
     * ClassCastException.
     */
    private val uiController: UIController = activity as UIController

    init {
        getInjector(activity).inject(this)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Background tabs that are not on screen do not move the shared progress bar.
        if (lightningView.isForegroundTab || view.isShown) {
            uiController.updateProgress(newProgress)
        }
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        lightningView.favicon = icon
        uiController.tabChanged(lightningView)
        // The icon is shown even when the view has no URL; only caching is skipped then. Caching
        // runs on diskScheduler, and a failure is only logged.
        val url = view.url ?: return
        faviconModel.cacheFaviconForUrl(icon, url)
            .subscribeOn(diskScheduler)
            .subscribeBy(onError = { Log.e(TAG, "Could not cache the favicon of $url", it) })
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        lightningView.setTitle(title)
        uiController.tabChanged(lightningView)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // With WebRTC off, every request is denied without asking.
        if (userPreferences.webRtcEnabled) {
            webRtcPermissionsModel.requestPermission(request, this)
        } else {
            request.deny()
        }
    }

    override fun requestPermissions(permissions: Set<String>, onGrant: (Boolean) -> Unit) {
        // Only reports whether each Android permission is already granted; no system prompt is
        // shown, and an empty set yields true.
        onGrant(permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        })
    }

    override fun requestResources(source: String, resources: Array<String>, onGrant: (Boolean) -> Unit) {
        // Posted to the UI thread because the dialog must be built there; cancelling and "don't
        // allow" both answer false.
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(R.string.title_permission_request)
                .setMessage(activity.getString(R.string.message_permission_request, source + "\n" + resources.joinToString("\n")))
                .setCancelable(true)
                .setOnCancelListener { onGrant(false) }
                .setPositiveButton(R.string.action_allow) { _, _ -> onGrant(true) }
                .setNegativeButton(R.string.action_dont_allow) { _, _ -> onGrant(false) }
                .show()
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // The last argument, false, keeps WebView from retaining the answer, so each prompt is
        // answered afresh from the current locationEnabled preference.
        callback.invoke(origin, userPreferences.locationEnabled, false)
    }

    /**
     * Returning true tells WebView a window is being created; resultMsg goes to the controller to
     * carry out.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        uiController.onCreateWindow(resultMsg)
        return true
    }

    override fun onCloseWindow(window: WebView) {
        uiController.onCloseWindow(lightningView)
    }

    companion object {
        private const val TAG = "LightningChromeClient"
    }

}
