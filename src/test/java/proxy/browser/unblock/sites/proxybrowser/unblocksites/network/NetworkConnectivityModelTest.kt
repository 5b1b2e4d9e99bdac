/*
 * Sends the connectivity model a series of CONNECTIVITY_CHANGE broadcasts and records what its
 * observable emits. Each broadcast first sets the active network info, then idles the main looper
 * so the receiver runs before the next one. The recorded list shows one boolean per broadcast
 * while subscribed, and nothing after dispose.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.NetworkInfo.State
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkConnectivityModelTest {

    @Test
    fun eachConnectivityBroadcastTellsWhetherTheNetworkIsThere() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val seen = mutableListOf<Boolean>()
        val subscription = NetworkConnectivityModel(manager, app).connectivity().subscribe { seen += it }
        fun broadcast(state: State?) {
            // A null state means no active network at all; otherwise a Wi-Fi info is built whose
            // detailed state has the same name as the plain state.
            val info = state?.let { ShadowNetworkInfo.newInstance(DetailedState.valueOf(it.name), ConnectivityManager.TYPE_WIFI, 0, true, it) }
            shadowOf(manager).setActiveNetworkInfo(info)
            app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
            ShadowLooper.idleMainLooper()
        }
        broadcast(null)
        broadcast(State.DISCONNECTED)
        broadcast(State.CONNECTED)
        subscription.dispose()
        broadcast(null)
        // No network and DISCONNECTED both give false and CONNECTED gives true; the fourth
        // broadcast, sent after dispose, adds nothing.
        assertEquals(listOf(false, false, true), seen)
    }
}
