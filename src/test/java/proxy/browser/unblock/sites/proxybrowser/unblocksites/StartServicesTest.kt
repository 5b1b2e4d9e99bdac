/*
 * Robolectric tests of what BrowserApp starts as the process moves between background and
 * foreground. Each test begins from a stopped process lifecycle and an empty YandexMetrica event
 * list, and drives ProcessLifecycleOwner by hand. The tests check the analytics session and the
 * fields events carry, the built-in defaults and empty referrer when offline, a missing remote
 * switch read as disabled, and the daily notification NotificationService stores in Firestore.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.firestore.FirebaseFirestore
import com.yandex.metrica.YandexMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications.DeferredPushManager
import proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications.NotificationService
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.InstallHelper

/** What BrowserApp starts besides the screens: analytics session, remote config, referrer, daily push. */
@RunWith(RobolectricTestRunner::class)
class StartServicesTest {

    private val app = RuntimeEnvironment.getApplication() as BrowserApp

    /** Android moves the process lifecycle as the first activity starts and the last one stops. */
    private fun process(event: Lifecycle.Event) =
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)

    @Before
    fun background() {
        // Stopping first makes each test's ON_START a fresh move to the foreground, and clearing
        // the events means a test sees only its own.
        process(Lifecycle.Event.ON_STOP)
        YandexMetrica.events.clear()
    }

    @After
    fun stop() = process(Lifecycle.Event.ON_STOP)

    @Test
    fun processStartBeginsSessionThatEventsCarry() {
        val analytics = app.getSharedPreferences("AnalyticUtils", Context.MODE_PRIVATE)
        // The session id goes from 0 to 1 on the first start, and events from the main screen
        // carry it as session_id, together with session_1 set to true.
        assertEquals(0L, analytics.getLong("id", 0))
        process(Lifecycle.Event.ON_START)
        assertEquals(1L, analytics.getLong("id", 0))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { YandexMetrica.events.isNotEmpty() }
        // The start page reports the remote video site switched off (its default)
        val event = YandexMetrica.events.first { it.name == "Config: site disabled" }
        assertEquals(1L, event.params!!["session_id"])
        assertEquals(true, event.params!!["session_1"])
        process(Lifecycle.Event.ON_STOP)
        assertTrue(analytics.getLong("last_update", 0) > 0)
    }

    @Test
    fun offlineStartKeepsRemoteDefaultsAndStoresNoReferrer() {
        // Waits for the app's log line saying the remote config was not applied, then checks the
        // built-in values.
        waitUntil { ShadowLog.getLogsForTag(BrowserApp.TAG).any { it.msg.startsWith("remote config not applied") } }
        assertEquals(40L, app.interstitialInterval)
        assertFalse(app.mSwitchSaveAppmetrica)
        assertEquals("8.8.4.4", app.mDns1)
        // No Play Store here: the referrer service is unavailable
        assertEquals("", InstallHelper.getFullReferrer(app))
        assertFalse(BrowserApp.isValidUtmSource(app))
    }

    @Test
    fun missingRemoteSwitchReadsAsDisabled() {
        // The document's current value is saved here and written back in finally, so other tests
        // find it as before.
        val switch = FirebaseFirestore.getInstance().collection("start_page_url_switch").document("switch")
        val enabled = switch.get().result.get("enabled")
        switch.delete()
        try {
            // Clearing the stored value and rerunning onCreate makes the app read the switch
            // again; a non-empty value means that read has finished.
            BrowserApp.setSwitchStartPageSite(app, "")
            app.onCreate()
            waitUntil { BrowserApp.getSwitchStartPageSiteEnabled(app).isNotEmpty() }
            assertEquals("disabled", BrowserApp.getSwitchStartPageSiteEnabled(app))
        } finally {
            switch.set(mapOf("enabled" to enabled))
        }
    }

    @Test
    fun processStartSchedulesTheDailyPush() {
        process(Lifecycle.Event.ON_START)
        // ON_START also starts NotificationService. The test runs it with that same intent and
        // waits until it stops itself.
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1).get()
        waitUntil { shadowOf(service).isStoppedBySelf }

        val user = DeferredPushManager.getInstance(app).mInstanceId
        val firestore = FirebaseFirestore.getInstance()
        // Exactly one notification with need_user_state set to without_state must exist for this
        // user. The user document's user_state is written later, hence the wait.
        val daily = firestore.collection("notifications").whereEqualTo("user_id", user)
            .whereEqualTo("need_user_state", "without_state").get().result.single()
        assertEquals(app.getString(R.string.notification_daily_title), daily.get("title"))
        assertEquals(BrowserApp.DAILY_PUSH_DELAY, daily.get("delay"))
        waitUntil { firestore.collection("users").document(user).get().result.exists() }
        assertEquals("without_state", firestore.collection("users").document(user).get().result.get("user_state"))
    }
}
