/*
 * Tests that paid interstitial impressions add up to a running value and that each ad_ltv event
 * fires once, when that total crosses it. The RecordingAnalytics shadow replaces Firebase
 * Analytics and keeps the logged event names in a static list. The test loads an ad with testFill,
 * attaches the paid listener through logPaidAdImpressionInterstitial, and feeds it AdValue amounts
 * in micros.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnalyticUtilsTest.RecordingAnalytics::class])
class AnalyticUtilsTest {

    /** Firebase Analytics as seen from the app: the names of the events logged. */
    @Implements(value = FirebaseAnalytics::class, isInAndroidSdk = false)
    class RecordingAnalytics {
        /**
         * Replaces FirebaseAnalytics.logEvent; the params are ignored and only the event name is
         * kept.
         */
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            logged += name
        }

        companion object {
            /**
             * The list is static, so it keeps its entries across tests until something clears it.
             */
            val logged = mutableListOf<String>()
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun noFill() { InterstitialAd.testFill = false }

    @Test
    fun eachLtvThresholdIsSentOnce() {
        InterstitialAd.testFill = true
        var ad: InterstitialAd? = null
        AdUtils.loadInterstitial(app, "unit", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) { ad = interstitialAd }
        })
        // One second of looper time lets the load callback set ad.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        AnalyticUtils.logPaidAdImpressionInterstitial(app, ad!!, "test")
        // ltv is a lambda, so each call reads the current contents of the list.
        val ltv = { RecordingAnalytics.logged.filter { it.startsWith("ad_ltv") } }
        // Clears the events logged during loading and setup, so only the ones caused by paid
        // amounts remain.
        RecordingAnalytics.logged.clear()

        val paid = { micros: Long -> ad!!.getOnPaidEventListener()!!.onPaidEvent(AdValue(0, "USD", micros)) }
        // 20,000 micros is 0.02, which is below every expected threshold.
        paid(20_000)
        assertEquals(emptyList<String>(), ltv())
        // One impression crossing four thresholds sends the four
        paid(100_000)
        // The running total is now 120,000 micros, and the four expected names fit thresholds of
        // 0.03, 0.05, 0.08 and 0.1.
        assertEquals(listOf("ad_ltv_003", "ad_ltv_005", "ad_ltv_008", "ad_ltv_01"), ltv())
        paid(10_000)
        paid(80_000)
        // The total goes to 130,000 micros, which crosses nothing new, and then to 210,000, which
        // adds ad_ltv_02; no earlier name repeats.
        assertEquals(listOf("ad_ltv_003", "ad_ltv_005", "ad_ltv_008", "ad_ltv_01", "ad_ltv_02"), ltv())
    }
}
