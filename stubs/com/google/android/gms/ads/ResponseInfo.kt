// Stand-in for the Google Mobile Ads ResponseInfo (its API jar is not served by Maven Central).
package com.google.android.gms.ads

/**
 * The SDK's ResponseInfo also gives a response id.
 */
class ResponseInfo(val mediationAdapterClassName: String?)
