// Stand-in for the Google Mobile Ads OnPaidEventListener (its API jar is not served by Maven
// Central).
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
