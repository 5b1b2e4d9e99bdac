// Stand-in for Yandex AppMetrica Push (not served by Maven Central): no push service here; it only
// notes that init was called.
package com.yandex.metrica.push

import android.content.Context

object YandexMetricaPush {

    @JvmStatic
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun init(context: Context) {
        // Only the flag is set, whereas AppMetrica Push starts its push service here.
        isInitialized = true
    }
}
