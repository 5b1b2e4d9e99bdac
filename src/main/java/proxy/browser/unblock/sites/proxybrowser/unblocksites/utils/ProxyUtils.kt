/*
 * Keeps the app's proxy in step with the stored choice. connect() and disconnect() write the
 * choice and server details to UserPreferences, then call updateProxySettings(), which maps the
 * choice to setProxy() or resetProxy(). Both of those rewrite the JVM proxy properties and the
 * default Authenticator, then notify the web view. I2P also depends on onStart() and onStop()
 * around the screen, because the helper can request a router start only while bound.
 * isProxyReady() and onProxyAuthRequest() only read the stored state.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Proxy
import android.net.ProxyInfo
import android.util.ArrayMap
import android.util.Log
import android.webkit.HttpAuthHandler
import java.net.Authenticator
import java.net.PasswordAuthentication
import javax.inject.Inject
import javax.inject.Singleton
import net.i2p.android.ui.I2PAndroidHelper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.toast

/**
 * Applies the proxy that [UserPreferences] holds to the app's web traffic: the JVM proxy
 * properties, which the web view and URL connections read, and the web view's proxy change
 * notice. The choice is one of [NO_PROXY], [PROXY_SERVER], [PROXY_I2P], [PROXY_MANUAL], in the
 * order of the proxy choices array.
 */
@Singleton
class ProxyUtils @Inject constructor() {

    @Inject
    lateinit var mUserPreferences: UserPreferences

    @Inject
    lateinit var mDeveloperPreferences: DeveloperPreferences

    @Inject
    lateinit var mI2PHelper: I2PAndroidHelper

    /**
     * Set by the bind callback and cleared in onStop(); a start of I2P is requested only while it
     * is true.
     */
    private var i2pHelperBound = false
    /**
     * Set when I2P is applied and cleared by resetProxy(). Together with i2pHelperBound, it lets
     * the router start whichever comes first, the bind or the apply.
     */
    private var i2pProxyInitialized = false

    /**
     * Stores the server as the current proxy (host, port, login, password) and applies it.
     */
    fun connect(activity: Activity, proxy: ProxyModel) {
        mUserPreferences.proxyChoice = PROXY_SERVER
        mUserPreferences.proxyHost = proxy.ip
        mUserPreferences.proxyPort = proxy.port
        mUserPreferences.proxyLogin = proxy.login
        mUserPreferences.proxyPassword = proxy.password
        updateProxySettings(activity)
    }

    /**
     * Forgets the current proxy and clears it from the app's traffic.
     */
    fun disconnect(activity: Activity) {
        // The port is left as stored; with NO_PROXY it is not read.
        mUserPreferences.proxyChoice = NO_PROXY
        mUserPreferences.proxyHost = ""
        mUserPreferences.proxyLogin = ""
        mUserPreferences.proxyPassword = ""
        updateProxySettings(activity)
    }

    /**
     * Applies the stored choice, or clears the proxy when the choice is none.
     */
    fun updateProxySettings(activity: Activity) {
        when (mUserPreferences.proxyChoice) {
            PROXY_SERVER, PROXY_MANUAL -> {
                val host = mUserPreferences.proxyHost
                // A proxy choice with a blank host is treated like no proxy.
                if (host.isBlank()) {
                    resetProxy(activity)
                } else {
                    // Only a server brings a login; a manual proxy has none
                    val server = mUserPreferences.proxyChoice == PROXY_SERVER
                    setProxy(activity, host, mUserPreferences.proxyPort,
                        if (server) mUserPreferences.proxyLogin else "",
                        if (server) mUserPreferences.proxyPassword else "")
                }
            }
            PROXY_I2P -> {
                i2pProxyInitialized = true
                if (i2pHelperBound && !mI2PHelper.isI2PAndroidRunning) {
                    mI2PHelper.requestI2PAndroidStart(activity)
                }
                setProxy(activity, I2P_HOST, I2P_PORT, "", "")
            }
            else -> resetProxy(activity)
        }
    }

    /**
     * True when the chosen proxy is applied and usable: for I2P when the helper says the router
     * runs and its tunnels are up, for a server or manual proxy when its host and port are the
     * ones in effect. With no proxy chosen there is nothing to wait for.
     */
    fun isProxyReady(activity: Activity): Boolean = when (mUserPreferences.proxyChoice) {
        PROXY_I2P -> when {
            // Besides returning false, each failed I2P check tells the user why with a toast.
            !mI2PHelper.isI2PAndroidRunning -> {
                toast(activity, activity.getString(R.string.i2p_not_running))
                false
            }
            !mI2PHelper.areTunnelsActive() -> {
                toast(activity, activity.getString(R.string.i2p_tunnels_not_ready))
                false
            }
            else -> true
        }
        // The comparison is on strings: port 8080 must read "8080" in http.proxyPort, which
        // setProxy() writes with toString().
        PROXY_SERVER, PROXY_MANUAL -> mUserPreferences.proxyHost.isNotBlank() &&
            System.getProperty(HTTP_HOST) == mUserPreferences.proxyHost &&
            System.getProperty(HTTP_PORT) == mUserPreferences.proxyPort.toString()
        else -> true
    }

