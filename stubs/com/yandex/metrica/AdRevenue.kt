// Stand-in for Yandex AppMetrica AdRevenue (not served by Maven Central in the version the app
// calls): the revenue of one ad impression, as YandexMetrica.reportAdRevenue records it.
package com.yandex.metrica

import java.util.Currency

data class AdRevenue(
    val adRevenueMicros: Long,
    val currency: Currency,
    val adNetwork: String?,
    val adType: AdType?,
    val adPlacementName: String?,
    val precision: String?,
    val adUnitId: String?,
    val adUnitName: String?
) {

    class Builder internal constructor(private val adRevenueMicros: Long, private val currency: Currency) {
        private var adNetwork: String? = null
        private var adType: AdType? = null
        private var adPlacementName: String? = null
        private var precision: String? = null
        private var adUnitId: String? = null
        private var adUnitName: String? = null

        fun withAdNetwork(value: String?): Builder = apply { adNetwork = value }
        fun withAdType(value: AdType?): Builder = apply { adType = value }
        fun withAdPlacementName(value: String?): Builder = apply { adPlacementName = value }
        fun withPrecision(value: String?): Builder = apply { precision = value }
        fun withAdUnitId(value: String?): Builder = apply { adUnitId = value }
        fun withAdUnitName(value: String?): Builder = apply { adUnitName = value }

        fun build(): AdRevenue = AdRevenue(
            adRevenueMicros, currency, adNetwork, adType, adPlacementName, precision, adUnitId, adUnitName
        )
    }

    /**
     * This stub has only the micros-and-Currency form of newBuilder, whereas the AppMetrica
     * AdRevenue also has newBuilder overloads that take the amount as a double or a BigDecimal.
     */
    companion object {
        @JvmStatic
        fun newBuilder(adRevenueMicros: Long, currency: Currency): Builder = Builder(adRevenueMicros, currency)
    }
}
