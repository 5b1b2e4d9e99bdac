/*
 * Runs InstallHelper.initialize against a Play Store install referrer service registered in the
 * shadow PackageManager. It checks what the helper parses, stores in preferences, records in
 * Firestore and reports in its install_params event. The service reads the referrer field each
 * time it answers, so a test sets that field before calling initialize(). The flow finishes
 * asynchronously, and its Firestore write and saved flag land later, so the tests wait with
 * waitUntil.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.firestore.FirebaseFirestore
import com.yandex.metrica.YandexMetrica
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
import proxy.browser.unblock.sites.proxybrowser.unblocksites.waitUntil

@RunWith(RobolectricTestRunner::class)
class InstallHelperTest {

    private val app = RuntimeEnvironment.getApplication() as BrowserApp
    /**
     * Holds the answer for the next referrer request; each test sets it.
     */
    private var referrer = ""

    /** A Play Store whose install referrer service answers [referrer]. */
    @Before
    fun playStore() {
        // Registers the store package, its referrer service and the intent filter the service is
        // bound by, so that bindService reaches the Stub below.
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 80837300 })
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            // Answers every call with the current referrer under install_referrer.
            override fun c(args: Bundle): Bundle = Bundle().apply { putString("install_referrer", referrer) }
        })
        YandexMetrica.events.clear()
    }

    /**
     * Reads the Task result without waiting for it, which is why calls are wrapped in waitUntil.
     * The query matches on the referer field.
     */
    private fun installs() = FirebaseFirestore.getInstance().collection("installs_full_referrer")
        .whereEqualTo("referer", referrer).get().result

    /** Runs the install flow until its "install_params" event, which it returns. */
    private fun initialize(): Map<String, Any>? {
        InstallHelper.initialize(app)
        waitUntil { YandexMetrica.events.any { it.name == "install_params" } }
        // Events are cleared after reading, so later checks see only what follows.
        return YandexMetrica.events.last { it.name == "install_params" }.params.also { YandexMetrica.events.clear() }
    }

    @Test
    fun referrerWithCampaignIsStoredAndRecordedOnce() {
        // rl is percent-encoded and is expected back decoded. adimp is stored in preferences as
        // the text "1".
        referrer = "utm_source=fb_12_34&gclid=abc&utm_campaign=spring&adimp=1&rl=https%3A%2F%2Fsite.example%2Fl"
        assertEquals("spring", initialize()!!["campaign"])
        assertTrue(BrowserApp.isValidUtmSource(app))
        assertTrue(BrowserApp.isValidGclid(app))
        assertEquals("fb_12_34", InstallHelper.getReferrer(app))
        assertEquals("https://site.example/l", BrowserApp.getRlUrl(app))
        assertEquals("1", app.getSharedPreferences(BrowserApp.SP_PROXY_BROWSER, Context.MODE_PRIVATE).getString(BrowserApp.SP_AD_IMP, ""))

        waitUntil { installs().size() == 1 }
        assertTrue((installs().single().get("firebase_id") as String).isNotEmpty())
        // Once recorded, a later start neither asks the Play Store nor records again
        waitUntil { app.getSharedPreferences("install_helper", Context.MODE_PRIVATE).getBoolean("install_saved", false) }
        InstallHelper.initialize(app)
        assertEquals(1, installs().size())
        assertTrue(YandexMetrica.events.isEmpty())
    }

    @Test
    fun partWithoutValueIsSkipped() {
        // The trailing & leaves an empty part, which is skipped instead of breaking the parse.
        referrer = "utm_source=fb_12_34&"
        assertEquals("fb_12_34", initialize()!!["utm_source"])
        assertTrue(BrowserApp.isValidUtmSource(app))
    }

    @Test
    fun sourceNeedsWordAndTwoNumbersAndGclidAValue() {
        referrer = "gclid=abc&utm_campaign=spring"
        // With no utm_source the source is invalid, yet gclid is still parsed and valid.
        assertEquals(false, initialize()!!["is_valid_utm_source"])
        // Without a source nothing is stored, so the next start asks again
        assertTrue(BrowserApp.isValidGclid(app))
        assertEquals("no_utm_source", InstallHelper.getReferrer(app))

        // fb_12 has only one number and gclid is empty. rl is expected to stay empty here even
        // though the referrer carries one.
        referrer = "utm_source=fb_12&gclid=&rl=https%3A%2F%2Fsite.example%2Fl"
        initialize()
        assertFalse(BrowserApp.isValidUtmSource(app))
        assertFalse(BrowserApp.isValidGclid(app))
        assertEquals("fb_12", InstallHelper.getReferrer(app))
        assertEquals("", BrowserApp.getRlUrl(app))
    }
}