    /**
     * Answers the web view's proxy authentication request with the server's login and password.
     * Returns false, leaving the request alone, when it is not for the current server.
     */
    fun onProxyAuthRequest(handler: HttpAuthHandler, host: String): Boolean {
        val login = mUserPreferences.proxyLogin
        // Returns false for a manual proxy, for I2P, for an empty login, and for any other host,
        // leaving the request to the caller.
        if (mUserPreferences.proxyChoice != PROXY_SERVER || login.isEmpty() ||
            host.substringBefore(':') != mUserPreferences.proxyHost) {
            return false
        }
        handler.proceed(login, mUserPreferences.proxyPassword)
        return true
    }

    /**
     * Binds to I2P Android while the screen runs, when I2P is chosen.
     */
    fun onStart(activity: Activity) {
        if (mUserPreferences.proxyChoice != PROXY_I2P) return
        // The callback may run after this method returns, so the start request inside it checks
        // i2pProxyInitialized at that moment.
        mI2PHelper.bind(I2PAndroidHelper.Callback {
            i2pHelperBound = true
            if (i2pProxyInitialized && !mI2PHelper.isI2PAndroidRunning) {
                mI2PHelper.requestI2PAndroidStart(activity)
            }
        })
    }

    fun onStop() {
        mI2PHelper.unbind()
        // Clearing the flag stops updateProxySettings() from asking an unbound helper to start
        // I2P.
        i2pHelperBound = false
    }

    private fun setProxy(context: Context, host: String, port: Int, login: String, password: String) {
        Log.d(TAG, "setProxy: $host:$port")
        // The http and https property pairs both point at the same host and port.
        System.setProperty(HTTP_HOST, host)
        System.setProperty(HTTP_PORT, port.toString())
        System.setProperty(HTTPS_HOST, host)
        System.setProperty(HTTPS_PORT, port.toString())
        // URL connections ask the default authenticator for the proxy's login
        Authenticator.setDefault(if (login.isEmpty()) null else object : Authenticator() {
            override fun getPasswordAuthentication(): PasswordAuthentication? =
                if (requestorType == RequestorType.PROXY) {
                    PasswordAuthentication(login, password.toCharArray())
                } else null
        })
        // The web view is notified last, after the properties it reads are set.
        notifyWebView(context, ProxyInfo.buildDirectProxy(host, port))
    }

    private fun resetProxy(context: Context) {
        Log.d(TAG, "resetProxy")
        // Clearing this keeps a late bind callback from starting I2P after the proxy is off.
        i2pProxyInitialized = false
        listOf(HTTP_HOST, HTTP_PORT, HTTPS_HOST, HTTPS_PORT).forEach { System.clearProperty(it) }
        Authenticator.setDefault(null)
        // A null proxy sends the notice with no proxy extra, which is the cleared state.
        notifyWebView(context, null)
    }

    /**
     * The web view reads its proxy again when its proxy change receiver gets a notice. The notice
     * is a protected broadcast, so the receivers registered in this app are called directly, as
     * the classic browsers do; where the platform hides them nothing happens.
     */
    private fun notifyWebView(context: Context, proxyInfo: ProxyInfo?) {
        try {
            val app = context.applicationContext
            // The application's mLoadedApk leads to LoadedApk.mReceivers, a map from each context
            // to a map whose keys are that context's registered receivers. The web view's proxy
            // listener is found among them by class name, and its onReceive is called on the
            // current thread.
            val loadedApk = Class.forName("android.app.Application").getField("mLoadedApk").get(app)
            val receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers")
            receiversField.isAccessible = true
            val receivers = receiversField.get(loadedApk) as? ArrayMap<*, *> ?: return
            val intent = Intent(Proxy.PROXY_CHANGE_ACTION)
            proxyInfo?.let { intent.putExtra(EXTRA_PROXY_INFO, it) }
            receivers.values.filterIsInstance<ArrayMap<*, *>>().flatMap { it.keys }.filterNotNull()
                .filter { it.javaClass.name.contains("ProxyChangeListener") }
                .forEach {
                    it.javaClass.getDeclaredMethod("onReceive", Context::class.java, Intent::class.java)
                        .invoke(it, app, intent)
                }
        } catch (e: Exception) {
            // Any reflection failure is logged and ignored; the JVM properties stay set either
            // way.
            Log.d(TAG, "notifyWebView: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "ProxyUtils"

        const val NO_PROXY = 0
        const val PROXY_SERVER = 1
        const val PROXY_I2P = 2
        const val PROXY_MANUAL = 3

        const val I2P_HOST = "localhost"
        const val I2P_PORT = 4444

        private const val HTTP_HOST = "http.proxyHost"
        private const val HTTP_PORT = "http.proxyPort"
        private const val HTTPS_HOST = "https.proxyHost"
        private const val HTTPS_PORT = "https.proxyPort"
        private const val EXTRA_PROXY_INFO = "android.intent.extra.PROXY_INFO"

        /**
         * The choice that can be stored: I2P without I2P Android installed offers its install and
         * falls back to no proxy.
         */
        @JvmStatic
        fun sanitizeProxyChoice(choice: Int, activity: Activity): Int {
            if (choice == PROXY_I2P) {
                // Example: choosing PROXY_I2P without I2P Android installed shows the install
                // prompt and returns NO_PROXY. Any other choice comes back unchanged.
                val helper = I2PAndroidHelper(activity.application)
                if (!helper.isI2PAndroidInstalled) {
                    helper.promptToInstall(activity)
                    return NO_PROXY
                }
            }
            return choice
        }
    }
}
