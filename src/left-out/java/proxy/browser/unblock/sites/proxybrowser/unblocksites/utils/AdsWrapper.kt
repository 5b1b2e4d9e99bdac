/*
 * Wraps the ads SDK with consent-gated lazy initialization, three ad loaders that send analytics
 * events and repost results onto the main thread, and event-callback adapters. Every loader first
 * checks MobileAds.isInitialized(). When it is false, the loader fails at once with a synthetic
 * INTERNAL_ERROR and starts an initialization attempt, so the caller has to retry the load after
 * initialization finishes. Shared state is the main-looper handler used for all reposting and an
 * AtomicBoolean that stops overlapping initialization launches. The abstract callback classes log
 * each lifecycle event to analytics. If the caller assigns `ad` after a load, their
 * paid-impression reports can include the mediation adapter name.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.splash.GoogleMobileAdsConsentManager

/**
 * Wrapper over AdMob SDK that ensures consistent error handling and
 * provides callbacks dispatched on the main thread.
 */
object AdsWrapper {
    private const val TAG = "AdsWrapper"
    /**
     * Error message for the synthetic LoadAdError built when a load is attempted before the SDK
     * reports itself initialized.
     */
    private const val SDK_NOT_INITIALIZED_MESSAGE = "MobileAds SDK not initialized"
    /**
     * Every caller-facing callback goes through this handler, so client code runs on the main
     * thread no matter which thread the SDK used, and the FIFO queue keeps event order.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True while an initialization launch is in flight. Only the catch branch in ensureInitialized
     * clears it, which lets a later call retry after a thrown failure.
     */
    private val isInitializing = AtomicBoolean(false)

