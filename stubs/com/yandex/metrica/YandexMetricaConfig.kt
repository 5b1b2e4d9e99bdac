// Stand-in for Yandex AppMetrica config (not served by Maven Central in the version the app calls).
package com.yandex.metrica

class YandexMetricaConfig private constructor(val apiKey: String) {

    /**
     * No options can be set here, while AppMetrica's builder also sets logging, session timeout
     * and more.
     */
    class Builder internal constructor(private val apiKey: String) {
        fun build(): YandexMetricaConfig = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
