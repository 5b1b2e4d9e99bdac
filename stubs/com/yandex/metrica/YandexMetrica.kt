// Stand-in for Yandex AppMetrica (not served by Maven Central in the version the app calls): sends
// nothing; it records what the app reports so a test can read it.
package com.yandex.metrica

import android.app.Application
import android.content.Context
import android.util.Log
import java.util.Collections

object YandexMetrica {

    private const val TAG = "YandexMetrica"

    /** One reportEvent call, with a copy of its parameters. */
    data class Event(val name: String, val params: Map<String, Any>?)

    @JvmStatic
    val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

    @JvmStatic
    val adRevenues: MutableList<AdRevenue> = Collections.synchronizedList(mutableListOf())

    /** The config of the last activate call, null before it. */
    @JvmStatic
    var config: YandexMetricaConfig? = null
        private set

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        // Only the config is kept, whereas AppMetrica starts its reporter with it.
        this.config = config
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
    }

    @JvmStatic
    fun reportEvent(eventName: String) {
        reportEvent(eventName, null)
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any>?) {
        Log.d(TAG, "reportEvent: $eventName $attributes")
        events += Event(eventName, attributes?.toMap())
    }

    @JvmStatic
    fun reportAdRevenue(adRevenue: AdRevenue) {
        Log.d(TAG, "reportAdRevenue: $adRevenue")
        adRevenues += adRevenue
    }
}
