// Stand-in for the Google Mobile Ads AdValue (its API jar is not served by Maven Central): the paid
// value of one impression.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)
