/*
 * Loads AdMob interstitial and rewarded ads and reports each ad event to AnalyticUtils while
 * logging it. The retrying loadInterstitial races a one-shot Timer deadline against repeated load
 * attempts. Local flags shared by the timer thread, a main-thread post and the load callback
 * decide which side reports to the ILoadCallback. The returned AdLoader lets the caller silence
 * both sides. The other loaders and the abstract callback classes only add an analytics event and
 * a log line before or around the SDK call, so subclasses should call super to keep those events.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Timer
import java.util.TimerTask

object AdUtils {

    /**
     * Holds the deadline of the most recent retrying load; each call overwrites it, so it is
     * copied into a local before any use.
     */
    private var timer: Timer? = null

    /**
     * Starts one load, retries after each failure and gives up after maxLoadingTime milliseconds.
     * With maxTimes = 5, each failure bumps retryCount: 1 through 4 are below 5 and retry, and the
     * fifth failure makes it 5 and reports. That is five attempts in all, and a maxTimes of 1 or
     * less means a single attempt.
     */
    fun loadInterstitial(
        context: Context,
        adId: String,
        loadCallback: ILoadCallback,
        maxLoadingTime: Long = 10000,
        maxTimes: Int = 5
    ): AdLoader {
        Log.d(TAG, "loadInterstitial")
        // These locals are captured by the timer task, the main-thread runnable, the load callback
        // and the returned AdLoader, so all of them see one shared set of flags.
        var isCanceled = false
        var isTimeUp = false
        var isLoaded = false
        var retryCount = 0

        // Reports a failure if no ad has been loaded within maxLoadingTime
        timer = Timer().apply {
            // Fires once after maxLoadingTime, by default 10000 ms, that is 10 s.
            schedule(object : TimerTask() {
                override fun run() {
                    Log.d(TAG, "timer: isLoaded=$isLoaded")
                    // The deadline fires once; its thread ends with it.
                    this@apply.cancel()

                    if (isLoaded || isCanceled) {
                        return
                    }

                    // Set before posting so that any load result arriving later, including one
                    // from a retry still in flight, is dropped.
                    isTimeUp = true
                    // Hands the failure report to the main thread, because the TimerTask runs on
                    // the Timer's own thread.
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            // cancelLoad or a load may run between the post and this callback,
                            // so check again.
                            if (isCanceled || isLoaded) {
                                return
                            }

                            loadCallback.onFailedToLoadInterstitial()
                        }
                    })
                }
            }, maxLoadingTime)
        }
        // This call's own deadline: a later call replaces timer, not this.
        val deadline = timer

        // The same callback object serves every attempt; retries pass it along as this, so
        // retryCount accumulates across attempts.
        tryLoadInterstitial(context, adId, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d(TAG, "onAdFailedToLoad: isCanceled=$isCanceled; isTimeUp=$isTimeUp;")
                // The analytics event is sent for every failed attempt, even when the result is
                // then ignored because of cancel or timeout.
                AnalyticUtils.sendEvent(
                    "Interstitial failed to load",
                    false,
                    hashMapOf(
                        "name" to adId,
                        "error_code" to loadAdError.code,
                        "error_message" to loadAdError.message
                    )
                )

                // Once cancelled or timed out, there is no retry and no report; the timer side or
                // the caller already owns the outcome.
                if (isCanceled || isTimeUp) {
                    return
                }

                Log.d(TAG, "onAdFailedToLoad: retryCount=$retryCount")
                retryCount++

                if (retryCount < maxTimes) {
                    tryLoadInterstitial(context, adId, this)
                } else {
                    // Reported here, so the deadline must not report it again.
                    deadline?.cancel()
                    loadCallback.onFailedToLoadInterstitial()
                }
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                Log.d(TAG, "onAdLoaded: isCanceled=$isCanceled; isTimeUp=$isTimeUp")
                AnalyticUtils.sendEvent(
                    "Interstitial loaded",
                    false,
                    hashMapOf("name" to adId)
                )

                // A late success is still counted in analytics but not delivered, so the caller
                // never gets an ad after seeing a timeout failure.
                if (isCanceled || isTimeUp) {
                    return
                }

                // Keeps the pending timer from reporting a failure, and ends its thread.
                isLoaded = true
                deadline?.cancel()
                loadCallback.onSuccessLoadInterstitial(interstitialAd)
            }
        })

        // Cancelling does not stop a load the SDK has already started; the flags only make its
        // result be ignored, and the deadline is cancelled so it cannot report.
        return object : AdLoader {
            override fun cancelLoad() {
                Log.d(TAG, "cancelLoad")
                deadline?.cancel()
                isCanceled = true
            }
        }
    }

    /**
     * Each attempt sends a start event and builds a fresh default AdRequest.
     */
    private fun tryLoadInterstitial(
        context: Context,
        adId: String,
        interstitialAdLoadCallback: InterstitialAdLoadCallback
    ) {
        AnalyticUtils.sendEvent(
            "Interstitial start load",
            false,
            hashMapOf("name" to adId)
        )
        InterstitialAd.load(
            context,
            adId,
            AdRequest.Builder().build(),
            interstitialAdLoadCallback
        )
    }

    /**
     * Single attempt with no deadline or retry; the caller supplies the request and callback. The
     * event name is built from the enum name, giving "INTERSTITIAL load".
     */
    fun loadInterstitial(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        interstitialAdLoadCallback: InterstitialAdLoadCallback
    ) {
        Log.d(TAG, "loadInterstitial: $adUnitId")
        AnalyticUtils.sendEvent(
            "${CustomFullScreenContentCallback.AdType.INTERSTITIAL} load",
            false,
            hashMapOf("name" to adUnitId)
        )
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            interstitialAdLoadCallback
        )
    }

    /**
     * Same single-attempt pattern for rewarded ads, logging "REWARDED load".
     */
    fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        rewardedAdLoadCallback: RewardedAdLoadCallback
    ) {
        Log.d(TAG, "loadRewardedAd: $adUnitId")
        AnalyticUtils.sendEvent(
            "${CustomFullScreenContentCallback.AdType.REWARDED} load",
            false,
            hashMapOf("name" to adUnitId)
        )
        RewardedAd.load(
            context,
            adUnitId,
            adRequest,
            rewardedAdLoadCallback
        )
    }

    /**
     * Each full-screen callback sends an event named by the enum constant plus an action, for
     * example "REWARDED clicked", tagged with adId.
     */
    abstract class CustomFullScreenContentCallback(
        val adId: String,
        val adType: AdType
    ) : FullScreenContentCallback() {

        override fun onAdClicked() {
            super.onAdClicked()
            Log.d(TAG, "onAdClicked")
            AnalyticUtils.sendEvent(
                "${adType} clicked",
                false,
                hashMapOf("name" to adId)
            )
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            Log.d(TAG, "onAdDismissedFullScreenContent")
            AnalyticUtils.sendEvent(
                "${adType} dismissed",
                false,
                hashMapOf("name" to adId)
            )
        }

        /**
         * Only the failure event carries the SDK error code and message besides the name.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            Log.d(TAG, "onAdFailedToShowFullScreenContent")
            AnalyticUtils.sendEvent(
                "${adType} failed to show",
                false,
                hashMapOf(
                    "name" to adId,
                    "error_code" to adError.code,
                    "error_message" to adError.message
                )
            )
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Log.d(TAG, "onAdImpression")
            AnalyticUtils.sendEvent(
                "${adType} impression",
                false,
                hashMapOf("name" to adId)
            )
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            Log.d(TAG, "onAdShowedFullScreenContent")
            AnalyticUtils.sendEvent(
                "${adType} showed",
                false,
                hashMapOf("name" to adId)
            )
        }

        enum class AdType {
            INTERSTITIAL,
            REWARDED
        }
    }

    /**
     * These event names start with "INTERSTITIAL" in capitals, so they are counted separately from
     * the "Interstitial …" events of the retrying loader.
     */
    abstract class CustomInterstitialAdLoadCallback(val adId: String) :
        InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            Log.d(TAG, "onAdFailedToLoad: $loadAdError")
            AnalyticUtils.sendEvent(
                "${CustomFullScreenContentCallback.AdType.INTERSTITIAL} failed to load",
                false,
                hashMapOf(
                    "name" to adId,
                    "error_code" to loadAdError.code,
                    "error_message" to loadAdError.message
                )
            )
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            super.onAdLoaded(interstitialAd)
            Log.d(TAG, "onAdLoaded")
            AnalyticUtils.sendEvent(
                "${CustomFullScreenContentCallback.AdType.INTERSTITIAL} loaded",
                false,
                hashMapOf("name" to adId)
            )
        }
    }

    /**
     * Mirrors the interstitial load callback with the "REWARDED" prefix.
     */
    abstract class CustomRewardedAdLoadCallback(val adId: String) : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            Log.d(TAG, "onAdFailedToLoad: $loadAdError")
            AnalyticUtils.sendEvent(
                "${CustomFullScreenContentCallback.AdType.REWARDED} failed to load",
                false,
                hashMapOf(
                    "name" to adId,
                    "error_code" to loadAdError.code,
                    "error_message" to loadAdError.message
                )
            )
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            super.onAdLoaded(rewardedAd)
            Log.d(TAG, "onAdLoaded")
            AnalyticUtils.sendEvent(
                "${CustomFullScreenContentCallback.AdType.REWARDED} loaded",
                false,
                hashMapOf("name" to adId)
            )
        }
    }

    /**
     * Uses a fixed "NATIVE" prefix instead of AdType; its failure event sends only the name, and
     * the error message goes only to the log.
     */
    abstract class CustomNativeAdListener(val adId: String) : AdListener() {

        override fun onAdClicked() {
            super.onAdClicked()
            Log.d(TAG, "onAdClicked")
            AnalyticUtils.sendEvent(
                "NATIVE clicked",
                false,
                hashMapOf("name" to adId)
            )
        }

        override fun onAdClosed() {
            super.onAdClosed()
            Log.d(TAG, "onAdClosed")
            AnalyticUtils.sendEvent(
                "NATIVE closed",
                false,
                hashMapOf("name" to adId)
            )
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            Log.d(TAG, "onAdFailedToLoad: ${adError.message}")
            AnalyticUtils.sendEvent(
                "NATIVE failed to load",
                false,
                hashMapOf("name" to adId)
            )
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Log.d(TAG, "onAdImpression")
            AnalyticUtils.sendEvent(
                "NATIVE impression",
                false,
                hashMapOf("name" to adId)
            )
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.d(TAG, "onAdLoaded")
            AnalyticUtils.sendEvent(
                "NATIVE loaded",
                false,
                hashMapOf("name" to adId)
            )
        }

        override fun onAdOpened() {
            super.onAdOpened()
            Log.d(TAG, "onAdOpened")
            AnalyticUtils.sendEvent(
                "NATIVE ad opened",
                false,
                hashMapOf("name" to adId)
            )
        }
    }

    /**
     * Receives the outcome of the retrying loadInterstitial: success comes from onAdLoaded, and
     * failure comes either from the deadline or after the last retry fails.
     */
    interface ILoadCallback {
        fun onSuccessLoadInterstitial(interstitialAd: InterstitialAd)
        fun onFailedToLoadInterstitial()
    }

    private const val TAG = "AdUtils"

    /**
     * Returned by the retrying loadInterstitial so the caller can stop the deadline and suppress
     * later reports.
     */
    interface AdLoader {
        fun cancelLoad()
    }
}
