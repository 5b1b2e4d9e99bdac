/*
 * Tests AdUtils' interstitial loading: its retries, its overall deadline and cancelation, and how
 * MainActivity's clear screen reacts. Attempts are counted through the start-load events in
 * YandexMetrica.events, which clearEvents empties before each test. InterstitialAd.testFill
 * decides whether a load returns an ad, and noFill resets it afterwards because the flag is
 * static. Retries run on the main looper while the deadline runs on real time, so tests combine
 * idle() with Thread.sleep to move one past the other.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.yandex.metrica.YandexMetrica
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Records every callback call in order, so a second report shows up as a second entry.
     */
    private val results = mutableListOf<String>()
    private val callback = object : AdUtils.ILoadCallback {
        override fun onSuccessLoadInterstitial(interstitialAd: InterstitialAd) { results += "loaded" }
        override fun onFailedToLoadInterstitial() { results += "failed" }
    }

    @Before
    fun clearEvents() = YandexMetrica.events.clear()

    @After
    fun noFill() { InterstitialAd.testFill = false }

    /**
     * Each load request logs one start event, so this count equals the number of attempts.
     */
    private fun attempts() = YandexMetrica.events.count { it.name == "Interstitial start load" }

    /** The ad service answers on the main thread; the deadline runs on real time. */
    private fun idle(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    private fun openClearScreen(): MainActivity {
        // ACTION_SERVICE_CLEAR opens the clear screen, which asks for an interstitial first.
        val intent = Intent(app, MainActivity::class.java).setAction(IntentHelper.ACTION_SERVICE_CLEAR)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun clearScreenShowsResultOnceAfterFiveFailedLoads() {
        val main = openClearScreen()
        // With no fill, every attempt fails. Within 5000 ms of looper time the test expects five
        // attempts, one toast and the menu container hidden.
        idle(5000)
        assertEquals(5, attempts())
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(View.GONE, main.findViewById<View>(R.id.fl_menu).visibility)
    }

    @Test
    fun premiumUserClearsWithoutAds() {
        // commit writes synchronously, so the flag is saved before the activity starts.
        app.getSharedPreferences("adRemoved", Context.MODE_PRIVATE).edit().putBoolean("adRemoved", true).commit()
        val main = openClearScreen()
        idle(100)
        // The clean has started (on resume), with no ad asked for
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_menu)!!.isResumed)
        assertEquals(0, attempts())
    }

    @Test
    fun failureIsReportedOnceAfterMaxTimes() {
        // The load gets three attempts and a 300 ms deadline. 2000 ms of looper time runs all the
        // retries while little real time passes.
        AdUtils.loadInterstitial(app, "unit", callback, maxLoadingTime = 300, maxTimes = 3)
        idle(2000)
        assertEquals(3, attempts())
        assertEquals(listOf("failed"), results)
        // The deadline passes after the report
        Thread.sleep(500)
        idle(100)
        assertEquals(listOf("failed"), results)
    }

    @Test
    fun adLoadedAfterDeadlineIsDropped() {
        InterstitialAd.testFill = true
        // The 300 ms real sleep lets the 50 ms deadline pass before the looper delivers the ad.
        AdUtils.loadInterstitial(app, "unit", callback, maxLoadingTime = 50)
        Thread.sleep(300)
        idle(0)
        assertEquals(listOf("failed"), results)
        // The late ad still logs its loaded event, but it never reaches the callback as a success.
        idle(1000)
        assertEquals(listOf("failed"), results)
        assertEquals(1, YandexMetrica.events.count { it.name == "Interstitial loaded" })
    }

    @Test
    fun canceledLoadReportsNothingAndStopsRetrying() {
        val loader = AdUtils.loadInterstitial(app, "unit", callback, maxLoadingTime = 200)
        // The load is canceled right after its first request. Neither further idling nor passing
        // the 200 ms deadline may retry or report.
        loader.cancelLoad()
        idle(3000)
        Thread.sleep(400)
        idle(100)
        assertEquals(1, attempts())
        assertEquals(emptyList<String>(), results)
    }
}
