// Stand-in for the Google Mobile Ads AdError (its API jar is not served by Maven Central).
package com.google.android.gms.ads

/**
 * Has no domain or cause, unlike the SDK's AdError.
 */
open class AdError(val code: Int, val message: String) {

    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$message)"
}
