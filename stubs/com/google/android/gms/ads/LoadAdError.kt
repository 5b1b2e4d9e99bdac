// Stand-in for the Google Mobile Ads LoadAdError (its API jar is not served by Maven Central): the
// stand-in ad service answers every load with NO_FILL.
package com.google.android.gms.ads

/**
 * Has no getResponseInfo, unlike the SDK's LoadAdError.
 */
class LoadAdError internal constructor(code: Int, message: String) : AdError(code, message) {

    internal companion object {
        fun noFill() = LoadAdError(3, "No fill")
    }
}
