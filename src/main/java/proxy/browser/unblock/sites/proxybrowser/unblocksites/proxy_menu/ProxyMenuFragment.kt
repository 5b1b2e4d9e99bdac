/*
 * Shows a list of proxies, lets the user connect to or disconnect from one, and reports each click
 * to YandexMetrica. Once the view exists, the proxy list is fetched through RxJava. Blocked
 * entries are dropped, and the row whose ip matches the saved proxy host is marked connected.
 * ProxyAdapter keeps per-row connecting and connected flags and forwards clicks to IMenuCallback.
 * When the host calls allowConnectToProxy, the list is swapped for a progress panel and a Handler
 * polls ProxyUtils until the proxy is ready. The fragment must be built through createFragment,
 * because only that method sets proxyUtils and userPreferences.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yandex.metrica.YandexMetrica
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyFetcher
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils

class ProxyMenuFragment : Fragment(), ProxyMenuView {

    private lateinit var rvProxy: RecyclerView
    private lateinit var llProgress: LinearLayout
    private lateinit var pbConnection: ProgressBar
    private lateinit var tvConnection: TextView
    /**
     * Holds the list subscription started in onViewCreated so that onDestroyView can dispose it.
     */
    private var mDisposable: Disposable? = null
    private var mProxyAdapter: ProxyAdapter? = null
    /**
     * Keeps the list most recently passed to setProxyList.
     */
    private var mProxyList: List<ProxyModel>? = null
    /**
     * Set by the fetch match and by a connect click, and cleared by a disconnect click; onResume
     * uses it to restore the connected row.
     */
    private var mConnectedProxy: ProxyModel? = null
    /**
     * Handler() with no argument binds to the looper of the thread that builds the fragment. Both
     * delayed steps of checkConnection post here, so one removeCallbacksAndMessages call cancels
     * all of them.
     */
    private val handler = Handler()

    private var callback: ProxyMenuView.IMenuCallback? = null

    /**
     * Assigned only in createFragment; it is read when the list arrives, so a fragment built any
     * other way throws UninitializedPropertyAccessException at that point.
     */
    private lateinit var userPreferences: UserPreferences

    /**
     * Filled by getInjector().inject in onCreateView, which runs before onViewCreated subscribes
     * to proxyList.
     */
    @Inject
    lateinit var proxyFetcher: ProxyFetcher

    /**
     * Assigned only in createFragment and read in every polling step of checkConnection.
     */
    private lateinit var proxyUtils:ProxyUtils

    /**
     * Hides the list behind the progress panel and starts polling; checkConnection restores the
     * list once the proxy is ready.
     */
    override fun allowConnectToProxy(proxyModel: ProxyModel) {
        llProgress.visibility = View.VISIBLE
        rvProxy.visibility = View.GONE
        tvConnection.text = "Connecting to ${proxyModel.name}"
        checkConnection(proxyModel)
    }

    /**
     * Clears the connecting and connected flags on every row, so each one shows Connect again.
     */
    override fun resetProxyConnecting() {
        mProxyAdapter?.resetButtons()
    }

    /**
     * Hides the progress panel. The adapter is null only before onCreateView, in which case the
     * list is stored but not shown.
     */
    override fun setProxyList(list: List<ProxyModel>) {
        Log.d(TAG, "setProxyList: size = ${list.size}")
        llProgress.visibility = View.GONE
        mProxyList = list
        mProxyAdapter?.setData(list)
    }

    override fun setCallback(callback: ProxyMenuView.IMenuCallback) {
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        val view = inflater.inflate(R.layout.proxy_menu_view, container, false)
        rvProxy = view.findViewById(R.id.rvProxy)
        llProgress = view.findViewById(R.id.llProgress)
        tvConnection = view.findViewById(R.id.tvConnection)
        pbConnection = view.findViewById(R.id.pbConnection)

        // Injection has to happen here because onViewCreated reads proxyFetcher right after this
        // method returns.
        getInjector().inject(this)

        // On connect, the host is told first and the proxy is then remembered; the event carries
        // the row's priority and name.
        mProxyAdapter = ProxyAdapter(context, {
            callback?.onProxySelect(it)
            mConnectedProxy = it
            val eventParameters: MutableMap<String, Any> = HashMap()
            eventParameters["priority"] = it.priority
            eventParameters["name"] = it.name
            YandexMetrica.reportEvent("ProxyPageConnectClick", eventParameters)
        }, {
            val eventParameters: MutableMap<String, Any> = HashMap()
            eventParameters["priority"] = it.priority
            eventParameters["name"] = it.name
            YandexMetrica.reportEvent("ProxyPageDisconnectClick", eventParameters)
            mConnectedProxy = null
            callback?.onProxyDisconnectSelect(it)
        })
        rvProxy.adapter = mProxyAdapter
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            YandexMetrica.reportEvent("ProxyPageOnBackClick")
            callback?.onBackClick()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel stays visible until setProxyList hides it or the error branch replaces its
        // text.
        llProgress.visibility = View.VISIBLE
        pbConnection.visibility = View.VISIBLE
        // The list is fetched on the io scheduler and applied on the main thread. On error the
        // spinner stops and the progress view says so; no list is shown.
        mDisposable = proxyFetcher.proxyList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val proxyHost = userPreferences.proxyHost
                // The proxy whose address is saved as the current host is the connected one
                mConnectedProxy = it.firstOrNull { proxy ->
                    proxy.ip == proxyHost
                }
                Log.d("LOGI", "size1: ${it.size}")
                // Only non-blocked proxies are shown.
                val proxyList = it.filter {proxy -> !proxy.isBlocked }
                Log.d("LOGI", "size2: ${proxyList.size}")
                // The connected flag is set on the row in the filtered list whose ip matches. For
                // example, if the saved host equals one row's ip, that row binds with Disconnect
                // visible.
                mConnectedProxy?.let { connectedProxy ->
                    proxyList.firstOrNull { proxy ->
                        proxy.ip == connectedProxy.ip
                    }?.isConnected = true
                }

                setProxyList(proxyList)
            }, {
                it.printStackTrace()
                pbConnection.visibility = View.GONE
                tvConnection.text = "Failed to load the proxy list"
            })
    }

    override fun onDestroyView() {
        // The list fetch and the connection polling end with the view they update.
        mDisposable?.dispose()
        // Passing null removes every pending post, including a nested success step that has not
        // run yet.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears any row left in the connecting state, then marks the remembered proxy connected
        // again by ip.
        mProxyAdapter?.resetButtons()
        if (mConnectedProxy != null)
            mProxyAdapter?.setConnectedProxy(mConnectedProxy!!)
    }

    /**
     * Polls every 500 ms and calls itself again for as long as isProxyReady returns false, until the
     * view is destroyed. Once it
     * succeeds, the success text stays up for 1000 ms. Then the list comes back, this row is
     * marked connected and onBackClick fires.
     */
    private fun checkConnection(proxyModel: ProxyModel) {
        Log.d("LOGI12", "check connection")
        // With no attached activity nothing is posted, so polling does not start.
        activity?.let {
            handler.postDelayed({
                // Each step runs on the handler's looper 500 ms after it was posted, and a false
                // result posts a fresh step.
                if (proxyUtils.isProxyReady(it)) {
                    Log.d("LOGI12", "check true")
                    tvConnection.text = "Success connected to ${proxyModel.name}"
                    pbConnection.visibility = View.GONE
                    callback?.onProxyConnected(proxyModel)

                    // Runs 1000 ms after success: restores the spinner for later use, shows the
                    // list again, and hands control back through onBackClick.
                    handler.postDelayed({
                        pbConnection.visibility = View.VISIBLE
                        llProgress.visibility = View.GONE
                        rvProxy.visibility = View.VISIBLE
                        // Marks this proxy's row connected and clears the flags on all other rows.
                        mProxyAdapter?.replaceButton(proxyModel, true)
                        callback?.onBackClick()
                    }, 1000L)

                } else {
                    Log.d("LOGI12", "check false")
                    checkConnection(proxyModel)
                }
            }, 500)
        }
    }

    /**
     * Row flags live on the ProxyModel objects themselves, so the fragment and the adapter see the
     * same state.
     */
    class ProxyAdapter(
        private val mContext: Context,
        private val connectCallback: (ProxyModel) -> Unit,
        private val disconnectCallback: (ProxyModel) -> Unit
    ) :
        RecyclerView.Adapter<ProxyAdapter.ProxyViewHolder>() {
        /**
         * setData stores the given list reference, so flags set on the fragment's list show up
         * here on the next bind.
         */
        private var mData: List<ProxyModel> = emptyList()

        fun setData(list: List<ProxyModel>) {
            mData = list
            notifyDataSetChanged()
        }

        /**
         * Clears every row, then marks the first row with a matching ip as connected; if no ip
         * matches, no row is connected.
         */
        fun setConnectedProxy(proxy: ProxyModel) {
            mData.forEach {
                it.isConnected = false
            }
            mData.firstOrNull {
                it.ip == proxy.ip
            }?.isConnected = true
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ProxyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.proxy_list_item, parent, false)
            return ProxyViewHolder(view as RelativeLayout)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Rows are recycled, so each bind sets the text, quality, flag, button visibility and
         * listeners again.
         */
        override fun onBindViewHolder(
            holder: ProxyViewHolder,
            position: Int
        ) {
            holder.tvTitle?.text = mData[position].name
            val priority = mData[position].priority
            // Quality bands: priority 9 or more is high, 6 up to below 9 is medium, and anything
            // lower is low. For example, a priority of 7 shows medium.
            when {
                priority >= 9 -> holder.tvConnectionValue?.text = mContext.getString(R.string.quality_high)
                priority  >= 6-> holder.tvConnectionValue?.text = mContext.getString(R.string.quality_medium)
                else -> holder.tvConnectionValue?.text = mContext.getString(R.string.quality_low)
            }
            holder.ivFlag?.setImageResource(mData[position].getFlagByCountryCode(mContext))
            // isConnecting is checked first, so a row with both flags set shows Connecting.
            if (mData[position].isConnecting) {
                holder.tvConnect?.visibility = View.GONE
                holder.tvDisconnect?.visibility = View.GONE
                holder.tvConnecting?.visibility = View.VISIBLE
            } else if (mData[position].isConnected) {
                holder.tvConnect?.visibility = View.GONE
                holder.tvConnecting?.visibility = View.GONE
                holder.tvDisconnect?.visibility = View.VISIBLE
            } else {
                holder.tvDisconnect?.visibility = View.GONE
                holder.tvConnecting?.visibility = View.GONE
                holder.tvConnect?.visibility = View.VISIBLE
            }

            // A connect click notifies the fragment, then shows Connecting on this row only.
            holder.tvConnect?.setOnClickListener {
                connectCallback(mData[position])
                replaceButton(mData[position], false, true)
            }
            // A disconnect click leaves every row with both flags cleared, because isConnecting
            // defaults to false.
            holder.tvDisconnect?.setOnClickListener {
                disconnectCallback(mData[position])
                replaceButton(mData[position], false)
            }
        }

        fun resetButtons() {
            mData.forEach {
                it.isConnecting = false
                it.isConnected = false
            }
            notifyDataSetChanged()
        }

        /**
         * Every row whose ip matches gets the given flags, so rows with duplicate ips are set
         * alike; all other rows are cleared.
         */
        fun replaceButton(proxy: ProxyModel, isConnected: Boolean, isConnecting: Boolean = false) {
            mData.forEach {
                if (it.ip == proxy.ip) {
                    it.isConnecting = isConnecting
                    it.isConnected = isConnected
                } else {
                    it.isConnecting = false
                    it.isConnected = false
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Looks each view up once per holder. The fields are nullable, so binding skips any id the
         * layout lacks.
         */
        class ProxyViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            var ivFlag: ImageView? = itemView.findViewById(R.id.ivCountryFlag)
            var tvTitle: TextView? = itemView.findViewById(R.id.tvTitle)
            var tvConnectionValue: TextView? = itemView.findViewById(R.id.tvConnectionValue)
            var tvConnect: TextView? = itemView.findViewById(R.id.tvConnect)
            var tvConnecting: TextView? = itemView.findViewById(R.id.tvConnecting)
            var tvDisconnect: TextView? = itemView.findViewById(R.id.tvDisconnect)
        }
    }

    companion object {
        private const val TAG = "ProxyMenuFragment"

        /**
         * Sets the fields that injection does not supply. The callback can later be replaced
         * through setCallback.
         */
        @JvmStatic
        fun createFragment(callback: ProxyMenuView.IMenuCallback,
                           proxyUtils: ProxyUtils,
                           userPreferences: UserPreferences): ProxyMenuFragment {
            val fragment = ProxyMenuFragment()
            fragment.proxyUtils = proxyUtils
            fragment.userPreferences = userPreferences
            fragment.callback = callback
            return fragment
        }
    }
}
