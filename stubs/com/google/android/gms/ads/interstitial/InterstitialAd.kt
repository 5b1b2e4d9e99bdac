// Stand-in for the Google Mobile Ads InterstitialAd (its API jar is not served by Maven Central):
// there is no ad server here, so every load answers "no fill" on the main thread after a short
// delay, unless a test sets testFill.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class InterstitialAd private constructor(val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The adapter class name is always null here, unlike a served ad's.
     */
    val responseInfo = ResponseInfo(null)

    private var paidListener: OnPaidEventListener? = null

    /** No impression is ever paid here, so nothing calls the listener (a test may). */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    fun getOnPaidEventListener(): OnPaidEventListener? = paidListener

    /** There is nothing to show: the ad reports shown, impression, then dismissed. */
    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        /** Test hook: when true, loads succeed with an ad for the requested unit. */
        @JvmStatic
        var testFill = false

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            // The answer comes from testFill as read at this call, not from an ad server, so later
            // changes do not alter this load.
            val fill = testFill
            Handler(Looper.getMainLooper()).postDelayed({
                if (fill) loadCallback.onAdLoaded(InterstitialAd(adUnitId))
                else loadCallback.onAdFailedToLoad(LoadAdError.noFill())
            }, 300)
        }
    }
}
