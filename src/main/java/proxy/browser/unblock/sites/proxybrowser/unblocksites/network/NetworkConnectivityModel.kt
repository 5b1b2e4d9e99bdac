/*
 * Turns system connectivity-change broadcasts into a stream of booleans saying whether the active
 * network is connected.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.network

import android.app.Application
import android.net.ConnectivityManager

import io.reactivex.Observable

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.rx.BroadcastReceiverObservable

class NetworkConnectivityModel @Inject constructor(
    private val connectivityManager: ConnectivityManager,
    private val application: Application
) {

    companion object {
        private const val NETWORK_BROADCAST_ACTION = ConnectivityManager.CONNECTIVITY_ACTION
    }

    /**
     * The broadcast item itself is never read; each emission queries the manager again, and a null
     * active network maps to false.
     */
    fun connectivity(): Observable<Boolean> = BroadcastReceiverObservable(NETWORK_BROADCAST_ACTION, application).map {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

}
