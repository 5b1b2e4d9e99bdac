/*
 * Turns AdMob paid-impression callbacks into revenue reports for Firebase Analytics, AppMetrica
 * (YandexMetrica), Firestore and an HTTP endpoint, and tags custom events with a session number.
 * Each logPaidAdImpression* method installs a listener. When the ad SDK reports a paid value, the
 * listener feeds logRevenue, logPaidAdImpression, logAppMetrica, logAppMetricaInFirestore and
 * logLtv in that order. State lives in the SharedPreferences file named by SP_NAME: a resettable
 * revenue total, a lifetime total, one sent-flag per LTV threshold, the session number, the
 * last-used time and the AppMetrica device id. Session numbers advance through
 * tryUpdateAppSessionId and updateAppLastTime, and sendEvent reads the current number each time it
 * reports.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.gson.JsonObject
import com.yandex.metrica.AdRevenue
import com.yandex.metrica.AdType
import com.yandex.metrica.YandexMetrica

import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

object AnalyticUtils {

    /**
     * Preference key for the session counter that sendEvent attaches; it reads as 0 when absent.
     */
    private val KEY_SESSION_NUMBER = "id"
    private val KEY_LAST_UPDATE = "last_update"
    /**
     * Session gap in milliseconds, compared against differences of Date().time, so 60,000 ms is
     * one minute.
     */
    private val TIMEOUT = 60 * 1000

    /**
     * Key of the resettable total used by logRevenue; it holds a Double written as a string in
     * currency units, because callers divide micros by 1,000,000 before adding.
     */
    private val KEY_VALUE_MICROS = "value_micros"
    /**
     * Key of the lifetime total used by logLtv; no method resets it.
     */
    private val KEY_VALUE_LTV = "value_ltv"

    /**
     * Each AD_LTV_* string is both the Firebase event name and the preference key of its sent-once
     * flag, so renaming one changes both and lets that threshold fire again.
     */
    private val AD_LTV_003 = "ad_ltv_003"
    private val AD_LTV_005 = "ad_ltv_005"
    private val AD_LTV_008 = "ad_ltv_008"
    private val AD_LTV_01 = "ad_ltv_01"
    private val AD_LTV_02 = "ad_ltv_02"
    private val AD_LTV_03 = "ad_ltv_03"
    private val AD_LTV_04 = "ad_ltv_04"
    private val AD_LTV_05 = "ad_ltv_05"
    private val AD_LTV_06 = "ad_ltv_06"
    private val AD_LTV_07 = "ad_ltv_07"
    private val AD_LTV_08 = "ad_ltv_08"
    private val AD_LTV_09 = "ad_ltv_09"
    private val AD_LTV_1 = "ad_ltv_1"

    private val SP_NAME = "AnalyticUtils"
    /**
     * Holds the id written by saveAppMetricaDeviceId and copied into each Firestore row.
     */
    private val KEY_APPMETRICA_DEVICE_ID = "appmetrica_DEVICE_ID"

    private val TAG = "AnalyticUtils"

    /**
     * One client shared by every impression POST, so all calls go through the same connection pool
     * and dispatcher.
     */
    val okHttpClient = OkHttpClient()


    /**
     * When params is passed, the session entries are added to that same map, so the caller sees
     * them afterwards; if BrowserApp.get() returns null, no session entries are added. For
     * example, session 4 adds session_id=4 and session_4=true. Firebase gets every value as a
     * string via toString, while AppMetrica always receives the map as is, whether or not
     * needFirebase is set.
     */
    fun sendEvent(event: String, needFirebase: Boolean = false, params: MutableMap<String, Any>? = null) {
        val eventParams = params ?: mutableMapOf()

        BrowserApp.get()?.let { app ->
            val sessionId = getSessionId(app)
            eventParams["session_id"] = sessionId
            eventParams["session_$sessionId"] = true
        }

        if (needFirebase) {
            val firebaseParams = Bundle()
            eventParams.forEach {
                firebaseParams.putString(it.key, it.value.toString())
            }
            Firebase.analytics.logEvent(event, firebaseParams)
        }
        Log.d(TAG, "${event}: ${eventParams.entries.map { "${it.key}: ${it.value}" }.joinToString()}")

        YandexMetrica.reportEvent(event, eventParams)
    }

    /**
     * Only registers the listener; nothing is logged until the SDK reports a paid event. For
     * example, 2,500 micros becomes 0.0025 for logRevenue and logLtv, while logAppMetrica and
     * Firestore receive the raw 2,500.
     */
    fun logPaidAdImpressionInterstitial(context: Context, interstitialAd: InterstitialAd, placement: String) {
        interstitialAd.setOnPaidEventListener { adValue ->
            val valueMicros = adValue.valueMicros
            val currencyCode: String = adValue.currencyCode
            val mediationAdapterClassName = interstitialAd.responseInfo.mediationAdapterClassName

            logRevenue(context, (valueMicros / 1000000.0), currencyCode)
            logPaidAdImpression(context, mediationAdapterClassName, adValue, "interstitialAd", interstitialAd.adUnitId)
            logAppMetrica(interstitialAd.adUnitId, valueMicros, currencyCode, adValue.precisionType.toString(), AdType.INTERSTITIAL, mediationAdapterClassName, placement)
            logAppMetricaInFirestore(context, valueMicros)
            logLtv(context, valueMicros / 1000000.0, currencyCode)
        }
    }

    /**
     * Same flow as the interstitial variant, but the unit name comes from the caller and
     * responseInfo may be null. The adapter class name can then be null, and logAppMetrica reports
     * the network as Admob.
     */
    fun logPaidAdImpressionNative(context: Context, nativeAd: NativeAd, adUnitName: String, placement: String) {
        nativeAd.setOnPaidEventListener { adValue ->
            val valueMicros = adValue.valueMicros
            val currencyCode = adValue.currencyCode
            val mediationAdapterClassName = nativeAd.responseInfo?.mediationAdapterClassName

            logRevenue(context, (valueMicros / 1000000.0), currencyCode)
            logPaidAdImpression(context, mediationAdapterClassName, adValue, "nativeAd", adUnitName)
            logAppMetrica(adUnitName, valueMicros, currencyCode, adValue.precisionType.toString(), AdType.NATIVE, mediationAdapterClassName, placement)
            logAppMetricaInFirestore(context, valueMicros)
            logLtv(context, valueMicros / 1000000.0, currencyCode)
        }
    }

    /**
     * Same flow as the interstitial variant, with the rewarded ad type and the ad's own unit id.
     */
    fun logPaidAdImpressionRewarded(context: Context, rewardedAd: RewardedAd, placement: String) {
        rewardedAd.setOnPaidEventListener { adValue ->
            val valueMicros = adValue.valueMicros
            val currencyCode: String = adValue.currencyCode
            val mediationAdapterClassName = rewardedAd.responseInfo.mediationAdapterClassName

            logRevenue(context, (valueMicros / 1000000.0), currencyCode)
            logPaidAdImpression(context, mediationAdapterClassName, adValue, "rewardedAd", rewardedAd.adUnitId)
            logAppMetrica(rewardedAd.adUnitId, valueMicros, currencyCode, adValue.precisionType.toString(), AdType.REWARDED, mediationAdapterClassName, placement)
            logAppMetricaInFirestore(context, valueMicros)
            logLtv(context, valueMicros / 1000000.0, currencyCode)
        }
    }

    /**
     * Sends paid_ad_impression with the value both in currency units and as raw micros in a
     * string. The HTTP report depends on a flag in a different preferences file, sp_proxy_browser.
     * Only the exact string 1 enables it, and a missing key reads as empty, so nothing is posted.
     */
    private fun logPaidAdImpression(context: Context, mediationAdapterClassName: String?, adValue: AdValue, adFormat: String, adUnitName: String) {
        val params = Bundle()
        params.putString("ad_platform", "AdMob")
        // Can be null for native ads, in which case the Bundle stores a null string.
        params.putString("ad_source", mediationAdapterClassName)
        params.putString("ad_format", adFormat)
        params.putString("ad_unit_name", adUnitName)
        params.putDouble("value", adValue.valueMicros / 1000000.0)
        params.putString("valuemicros", adValue.valueMicros.toString())
        params.putString("currency", adValue.currencyCode)
        params.putString("precision", adValue.precisionType.toString())

        Firebase.analytics.logEvent("paid_ad_impression", params)

        val sp = context.getSharedPreferences("sp_proxy_browser", Context.MODE_PRIVATE)
        val adImp = sp.getString("ad_imp", "") ?: ""
        if (adImp == "1") {
            sendAdImpressionToAPI(context, adValue)
        }

    }

    /**
     * The value is in currency units. Amounts build up until the total
     * reaches 0.01, then one ad_revenue_001 event carries the whole total and the total goes back
     * to 0. Three impressions of 0.004: 0.004, 0.008, then 0.012 is reported and reset.
     */
    private fun logRevenue(context: Context, value: Double, currencyCode: String) {
        Log.d(TAG, "logRevenue: value=$value")
        addValueMicros(context, value)
        val totalValue = getValueMicros(context)
        // The comparison runs after adding, so the impression that crosses 0.01 is part of the
        // reported total.
        if (totalValue >= 0.01) {
            val params = Bundle()
            params.putDouble("value", totalValue)
            params.putString("currency", currencyCode)

            Firebase.analytics.logEvent("ad_revenue_001", params)
            // AppMetrica gets only the event name here, without value or currency.
            YandexMetrica.reportEvent("ad_revenue_001")

            // A total below 0.01 is kept in preferences and carries over across app restarts until
            // a later impression pushes it past the threshold.
            resetValueMicros(context)
        }
    }

    /**
     * Adds to the lifetime total and fires each threshold event at most once while its preference
     * flag persists. Every check runs on each call, so one large impression can cross several
     * thresholds. For example, from 0.0 an impression worth 0.12 fires ad_ltv_003, ad_ltv_005,
     * ad_ltv_008 and ad_ltv_01 in one call, each carrying 0.12.
     */
    private fun logLtv(context: Context, value: Double, currencyCode: String) {
        Log.d(TAG, "logLtv: value=$value")
        addValueLtv(context, value)
        val totalValue = getValueLtv(context)

        // One bundle holding the cumulative total is reused for every threshold fired in this
        // call.
        val params = Bundle()
        params.putDouble("value", totalValue)
        params.putString("currency", currencyCode)

        // The flag is set right after logging, so later calls with higher totals skip this
        // threshold.
        if (totalValue >= 0.03 && !isValueLtvSend(context, AD_LTV_003)) {
            Firebase.analytics.logEvent(AD_LTV_003, params)
            setIsValueLtvSend(context, AD_LTV_003)
        }
        if (totalValue >= 0.05 && !isValueLtvSend(context, AD_LTV_005)) {
            Firebase.analytics.logEvent(AD_LTV_005, params)
            setIsValueLtvSend(context, AD_LTV_005)
        }
        if (totalValue >= 0.08 && !isValueLtvSend(context, AD_LTV_008)) {
            Firebase.analytics.logEvent(AD_LTV_008, params)
            setIsValueLtvSend(context, AD_LTV_008)
        }
        if (totalValue >= 0.1 && !isValueLtvSend(context, AD_LTV_01)) {
            Firebase.analytics.logEvent(AD_LTV_01, params)
            setIsValueLtvSend(context, AD_LTV_01)
        }
        if (totalValue >= 0.2 && !isValueLtvSend(context, AD_LTV_02)) {
            Firebase.analytics.logEvent(AD_LTV_02, params)
            setIsValueLtvSend(context, AD_LTV_02)
        }
        if (totalValue >= 0.3 && !isValueLtvSend(context, AD_LTV_03)) {
            Firebase.analytics.logEvent(AD_LTV_03, params)
            setIsValueLtvSend(context, AD_LTV_03)
        }
        if (totalValue >= 0.4 && !isValueLtvSend(context, AD_LTV_04)) {
            Firebase.analytics.logEvent(AD_LTV_04, params)
            setIsValueLtvSend(context, AD_LTV_04)
        }
        if (totalValue >= 0.5 && !isValueLtvSend(context, AD_LTV_05)) {
            Firebase.analytics.logEvent(AD_LTV_05, params)
            setIsValueLtvSend(context, AD_LTV_05)
        }
        if (totalValue >= 0.6 && !isValueLtvSend(context, AD_LTV_06)) {
            Firebase.analytics.logEvent(AD_LTV_06, params)
            setIsValueLtvSend(context, AD_LTV_06)
        }
        if (totalValue >= 0.7 && !isValueLtvSend(context, AD_LTV_07)) {
            Firebase.analytics.logEvent(AD_LTV_07, params)
            setIsValueLtvSend(context, AD_LTV_07)
        }
        if (totalValue >= 0.8 && !isValueLtvSend(context, AD_LTV_08)) {
            Firebase.analytics.logEvent(AD_LTV_08, params)
            setIsValueLtvSend(context, AD_LTV_08)
        }
        if (totalValue >= 0.9 && !isValueLtvSend(context, AD_LTV_09)) {
            Firebase.analytics.logEvent(AD_LTV_09, params)
            setIsValueLtvSend(context, AD_LTV_09)
        }
        if (totalValue >= 1.0 && !isValueLtvSend(context, AD_LTV_1)) {
            Firebase.analytics.logEvent(AD_LTV_1, params)
            setIsValueLtvSend(context, AD_LTV_1)
        }
    }

    /**
     * Stored in SP_NAME for logAppMetricaInFirestore to read when it builds each row.
     */
    fun saveAppMetricaDeviceId(context: Context, deviceId: String) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_APPMETRICA_DEVICE_ID, deviceId).apply()
    }

    /**
     * Returns false both when no id was saved and when an empty string was saved.
     */
    fun isSavedAppMetricaDeviceId(context: Context): Boolean {
        val savedDeviceId = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_APPMETRICA_DEVICE_ID, "") ?: ""
        return savedDeviceId.isNotEmpty()
    }

    /**
     * Skips the write only when the app instance exists and its mSwitchSaveAppmetrica flag is
     * false; with no app instance the row is still written. A device id that was never saved is
     * stored as the literal error. ad_revenue is the raw micros value, and the timestamp is local
     * time in day/month/year order with seconds.
     */
    private fun logAppMetricaInFirestore(context: Context, valueMicros: Long) {
        val app = BrowserApp.get()
        if (app != null && !app.mSwitchSaveAppmetrica) return

        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val appmetricaDeviceId = sp.getString(KEY_APPMETRICA_DEVICE_ID, "error") ?: "error"
        val date: Date = Calendar.getInstance().time
        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        val strDate: String = dateFormat.format(date)

        val db = FirebaseFirestore.getInstance()
        val data = hashMapOf(
            "appmetrica_device_id" to appmetricaDeviceId,
            "event_timestamp" to strDate,
            "ad_revenue" to valueMicros
        )
        // add creates a new document with a generated id for each impression and completes
        // asynchronously.
        db.collection("appmetrica_data")
            .add(data)
            .addOnSuccessListener { documentReference ->
            }
            .addOnFailureListener { e ->
            }
    }

    /**
     * The network name falls back to Admob when no adapter class name is known.
     * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217. The ad
     * unit id is used as both the unit id and the unit name.
     */
    private fun logAppMetrica(adId: String, valueMicros: Long, currencyCode: String, precisionType: String, adType: AdType, adapterClassName: String?, placement: String) {
        val adRevenue: AdRevenue = AdRevenue.newBuilder(valueMicros, Currency.getInstance(currencyCode))
            .withAdNetwork(adapterClassName ?: "Admob")
            .withAdType(adType)
            .withAdPlacementName(placement)
            .withPrecision(precisionType)
            .withAdUnitId(adId)
            .withAdUnitName(adId)
            .build()
        YandexMetrica.reportAdRevenue(adRevenue)
    }

    /**
     * Increments the session number when at least TIMEOUT ms have passed since the stored
     * last-used time, or when no time is stored. For example, with last use at 1,000,000, a call
     * at 1,030,000 gives a 30,000 gap and keeps the session, while a call at 1,065,000 gives
     * 65,000 and adds one. On first run the number goes from 0 to 1 and the last-used time is set.
     * After that, only updateAppLastTime refreshes the time, so it must be called for gaps to
     * count from the latest use.
     */
    fun tryUpdateAppSessionId(appContext: Context) {
        Log.d(TAG, "tryUpdateAppSessionId")

        val sessionNumber = getSessionId(appContext)
        val lastAppTime = getAppLastUsed(appContext)
        val currentTime = Date().time

        if (currentTime - lastAppTime >= TIMEOUT || lastAppTime == 0L) {
            setSessionId(appContext, sessionNumber + 1)
        }

        if (lastAppTime == 0L) {
            setAppLastUsed(appContext, currentTime)
        }
    }

    /**
     * Stores the current time in milliseconds as the reference for the next tryUpdateAppSessionId
     * gap.
     */
    fun updateAppLastTime(appContext: Context) {
        Log.d(TAG, "updateAppLastTime")
        setAppLastUsed(appContext, Date().time)
    }


    private fun getSessionId(appContext: Context): Long {
        val sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val result = sp.getLong(KEY_SESSION_NUMBER, 0)
        Log.d(TAG, "getSessionId: $result")
        return result
    }

    private fun setSessionId(appContext: Context, sessionNumber: Long) {
        Log.d(TAG, "setSessionId: $sessionNumber")
        val sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sp.edit().putLong(KEY_SESSION_NUMBER, sessionNumber).apply()
    }

    private fun getAppLastUsed(appContext: Context): Long {
        val sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        return sp.getLong(KEY_LAST_UPDATE, 0)
    }

    private fun setAppLastUsed(appContext: Context, time: Long) {
        val sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sp.edit().putLong(KEY_LAST_UPDATE, time).apply()
    }

    /**
     * Posts JSON with the referrer from InstallHelper and the raw micros value. The call is
     * enqueued, so it runs off the caller's thread and the callbacks come later on OkHttp's
     * threads. The catch covers building and enqueueing the request; network errors arrive in
     * onFailure instead.
     */
    private fun sendAdImpressionToAPI(context: Context, adValue: AdValue) {
        try {
            val jsonObject = JsonObject().apply {
                addProperty("referrer", InstallHelper.getFullReferrer(context))
                addProperty("value", adValue.valueMicros)
            }
            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

            val request = Request.Builder()
                .url("https://imp.adstats.example/impression")
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build()

            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }

                override fun onResponse(call: Call, response: Response) {
                    // Closing the response releases its connection back to the shared client; the
                    // body is never read.
                    response.close()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the string 0.0 so the next parse in addValueMicros or getValueMicros returns zero.
     */
    private fun resetValueMicros(context: Context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_VALUE_MICROS, "0.0").apply()
    }

    private fun addValueMicros(context: Context, value: Double) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val currentValue = (sp.getString(KEY_VALUE_MICROS, "0.0") ?: "").toDouble()
        val newValue = currentValue + value
        Log.d(TAG, "currentValue=$currentValue; newValue=$newValue")
        sp.edit().putString(KEY_VALUE_MICROS, newValue.toString()).apply()
    }

    private fun getValueMicros(context: Context): Double {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        return (sp.getString(KEY_VALUE_MICROS, "0.0") ?: "0.0").toDouble()
    }

    /**
     * Same read, add and write as addValueMicros, but on the lifetime key.
     */
    private fun addValueLtv(context: Context, value: Double) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val currentValue = (sp.getString(KEY_VALUE_LTV, "0.0") ?: "0.0").toDouble()
        val newValue = currentValue + value
        Log.d(TAG, "currentValue=$currentValue; newValue=$newValue")
        sp.edit().putString(KEY_VALUE_LTV, newValue.toString()).apply()
    }

    private fun getValueLtv(context: Context): Double {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        return (sp.getString(KEY_VALUE_LTV, "0.0") ?: "0.0").toDouble()
    }

    /**
     * Flags default to false, so a threshold with no stored flag counts as not yet sent.
     */
    private fun isValueLtvSend(context: Context, adLtv: String): Boolean {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(adLtv, false)
    }

    private fun setIsValueLtvSend(context: Context, adLtv: String) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(adLtv, true).apply()
    }
}
