/*
 * Mirrors the Firebase Realtime Database "proxies" node into a LiveData list of proxy servers.
 * Construction reads the "adRemoved" preference and subscribes. Each snapshot is filtered by
 * rejected ids, priority and premium status, and the highest-priority server's id is recorded
 * before the list is published. Callers can then remove that server, add proxies, mark hosts
 * blocked or resubscribe.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

class ProxyViewModel(app: Application) : AndroidViewModel(app) {

    private val proxyListLiveData = MutableLiveData<MutableList<ProxyModel>>()
    private var firebaseDatabase: FirebaseDatabase = FirebaseDatabase.getInstance()
    private var idMostFreeServer = -1
    /**
     * Rejected ids take effect only when the next snapshot is filtered in onDataChanged, and the
     * shown code never clears them.
     */
    private val blockedProxyIds = mutableListOf<Int>()
    /**
     * Throws NullPointerException during construction if BrowserApp.get() or its deviceId is
     * null.
     */
    private var mDeviceId: String = BrowserApp.get()?.deviceId!!
    private var databaseReference: DatabaseReference = firebaseDatabase.reference.child(PATH_PROXY_LIST)
    private var proxyListAddValueEventListener: ValueEventListener? = null
    private var isPremium = false

    /**
     * The ad-removal flag serves as the premium flag, so premium servers appear only after ads are
     * removed.
     */
    init {
        val isRemovedAdProp = app.getSharedPreferences("adRemoved", Context.MODE_PRIVATE)
        val isRemovedAd = isRemovedAdProp.getBoolean("adRemoved", false)
        reloadProxyList(isRemovedAd)
    }

    /**
     * Detaches any previous listener first, so at most one subscription exists and the new premium
     * flag applies from the next snapshot.
     */
    fun reloadProxyList(isPremium: Boolean) {
        this.isPremium = isPremium

        proxyListAddValueEventListener?.let {
            databaseReference.removeEventListener(it)
        }
        proxyListAddValueEventListener = null

        proxyListAddValueEventListener = databaseReference
            .addValueEventListener(object : ValueEventListener {
                // After a cancelled read the list keeps its last value until reloadProxyList
                // subscribes again.
                override fun onCancelled(error: DatabaseError) {
                    proxyListAddValueEventListener?.let {
                        databaseReference.removeEventListener(it)
                    }
                    proxyListAddValueEventListener = null
                    Log.d(TAG, error.toString())
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    onDataChanged(snapshot)
                }
            })
    }

    override fun onCleared() {
        proxyListAddValueEventListener?.let {
            databaseReference.removeEventListener(it)
        }
    }

    /**
     * Removes the chosen server from the published list in place without reassigning the LiveData
     * value, so observers are not notified by this call. The chosen id becomes -1 even if nothing
     * matched.
     */
    fun removeCurrentProxyFromList() {
        val proxyIndex = proxyListLiveData.value?.indexOfLast<ProxyModel>{
            it.id == idMostFreeServer
        }?.let{
            if(it == -1) null else it
        }
        proxyIndex?.let {
            proxyListLiveData.value?.removeAt(it)
        }
        idMostFreeServer = -1
    }

    fun removeProxyFromList(id: Int) {
        blockedProxyIds.add(id)
    }

    fun refreshAllProxyState() {}

    /**
     * Builds a fresh list each time, so entries added by addProxy and isBlocked flags set by
     * setProxyBlocked are replaced on every change.
     */
    private fun onDataChanged(snapshot: DataSnapshot) {
        Log.d(TAG, snapshot.toString())
        val newProxyList = mutableListOf<ProxyModel>()

        // Add premium or simple servers
        snapshot.children.map {
            val data = it.getValue(ProxyData::class.java)
            data?.let { proxy ->

                // do not show blocked servers
                var isBlocked = false
                for (id in blockedProxyIds) {
                    if (id == proxy.id) {
                        isBlocked = true
                    }
                }

                if (proxy.priority == -1) {
                    isBlocked = true
                }

                if (!isBlocked) {
                    // With isPremium false, a premium entry fails both branches and is dropped.
                    // Non-premium entries are always kept.
                    if (proxy.prem && isPremium) {
                        Log.d("LOGI", "Add premium server => " + proxy.name)
                        newProxyList.add(proxy.toProxyModel())
                    } else if(!proxy.prem){
                        Log.d("LOGI", "Add simple server => " + proxy.name)
                        newProxyList.add(proxy.toProxyModel())
                    }
                }
            }
        }

        setMostFreeId(newProxyList)


        proxyListLiveData.value = newProxyList
    }

    fun getProxyList(): MutableLiveData<MutableList<ProxyModel>> {
        return proxyListLiveData
    }

    /**
     * Does nothing for an empty ip, for an ip already in the list, or before any snapshot has set
     * a list. Reassigning the same list notifies observers.
     */
    fun addProxy(proxyModel: ProxyModel) {
        if(proxyModel.ip.isEmpty()) return
        proxyListLiveData.value?.also {
            val ipList = mutableListOf<String>()
            it.map{item ->
                ipList.add(item.ip)
            }
            if(!ipList.contains(proxyModel.ip)) {
                it.add(proxyModel)
            }
            proxyListLiveData.value = it
        }
    }

    /**
     * Matching entries stay in the list. Reassigning the same list notifies observers.
     */
    fun setProxyBlocked(host: String) {
        proxyListLiveData.value?.also {

            // Mark every proxy with this host as blocked
            val iterator = it.listIterator()
            while (iterator.hasNext()) {
                val proxy = iterator.next()
                if (proxy.ip == host) {
                    proxy.isBlocked = true
                    iterator.set(proxy)
                }
            }
            proxyListLiveData.value = it
        }
    }

    /**
     * Ties go to the later entry because of >=, so priorities 3, 5, 5 on ids 1, 2, 3 give id 3. A
     * missing or empty list, or a list with only priorities below -1, leaves the id at -1.
     */
    fun setMostFreeId() {
        var maxPriority = -1
        var id = -1
        proxyListLiveData.value?.map{
            if (it.priority >= maxPriority) {
                maxPriority = it.priority
                id = it.id
            }
        }
        idMostFreeServer = id
    }

    private fun setMostFreeId(list: List<ProxyModel>) {
        var maxPriority = -1
        var id = -1
        list.map{
            if (it.priority >= maxPriority) {
                maxPriority = it.priority
                id = it.id
            }
        }
        idMostFreeServer = id
    }

    fun getMostFreeId(): Int {
        return idMostFreeServer
    }

    companion object {
        const val TAG = "ProxyViewModel"
        const val PATH_PROXY_LIST = "proxies"
    }
}
