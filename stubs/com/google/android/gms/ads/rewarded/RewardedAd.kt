// Stand-in for the Google Mobile Ads RewardedAd (its API jar is not served by Maven Central): there
// is no ad server here, so every load answers "no fill" on the main thread after a short delay.
package com.google.android.gms.ads.rewarded

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

/**
 * Lacks the SDK's show and fullScreenContentCallback, and no test hook lets a load succeed.
 */
class RewardedAd private constructor(val adUnitId: String) {

    val responseInfo = ResponseInfo(null)

    /** No impression is ever paid here, so the listener is never called. */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).postDelayed({
                loadCallback.onAdFailedToLoad(LoadAdError.noFill())
            }, 300)
        }
    }
}
