// Stand-in for the Google Mobile Ads NativeAd (its API jar is not served by Maven Central): no
// native ad is ever loaded here, so none is made.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

/**
 * Lacks the SDK's headline, body, icon and destroy().
 */
class NativeAd private constructor() {

    val responseInfo: ResponseInfo? = null

    /** No impression is ever paid here, so the listener is never called. */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
    }
}
