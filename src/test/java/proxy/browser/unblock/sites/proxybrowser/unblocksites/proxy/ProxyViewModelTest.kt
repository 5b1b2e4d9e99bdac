/*
 * Checks how ProxyViewModel filters the proxy list it gets from Firebase, leaving out priority -1
 * entries, premium entries for free users and removed ids. It also checks which id it picks as
 * most free, and how blocking, removing and adding change the current list. ids asks for the list
 * LiveData and idles the main looper so the database snapshot is delivered before the value is
 * read. After the model is cleared, a database write must leave the list untouched.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProxyViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * lazy keeps the model unbuilt until first used, so a test can write preferences before it is
     * made.
     */
    private val model by lazy { ProxyViewModel(app) }

    private fun ids(): List<Int> {
        val list = model.getProxyList()
        shadowOf(Looper.getMainLooper()).idle()
        return list.value!!.map { it.id }
    }

    @Test
    fun hidesPriorityMinusOneAndPremiumForFreeUsersAndSkipsBlockedIds() {
        // The premium state is read as the model is made
        app.getSharedPreferences("adRemoved", Context.MODE_PRIVATE).edit().putBoolean("adRemoved", false).commit()
        // A free user sees only id 1; after reloadProxyList(true) ids 1 and 2 both show, and the
        // most free id moves to 2.
        assertEquals(listOf(1), ids())
        assertEquals(1, model.getMostFreeId())
        model.reloadProxyList(true)
        assertEquals(listOf(1, 2), ids())
        assertEquals(2, model.getMostFreeId())

        // A removed id stays in the current list and is left out from the next snapshot on
        model.removeProxyFromList(1)
        // Read without idling, so this is the list as it stood before the reload delivers.
        assertEquals(listOf(1, 2), model.getProxyList().value!!.map { it.id })
        model.reloadProxyList(true)
        assertEquals(listOf(2), ids())
    }

    @Test
    fun blockRemoveAndAddWorkOnTheCurrentList() {
        model.reloadProxyList(true)
        ids()
        model.setProxyBlocked("127.0.0.2")
        // Only the entry with the given ip, the second, is flagged blocked.
        assertEquals(listOf(false, true), model.getProxyList().value!!.map { it.isBlocked })

        // The most free server (2) goes, and only once
        model.removeCurrentProxyFromList()
        assertEquals(listOf(1), model.getProxyList().value!!.map { it.id })
        // With server 2 gone the most free id is -1, so the second removal below finds nothing to
        // take.
        assertEquals(-1, model.getMostFreeId())
        model.removeCurrentProxyFromList()
        assertEquals(listOf(1), model.getProxyList().value!!.map { it.id })

        // Empty ip and an ip already listed are not added
        model.addProxy(ProxyModel(id = 7, ip = ""))
        model.addProxy(ProxyModel(id = 8, ip = "127.0.0.1", port = 9999))
        model.addProxy(ProxyModel(id = 9, ip = "10.0.0.9"))
        // Id 7 has an empty ip and id 8 repeats a listed ip, even on another port, so only 9 is
        // appended.
        assertEquals(listOf(1, 9), model.getProxyList().value!!.map { it.id })
    }

    @Test
    fun clearedModelStopsListening() {
        val store = ViewModelStore()
        // The model is made through a ViewModelStore so that store.clear runs its cleared hook, as
        // a finished screen would.
        val cleared = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(app))[ProxyViewModel::class.java]
        shadowOf(Looper.getMainLooper()).idle()
        val list = cleared.getProxyList().value
        store.clear()
        // A write after clearing must not reach the model; assertSame shows the list object was
        // not replaced.
        FirebaseDatabase.getInstance().getReference("proxies/99").setValue(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(list, cleared.getProxyList().value)
    }

    @Test
    fun mostFreeIdTakesLastOfEqualTopPriorities() {
        model.getProxyList().value = mutableListOf(
            ProxyModel(id = 1, priority = 3), ProxyModel(id = 2, priority = 5), ProxyModel(id = 3, priority = 5)
        )
        model.setMostFreeId()
        // Ids 2 and 3 share the top priority 5 and the later one, 3, wins; an empty list gives -1.
        assertEquals(3, model.getMostFreeId())
        model.getProxyList().value = mutableListOf()
        model.setMostFreeId()
        assertEquals(-1, model.getMostFreeId())
    }
}
