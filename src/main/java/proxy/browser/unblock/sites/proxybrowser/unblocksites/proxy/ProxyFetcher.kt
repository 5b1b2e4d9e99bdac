/*
 * Turns the proxies node into a stream of filtered server lists. Each subscription adds its own
 * value listener. Every snapshot goes through toProxyList together with the premium flag, which is
 * read from SharedPreferences again on each change rather than once.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy

import android.content.Context
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.Observable
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

/**
 * Reads the "proxies" node of the Realtime Database, as ProxyViewModel does.
 */
class ProxyFetcher {

    /**
     * Emits the server list now and again on every change of the node; disposing removes the
     * listener. Servers with priority -1 are left out, premium ones unless the user is premium.
     */
    val proxyList: Observable<List<ProxyModel>>
        get() = Observable.create { emitter ->
            val reference = FirebaseDatabase.getInstance().reference.child(ProxyViewModel.PATH_PROXY_LIST)
            val listener = reference.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A change of the adRemoved flag shows in the list only at the next snapshot.
                    emitter.onNext(toProxyList(snapshot, isPremium()))
                }

                override fun onCancelled(error: DatabaseError) {
                    // onError ends the stream, and the emitter then disposes itself, which runs
                    // the cancellable and removes the listener.
                    emitter.onError(error.toException())
                }
            })
            emitter.setCancellable { reference.removeEventListener(listener) }
        }

    /**
     * With no BrowserApp instance the user counts as not premium.
     */
    private fun isPremium(): Boolean = BrowserApp.get()
        ?.getSharedPreferences("adRemoved", Context.MODE_PRIVATE)
        ?.getBoolean("adRemoved", false) ?: false

    companion object {

        /**
         * Keeps snapshot order and skips children that read as null. Example: priorities 3, -1 and
         * 0 with prem false, false and true, and isPremium false, leave only the first.
         */
        fun toProxyList(snapshot: DataSnapshot, isPremium: Boolean): List<ProxyModel> =
            snapshot.children.mapNotNull { it.getValue(ProxyData::class.java) }
                .filter { it.priority != -1 && (!it.prem || isPremium) }
                .map { it.toProxyModel() }
    }
}
