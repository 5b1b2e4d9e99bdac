// Stand-in for Yandex AppMetrica AdType (not served by Maven Central in the version the app calls).
package com.yandex.metrica

/**
 * Only three kinds are listed, while AppMetrica's AdType also has BANNER, MREC and OTHER.
 */
enum class AdType {
    INTERSTITIAL,
    NATIVE,
    REWARDED
}