    /**
     * Returns right away and initializes asynchronously, so a load issued just after this call can
     * still see the SDK as uninitialized. The steps run in order: already initialized, no context,
     * no consent, or another launch in progress each end the call early.
     */
    fun ensureInitialized(context: Context? = null) {
        if (MobileAds.isInitialized()) return
        // The context comes from the argument or else from BrowserApp.get(). If both are null, it
        // logs and gives up without touching the flag.
        val ctx = context ?: BrowserApp.get() ?: run {
            Log.w(TAG, "ensureInitialized: no application context available")
            return
        }
        // Only the application context, never the passed one, is given to the consent manager and
        // the SDK.
        val appCtx = ctx.applicationContext ?: run {
            Log.w(TAG, "ensureInitialized: no application context available")
            return
        }
        // Consent is checked before the flag is claimed, so a refusal leaves isInitializing false
        // and a call made after consent is granted can still proceed.
        if (!GoogleMobileAdsConsentManager.getInstance(appCtx).canRequestAds) {
            Log.d(TAG, "ensureInitialized: consent not granted, skipping")
            return
        }
        // Only the caller that moves the flag from false to true continues; concurrent callers
        // return at once without waiting for that launch.
        if (!isInitializing.compareAndSet(false, true)) return

        val appId = appCtx.getString(R.string.admob_app_id)
        val config = InitializationConfig.Builder(appId).build()
        // MobileAds.initialize is called from an IO-dispatcher coroutine, so it does not run on
        // the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The completion listener only logs. The flag stays true on success, and later
                // calls stop at the isInitialized check once the SDK reports ready.
                MobileAds.initialize(appCtx, config) { _ ->
                    Log.d(TAG, "ensureInitialized: MobileAds SDK initialized")
                }
            } catch (e: Exception) {
                // Clearing the flag here is what allows the next ensureInitialized call, such as
                // one from a later failed load, to try again.
                Log.e(TAG, "ensureInitialized: initialization failed", e)
                isInitializing.set(false)
            }
        }
    }

    /**
     * Shared failure path for the three loaders. Each loader passes only the callback that matches
     * its format and leaves the other null. For example, loadNative passes "NATIVE" plus its
     * loader callback, so analytics gets "NATIVE failed to load" and only nativeLoaderCallback is
     * invoked.
     */
    private fun reportSdkNotInitialized(
        adUnitId: String,
        placement: String,
        format: String,
        loadCallback: AdLoadCallback<*>? = null,
        nativeLoaderCallback: NativeAdLoaderCallback? = null
    ) {
        // Starts an initialization attempt with no context, so it falls back to BrowserApp.get().
        // The current load still fails regardless.
        ensureInitialized()
        val error = LoadAdError(LoadAdError.ErrorCode.INTERNAL_ERROR, SDK_NOT_INITIALIZED_MESSAGE, null)
        // The failure analytics below carry the same name, placement and error fields that real
        // SDK load failures report.
        Log.w(TAG, "[$placement] $format load skipped: SDK not initialized ($adUnitId)")
        val params = hashMapOf(
            "name" to adUnitId,
            "placement" to placement,
            "error_code" to error.code,
            "error_message" to error.message
        )
        AnalyticUtils.sendEvent("$format failed to load", false, params)
        // Posting instead of calling directly means the failure reaches the caller on the main
        // thread after the load method has returned, the same way real SDK failures do.
        mainHandler.post {
            loadCallback?.onAdFailedToLoad(error)
            nativeLoaderCallback?.onAdFailedToLoad(error)
        }
    }

    /**
     * Load an interstitial ad. Callbacks are delivered on the main thread.
     */
    fun loadInterstitial(
        adUnitId: String,
        loadCallback: AdLoadCallback<InterstitialAd>,
        placement: String = "unknown",
    ) {
        // Without an initialized SDK, no request is built and the "INTERSTITIAL load" event is not
        // sent.
        if (!MobileAds.isInitialized()) {
            reportSdkNotInitialized(adUnitId, placement, "INTERSTITIAL", loadCallback)
            return
        }
        Log.d(TAG, "[$placement] loadInterstitial: $adUnitId")
        val params = hashMapOf("name" to adUnitId, "placement" to placement)
        // The "load" event is sent before the request, so analytics can compare attempts against
        // the loaded and failed events that follow.
        AnalyticUtils.sendEvent("INTERSTITIAL load", false, params)
        val request = AdRequest.Builder(adUnitId).build()
        // The inner callback does logging and analytics wherever the SDK invokes it, then hands
        // the result to the caller through the main handler.
        InterstitialAd.load(
            request,
            object : AdLoadCallback<InterstitialAd> {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "[$placement] loadInterstitial onAdFailedToLoad: $adUnitId ${error.message}")
                    val p = hashMapOf(
                        "name" to adUnitId,
                        "placement" to placement,
                        "error_code" to error.code,
                        "error_message" to error.message
                    )
                    AnalyticUtils.sendEvent("INTERSTITIAL failed to load", false, p)
                    mainHandler.post { loadCallback.onAdFailedToLoad(error) }
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(TAG, "[$placement] loadInterstitial onAdLoaded: $adUnitId")
                    val p = hashMapOf("name" to adUnitId, "placement" to placement)
                    AnalyticUtils.sendEvent("INTERSTITIAL loaded", false, p)
                    // The ad is passed on as is; attaching event callbacks (for example one built
                    // by wrapOnMainThread) is left to the caller.
                    mainHandler.post { loadCallback.onAdLoaded(ad) }
                }
            },
        )
    }

    /**
     * Load a native ad. Callbacks are delivered on the main thread.
     */
    fun loadNative(
        adUnitId: String,
        loaderCallback: NativeAdLoaderCallback,
        placement: String = "unknown",
    ) {
        // Same fail-fast path as the interstitial loader, but the error goes to the native loader
        // callback because the generic load callback is null.
        if (!MobileAds.isInitialized()) {
            reportSdkNotInitialized(adUnitId, placement, "NATIVE", null, loaderCallback)
            return
        }
        Log.d(TAG, "[$placement] loadNative: $adUnitId")
        val params = hashMapOf("name" to adUnitId, "placement" to placement)
        AnalyticUtils.sendEvent("NATIVE load", false, params)
        // The request lists only the NATIVE ad type.
        val adRequest = NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE)).build()
        NativeAdLoader.load(
            adRequest,
            object : NativeAdLoaderCallback {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "[$placement] loadNative onAdFailedToLoad: $adUnitId ${error.message}")
                    val p = hashMapOf(
                        "name" to adUnitId,
                        "placement" to placement,
                        "error_code" to error.code,
                        "error_message" to error.message
                    )
                    AnalyticUtils.sendEvent("NATIVE failed to load", false, p)
                    mainHandler.post { loaderCallback.onAdFailedToLoad(error) }
                }

                // Success path: log, send the "NATIVE loaded" analytics event, then post the ad to
                // the caller's loader callback on the main thread.
                override fun onNativeAdLoaded(ad: NativeAd) {
                    Log.d(TAG, "[$placement] loadNative onNativeAdLoaded: $adUnitId")
                    val p = hashMapOf("name" to adUnitId, "placement" to placement)
                    AnalyticUtils.sendEvent("NATIVE loaded", false, p)
                    mainHandler.post { loaderCallback.onNativeAdLoaded(ad) }
                }
            },
        )
    }

    /**
     * Load a rewarded ad. Callbacks are delivered on the main thread.
     */
    fun loadRewardedAd(
        adUnitId: String,
        loadCallback: AdLoadCallback<RewardedAd>,
    ) {
        // This loader takes no placement, so its fail-fast analytics use "unknown", while the
        // events further down carry only the ad unit name.
        if (!MobileAds.isInitialized()) {
            reportSdkNotInitialized(adUnitId, "unknown", "REWARDED", loadCallback)
            return
        }
        Log.d(TAG, "loadRewardedAd: $adUnitId")
        val params = hashMapOf("name" to adUnitId)
        AnalyticUtils.sendEvent("REWARDED load", false, params)
        val request = AdRequest.Builder(adUnitId).build()
        RewardedAd.load(
            request,
            object : AdLoadCallback<RewardedAd> {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "loadRewardedAd onAdFailedToLoad: $adUnitId ${error.message}")
                    val p = hashMapOf(
                        "name" to adUnitId,
                        "error_code" to error.code,
                        "error_message" to error.message
                    )
                    AnalyticUtils.sendEvent("REWARDED failed to load", false, p)
                    // Error details go to analytics before the caller gets the error on the main
                    // thread.
                    mainHandler.post { loadCallback.onAdFailedToLoad(error) }
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d(TAG, "loadRewardedAd onAdLoaded: $adUnitId")
                    val p = hashMapOf("name" to adUnitId)
                    AnalyticUtils.sendEvent("REWARDED loaded", false, p)
                    mainHandler.post { loadCallback.onAdLoaded(ad) }
                }
            },
        )
    }

    // ---- Main-thread callback wrappers ----

    fun wrapOnMainThread(cb: InterstitialAdEventCallback): InterstitialAdEventCallback {
        // Each SDK event is reposted to the main thread for the wrapped callback. Arguments such
        // as the error or AdValue are captured in the posted lambda.
        return object : InterstitialAdEventCallback {
            override fun onAdShowedFullScreenContent() {
                mainHandler.post { cb.onAdShowedFullScreenContent() }
            }

            override fun onAdDismissedFullScreenContent() {
                mainHandler.post { cb.onAdDismissedFullScreenContent() }
            }

            override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                mainHandler.post { cb.onAdFailedToShowFullScreenContent(error) }
            }

            override fun onAdImpression() {
                mainHandler.post { cb.onAdImpression() }
            }

            override fun onAdClicked() {
                mainHandler.post { cb.onAdClicked() }
            }

            override fun onAdPaid(adValue: AdValue) {
                mainHandler.post { cb.onAdPaid(adValue) }
            }
        }
    }

    /**
     * Native counterpart of the wrapper above, covering only impression, click and paid events.
     */
    fun wrapOnMainThread(cb: NativeAdEventCallback): NativeAdEventCallback {
        return object : NativeAdEventCallback {
            override fun onAdImpression() {
                mainHandler.post { cb.onAdImpression() }
            }

            override fun onAdClicked() {
                mainHandler.post { cb.onAdClicked() }
            }

            override fun onAdPaid(adValue: AdValue) {
                mainHandler.post { cb.onAdPaid(adValue) }
            }
        }
    }

    /**
     * Same reposting for rewarded events; the overrides match the interstitial wrapper one for
     * one.
     */
    fun wrapOnMainThread(cb: RewardedAdEventCallback): RewardedAdEventCallback {
        return object : RewardedAdEventCallback {
            override fun onAdShowedFullScreenContent() {
                mainHandler.post { cb.onAdShowedFullScreenContent() }
            }

            override fun onAdDismissedFullScreenContent() {
                mainHandler.post { cb.onAdDismissedFullScreenContent() }
            }

            override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                mainHandler.post { cb.onAdFailedToShowFullScreenContent(error) }
            }

            override fun onAdImpression() {
                mainHandler.post { cb.onAdImpression() }
            }

            override fun onAdClicked() {
                mainHandler.post { cb.onAdClicked() }
            }

            override fun onAdPaid(adValue: AdValue) {
                mainHandler.post { cb.onAdPaid(adValue) }
            }
        }
    }

    /**
     * Base interstitial callback that sends an analytics event for each lifecycle event.
     * Subclasses provide `context`. Callers can assign `ad` after loading so paid events can name
     * the adapter that served it.
     */
    abstract class CustomInterstitialAdEventCallback(
        val adId: String,
        val placement: String
    ) : InterstitialAdEventCallback {
        /**
         * Stays null until a caller assigns it. While null, onAdPaid reports a null adNetwork.
         */
        var ad: InterstitialAd? = null
        /**
         * Read only by onAdPaid, which forwards it to the paid-impression logger.
         */
        abstract val context: Context

        override fun onAdClicked() {
            Log.d(TAG, "[$placement] interstitial onAdClicked")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("INTERSTITIAL clicked", false, params)
        }

        override fun onAdDismissedFullScreenContent() {
            Log.d(TAG, "[$placement] interstitial onAdDismissedFullScreenContent")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("INTERSTITIAL dismissed", false, params)
        }
        /**
         * Placement appears only in the log line; the analytics params carry the name plus error
         * code and message.
         */
        override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
            Log.d(TAG, "[$placement] interstitial onAdFailedToShowFullScreenContent: ${error.message}")
            val params = hashMapOf(
                "name" to adId,
                "error_code" to error.code,
                "error_message" to error.message
            )
            AnalyticUtils.sendEvent("INTERSTITIAL failed to show", false, params)
        }
        override fun onAdImpression() {
            Log.d(TAG, "[$placement] interstitial onAdImpression")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("INTERSTITIAL impression", false, params)
        }
        /**
         * Paid events go to the paid-impression logger, not sendEvent, and include placement.
         * Example: if `ad` was assigned and has responseInfo, adNetwork is its adapterClassName;
         * if `ad` is null, adNetwork is null.
         */
        override fun onAdPaid(adValue: AdValue) {
            val adLoad = ad?.responseInfo
            val adapterName = if (ad == null || adLoad == null) null else adLoad.adapterClassName
            AnalyticUtils.logPaidAdImpressionInterstitial(
                context = context,
                adValue = adValue,
                adUnitID = adId,
                adNetwork = adapterName,
                placement = placement
            )
        }
        override fun onAdShowedFullScreenContent() {
            Log.d(TAG, "[$placement] interstitial onAdShowedFullScreenContent")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("INTERSTITIAL showed", false, params)
        }
    }

    /**
     * Native variant of the base callback, covering click, impression and paid events only; there
     * are no show or dismiss overrides here.
     */
    abstract class CustomNativeAdEventCallback(
        val adId: String,
        val placement: String
    ) : NativeAdEventCallback {
        var ad: NativeAd? = null
        abstract val context: Context

        override fun onAdClicked() {
            Log.d(TAG, "[$placement] native onAdClicked")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("NATIVE clicked", false, params)
        }
        override fun onAdImpression() {
            Log.d(TAG, "[$placement] native onAdImpression")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("NATIVE impression", false, params)
        }
        /**
         * Adapter name is resolved as in the interstitial base and sent to the native
         * paid-impression logger.
         */
        override fun onAdPaid(adValue: AdValue) {
            val adLoad = ad?.responseInfo
            val adapterName = if (ad == null || adLoad == null) null else adLoad.adapterClassName
            AnalyticUtils.logPaidAdImpressionNative(
                context = context,
                adValue = adValue,
                adUnitID = adId,
                adNetwork = adapterName,
                placement = placement
            )
        }
    }

    /**
     * Rewarded variant with the same six overrides and analytics as the interstitial base, using
     * "REWARDED" event names.
     */
    abstract class CustomRewardedAdEventCallback(
        val adId: String,
        val placement: String
    ) : RewardedAdEventCallback {
        var ad: RewardedAd? = null
        abstract val context: Context

        override fun onAdClicked() {
            Log.d(TAG, "[$placement] rewarded onAdClicked")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("REWARDED clicked", false, params)
        }
        override fun onAdDismissedFullScreenContent() {
            Log.d(TAG, "[$placement] rewarded onAdDismissedFullScreenContent")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("REWARDED dismissed", false, params)
        }
        override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
            Log.d(TAG, "[$placement] rewarded onAdFailedToShowFullScreenContent: ${error.message}")
            val params = hashMapOf(
                "name" to adId,
                "error_code" to error.code,
                "error_message" to error.message
            )
            AnalyticUtils.sendEvent("REWARDED failed to show", false, params)
        }
        override fun onAdImpression() {
            Log.d(TAG, "[$placement] rewarded onAdImpression")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("REWARDED impression", false, params)
        }
        /**
         * The null adapter name when `ad` or its responseInfo is missing follows the same rule as
         * the other two bases.
         */
        override fun onAdPaid(adValue: AdValue) {
            val adLoad = ad?.responseInfo
            val adapterName = if (ad == null || adLoad == null) null else adLoad.adapterClassName
            AnalyticUtils.logPaidAdImpressionRewarded(
                context = context,
                adValue = adValue,
                adUnitID = adId,
                adNetwork = adapterName,
                placement = placement
            )
        }
        /**
         * Sends the "REWARDED showed" event, tagged only with the ad unit name.
         */
        override fun onAdShowedFullScreenContent() {
            Log.d(TAG, "[$placement] rewarded onAdShowedFullScreenContent")
            val params = hashMapOf("name" to adId)
            AnalyticUtils.sendEvent("REWARDED showed", false, params)
        }
    }
}
