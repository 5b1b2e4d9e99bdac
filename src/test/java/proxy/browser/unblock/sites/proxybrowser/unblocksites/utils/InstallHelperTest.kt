package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.firestore.FirebaseFirestore
import com.yandex.metrica.YandexMetrica
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

@RunWith(RobolectricTestRunner::class)
class InstallHelperTest {

    private val app = RuntimeEnvironment.getApplication() as BrowserApp
    private var referrer = ""

    /** A Play Store whose install referrer service answers [referrer]. */
    @Before
    fun playStore() {
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 80837300 })
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(args: Bundle): Bundle = Bundle().apply { putString("install_referrer", referrer) }
        })
        YandexMetrica.events.clear()
    }

    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun installs() = FirebaseFirestore.getInstance().collection("installs_full_referrer")
        .whereEqualTo("referer", referrer).get().result

    private fun initialize(): YandexMetrica.Event {
        InstallHelper.initialize(app)
        settleUntil { YandexMetrica.events.any { it.name == "install_params" } }
        return YandexMetrica.events.last { it.name == "install_params" }.also { YandexMetrica.events.clear() }
    }

    @Test
    fun referrerWithCampaignIsStoredAndRecordedOnce() {
        referrer = "utm_source=fb_12_34&gclid=abc&utm_campaign=spring&adimp=1&rl=https%3A%2F%2Fsite.example%2Fl"
        val event = initialize()
        assertEquals(true, event.params!!["is_valid_utm_source"])
        assertEquals(true, event.params!!["is_valid_gclid"])
        assertEquals("spring", event.params!!["campaign"])
        assertTrue(BrowserApp.isValidUtmSource(app))
        assertTrue(BrowserApp.isValidGclid(app))
        assertEquals("fb_12_34", BrowserApp.getUtmSource(app))
        assertEquals("https://site.example/l", BrowserApp.getRlUrl(app))
        assertEquals("1", app.getSharedPreferences(BrowserApp.SP_PROXY_BROWSER, Context.MODE_PRIVATE).getString(BrowserApp.SP_AD_IMP, ""))
        assertEquals(referrer, InstallHelper.getFullReferrer(app))

        settleUntil { installs().size() == 1 }
        val install = installs().single()
        assertEquals(app.packageName, install.get("bundle"))
        assertTrue((install.get("firebase_id") as String).isNotEmpty())
        // Once recorded, a later start neither asks the Play Store nor records again
        settleUntil { app.getSharedPreferences("install_helper", Context.MODE_PRIVATE).getBoolean("install_saved", false) }
        InstallHelper.initialize(app)
        settleUntil { true }
        assertEquals(1, installs().size())
        assertTrue(YandexMetrica.events.none { it.name == "install_params" })
    }

    @Test
    fun sourceNeedsWordAndTwoNumbersAndGclidAValue() {
        referrer = "gclid=abc&utm_campaign=spring"
        assertEquals(false, initialize().params!!["is_valid_utm_source"])
        // Without a source nothing is stored, so the next start asks again
        assertTrue(BrowserApp.isValidGclid(app))
        assertEquals("no_utm_source", InstallHelper.getReferrer(app))

        referrer = "utm_source=fb_12&gclid=&rl=https%3A%2F%2Fsite.example%2Fl"
        val event = initialize()
        assertEquals(false, event.params!!["is_valid_utm_source"])
        assertEquals(false, event.params!!["is_valid_gclid"])
        assertFalse(BrowserApp.isValidUtmSource(app))
        assertFalse(BrowserApp.isValidGclid(app))
        assertEquals("fb_12", InstallHelper.getReferrer(app))
        assertEquals("", BrowserApp.getRlUrl(app))
    }
}
