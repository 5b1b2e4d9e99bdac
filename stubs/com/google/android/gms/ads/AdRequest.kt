// Stand-in for the Google Mobile Ads AdRequest (its API jar is not served by Maven Central).
package com.google.android.gms.ads

class AdRequest private constructor() {

    /**
     * Takes no keywords or extras, unlike the SDK's builder.
     */
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
