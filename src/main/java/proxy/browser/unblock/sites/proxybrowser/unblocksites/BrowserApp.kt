/*
 * Sets up the process once at launch. It tracks whether the app is in the foreground, starts
 * Firestore without local caching, remote config, analytics and push, chains a crash handler,
 * builds the dependency graph and injects this object, then seeds bookmarks from assets when the
 * store is empty. Each ad setting comes as a pair of fields, and the getters return the "Ref" one
 * while the saved utm-source flag is true. The companion keeps the process-wide instance and
 * component, plus helpers over one preferences file, SP_PROXY_BROWSER.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.push.YandexMetricaPush

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins

import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.PurchaseVerifier

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkExporter
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.AppComponent
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.AppModule
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.DaggerAppComponent
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AnalyticUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.InstallHelper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications.DeferredPushManager
import proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications.PushMessage
import proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications.UserState
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.PaywallManager
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.RemoteConfigUtils

/**
 * The Browser application.
 */
class BrowserApp
    : MultiDexApplication(), Configuration.Provider {

    // Never assigned, so the instance-level get() always returns null
    private var sInstance: BrowserApp? = null
    // Safe cast: returns null when the activity's application is some other class.
    fun getApp(activity: Activity): BrowserApp? {
        return activity.application as? BrowserApp
    }

    fun get(): BrowserApp? {
        return sInstance
    }

    // Filled by the inject call in onCreate; reading any of these three fields before that throws
    // UninitializedPropertyAccessException.
    @Inject
    internal lateinit var developerPreferences: DeveloperPreferences

    @Inject
    internal lateinit var bookmarkModel: BookmarkRepository

    @Inject
    internal lateinit var databaseScheduler: Scheduler

    // Default and Ref values; interstitialInterval picks one. A valid utm source gives 20,
    // otherwise 40.
    var mInterstitialInterval = 40L
    var mInterstitialIntervalRef = 20L

    var mAdInterAll = true
    var mAdInterAllRef = true

    var mAdNativeAll = false
    var mAdNativeAllRef = true

    var mAdRedirectEnabled = false
    // Read by isAdRedirectEnabled whenever the gclid flag is saved, taking precedence over
    // mAdRedirectEnabledRef.
    var mAdRedirectEnabledGclid = false
    var mAdRedirectEnabledRef = true

    var mAdWarningEnabled = true
    var mAdWarningEnabledRef = true

    var mSwitchSaveAppmetrica: Boolean = false

    var mDns1 = "8.8.4.4"
    var mDns2 = "8.8.8.8"

    // Assigned in onCreate before its only use there.
    private lateinit var pref: SharedPreferences

    // Read by the main screen, which shows the paywall through it
    var paywallManager: PaywallManager? = null
        private set

    // The device's Android id, "" when the system has none
    val deviceId: String by lazy {
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    // Checkout billing for StartSub. No public key is held, so no purchase is verified here;
    // checkout only asks for a non-empty text, which the verifier below never uses.
    val billing: Billing by lazy {
        Billing(this, object : Billing.DefaultConfiguration() {
            override fun getPublicKey(): String = "none"
            override fun getPurchaseVerifier(): PurchaseVerifier =
                PurchaseVerifier { _, listener -> listener.onSuccess(emptyList()) }
        })
    }

    // Country of the first configured locale, using the locale list on API 24 and up and the
    // single locale below that; empty when the locale has no country part.
    val region: String
        get() {
            return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.resources.configuration.locales[0].country
            } else {
                this.resources.configuration.locale.country
            })
        }

    // Order matters: the instance is published first, Firebase is started before Firestore is
    // used, and injection runs before the bookmark seeding that reads injected fields.
    override fun onCreate() {
        super.onCreate()
        // ProcessLifecycleOwner calls onStart when the first activity starts and onStop, slightly
        // delayed, after the last one stops. Each return to the foreground therefore refreshes the
        // session id and reschedules the daily reminder.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                Log.d(TAG, "onStart")
                isAppInForeground = true
                AnalyticUtils.tryUpdateAppSessionId(this@BrowserApp)
                sendDailyPush()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                Log.d(TAG, "onStop")
                isAppInForeground = false
                AnalyticUtils.updateAppLastTime(this@BrowserApp)
            }
        })
        // From here on, the companion get() returns this object; before onCreate it returns null.
        mInstance = this

        Log.d(TAG, "FirebaseApp.initializeApp start")
        val context: Context = this
        FirebaseApp.initializeApp(context)
        Log.d(TAG, "FirebaseApp.initializeApp end")

        val db = FirebaseFirestore.getInstance()
        // Firestore rejects settings once the instance has been used, so they are set right after
        // initialization. With persistence off, reads come only from the server.
        val settings = FirebaseFirestoreSettings.Builder()
            .setPersistenceEnabled(false)
            .build()
        db.firestoreSettings = settings

        InstallHelper.initialize(context)

        // Offline the fetch fails and the fields below keep their defaults.
        RemoteConfigUtils.initRemoteConfig(
            { Log.d(TAG, "remote config applied") },
            { Log.d(TAG, "remote config not applied: ${it.message}") }
        )

        // The switch is fetched only while no value is stored. Once "enabled" or "disabled" is
        // saved, later launches skip the fetch; a failed fetch saves nothing, so the next launch
        // tries again.
        if (getSwitchStartPageSiteEnabled(context).isEmpty()) {
            FirebaseFirestore.getInstance().collection("start_page_url_switch")
                .document("switch")
                .get().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d("REFERRER", "enabled = " + task.result.get("enabled"))
                        // A missing document or a missing or non-boolean field reads as disabled.
                        val enabledString =
                            if (task.result.get("enabled") == true) "enabled" else "disabled"
                        Log.d("REFERRER", "enabledString = " + task.result.get("enabled"))
                        setSwitchStartPageSite(this@BrowserApp, enabledString)
                    }
                }
        }

        // Written on every launch, so any earlier value of this key is overwritten with true.
        pref = getSharedPreferences(SP_PROXY, Context.MODE_PRIVATE)
        pref.edit().putBoolean(SP_PROXY_MOST_FREE_SERVER, true).apply()

        val configBuilder = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
        val config = configBuilder.build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        YandexMetricaPush.init(applicationContext)

        // The previous handler is captured before it is replaced, so the new one can delegate to
        // it without calling itself.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable) //Delegates to Android's error handling
            } else {
                // Without an earlier handler, the process exits with status 2.
                System.exit(2)
            }
        }

        // disable crash on exceptions in RxJava
        RxJavaPlugins.setErrorHandler {}

        // Stored in the companion, where applicationComponent and other code read it; it is built
        // before the injection on the next statement.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()

        getInjector(context).inject(this)

        // The count runs on databaseScheduler; filter turns a non-zero count into an empty result,
        // so the import runs only on an empty store. Example: count 0 imports the asset list,
        // count 5 does nothing. subscribe() has no error callback, so failures reach the no-op
        // RxJava error handler.
        Single.fromCallable(bookmarkModel::count).filter { it == 0L }.flatMapCompletable {
            val bookmarkList =
                BookmarkExporter.importBookmarksFromAssets(this@BrowserApp)
            bookmarkModel.addBookmarkList(bookmarkList)
        }.subscribeOn(databaseScheduler)
            .subscribe()

        // Created last, so the main screen sees null if it reads the field before onCreate
        // finishes.
        paywallManager = PaywallManager()
    }

    /**
     * The daily reminder, due a day after the app was last opened: it replaces the one still
     * waiting, and is delivered only while the user has not bought premium.
     */
    private fun sendDailyPush() {
        // True after the user buys ad removal; it switches the user state sent with the message.
        val purchased = getSharedPreferences("adRemoved", MODE_PRIVATE).getBoolean("adRemoved", false)
        val message = PushMessage(
            getString(R.string.notification_daily_title),
            getString(R.string.notification_daily_subtitle),
            getString(R.string.notification_daily_body),
            DAILY_PUSH_DELAY,
            UserState.WITHOUT_STATE,
            data = getString(R.string.notification_daily_data)
        )
        DeferredPushManager.getInstance(this).sendDeferredPushMessagesInService(
            mutableListOf(message),
            if (purchased) UserState.PURCHASED else UserState.WITHOUT_STATE,
            true,
            this
        )
    }

    // Supplies WorkManager's configuration when WorkManager is started on demand, logging at DEBUG
    // and above.
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()
    }

    // The utm-source flag is read from preferences on each access, so a saved change takes effect
    // on the next read.
    val interstitialInterval: Long
        get() =
            when (isValidUtmSource(this)) {
                true -> mInterstitialIntervalRef
                else -> mInterstitialInterval
            }

    // gclid is checked before utm source. With both flags true the result is
    // mAdRedirectEnabledGclid; with neither, false.
    val isAdRedirectEnabled: Boolean
        get() {
            val context: Context = this
            if (isValidGclid(context)) return mAdRedirectEnabledGclid
            if (isValidUtmSource(context)) return mAdRedirectEnabledRef
            return false
        }


    // Counts only networks whose type name is WIFI or MOBILE, ignoring case; a connection of any
    // other type gives false.
    fun haveNetworkConnection(): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.allNetworkInfo
        for (ni in netInfo) {
            if (ni.typeName.equals("WIFI", ignoreCase = true)) if (ni.isConnected) haveConnectedWifi =
                true
            if (ni.typeName.equals("MOBILE", ignoreCase = true)) if (ni.isConnected) haveConnectedMobile =
                true
        }
        return haveConnectedWifi || haveConnectedMobile
    }

    // Same selection as interstitialInterval: mAdWarningEnabledRef for a valid utm source,
    // otherwise mAdWarningEnabled.
    val isWarningEnabled: Boolean
        get() =
            when (isValidUtmSource(this)) {
                true -> mAdWarningEnabledRef
                else -> mAdWarningEnabled
            }

    val isEnabledInterAllAd: Boolean
        get() =
            when (isValidUtmSource(this)) {
                true -> mAdInterAllRef
                else -> mAdInterAll
            }

    // Example: a valid utm source gives mAdNativeAllRef (true by default); otherwise mAdNativeAll
    // (false by default).
    val isEnabledNativeAllAd: Boolean
        get() =
            when (isValidUtmSource(this)) {
                true -> mAdNativeAllRef
                else -> mAdNativeAll
            }

    // Reads the companion component on first access and keeps it; access before onCreate assigns
    // it throws.
    val applicationComponent: AppComponent by lazy { appComponent }

    // Starts true, before any lifecycle callback has run; the observer in onCreate then keeps it
    // current.
    var isAppInForeground: Boolean = true

    fun browserApp(): BrowserApp {
        return this
    }

    companion object {
        /**
         * Held in memory only, so it is empty again after the process restarts.
         */
        private var previousInstalledAppList: List<PackageInfo> = emptyList()

        fun getPreviousInstalledAppList(): List<PackageInfo> {
            return previousInstalledAppList
        }

        fun setPreviousInstalledAppList(list: List<PackageInfo>) {
            previousInstalledAppList = list
        }

        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var appComponent: AppComponent
        /**
         * Runs once, when the class is first initialized, which is before any instance exists.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
        }

        private var mInstance: BrowserApp? = null

        /**
         * The getter always returns true.
         */
        @JvmStatic
        val isRelease: Boolean
            get() = true

        const val SP_IS_VALID_UTM_SOURCE = "is_valid_utm_source"
        const val SP_IS_VALID_GCLID = "is_valid_gclid"
        const val SP_UTM_SOURCE = "utm_source"
        const val SP_RL_URL = "rl_url"
        const val SP_PROXY_BROWSER = "sp_proxy_browser"
        const val SP_AD_IMP = "ad_imp"
        const val SP_NEED_GUIDE = "need_guide"
        const val SP_SWITCH_START_PAGE_SITE_ENABLED = "switch_start_page_site_enabled"
        const val TAG = "BrowserApp"
        const val SP_PROXY = "proxyPreferences"
        const val SP_PROXY_MOST_FREE_SERVER = "proxyPreferencesRandom"
        const val SP_PROXY_ID = "proxyPreferencesIndex"
        /**
         * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        const val DAILY_PUSH_DELAY = 24 * 60 * 60 * 1000L

        fun get(): BrowserApp? {
            return mInstance
        }

        /**
         * Defaults to true, so the guide shows until setNoNeedGuide stores false.
         */
        fun isNeedGuide(context: Context): Boolean {
            val prefs = context.getSharedPreferences(
                SP_PROXY_BROWSER,
                Context.MODE_PRIVATE
            )
            return prefs.getBoolean(SP_NEED_GUIDE, true)
        }

        fun setNoNeedGuide(context: Context) {
            val editor =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE).edit()
            editor.putBoolean(SP_NEED_GUIDE, false).apply()
        }


        /**
         * apply() updates the in-memory copy at once and writes to disk in the background, so
         * readers in this process see the new value immediately.
         */
        fun setValidUtmSource(context: Context, isValid: Boolean) {
            val editor =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE).edit()
            editor.putBoolean(SP_IS_VALID_UTM_SOURCE, isValid).apply()
        }

        fun setValidGclid(context: Context, isValid: Boolean) {
            val editor =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE).edit()
            editor.putBoolean(SP_IS_VALID_GCLID, isValid).apply()
        }

        fun saveUtmSource(context: Context, utmSource: String) {
            val editor =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE).edit()
            editor.putString(SP_UTM_SOURCE, utmSource).apply()
        }

        /**
         * Returns "" when nothing was saved; the elvis covers a null from getString.
         */
        fun getUtmSource(context: Context): String {
            val pref =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE)
            return pref.getString(SP_UTM_SOURCE, "") ?: ""
        }


        fun saveRlUrl(context: Context, rlUrl: String) {
            val editor =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE).edit()
            editor.putString(SP_RL_URL, rlUrl).apply()
        }

        fun getRlUrl(context: Context): String {
            val pref =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE)
            return pref.getString(SP_RL_URL, "") ?: ""
        }

        /**
         * False until a source has been saved as valid, so every ad getter uses its default field
         * until then.
         */
        fun isValidUtmSource(context: Context): Boolean {
            val prefs =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE)
            return prefs.getBoolean(SP_IS_VALID_UTM_SOURCE, false)
        }

        /**
         * False by default, so isAdRedirectEnabled falls through to the utm-source check.
         */
        fun isValidGclid(context: Context): Boolean {
            val prefs =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE)
            return prefs.getBoolean(SP_IS_VALID_GCLID, false)
        }

        fun saveAdImp(context: Context, adImp: String) {
            val editor =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE).edit()
            editor.putString(SP_AD_IMP, adImp).apply()
        }

        /**
         * onCreate passes "enabled" or "disabled" here.
         */
        fun setSwitchStartPageSite(context: Context, enabled: String) {
            val editor =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE).edit()
            editor.putString(SP_SWITCH_START_PAGE_SITE_ENABLED, enabled).apply()
        }

        /**
         * "" means the switch has not been fetched yet, and that makes onCreate query Firestore.
         */
        fun getSwitchStartPageSiteEnabled(context: Context): String {
            val pref =
                context.getSharedPreferences(SP_PROXY_BROWSER, Context.MODE_PRIVATE)
            return pref.getString(SP_SWITCH_START_PAGE_SITE_ENABLED, "") ?: ""
        }

    }
}
