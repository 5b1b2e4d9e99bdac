/*
 * Tests how AppConfigUtils turns remote config values into the eight start-page shortcuts and the
 * video banner site, depending on the install-source flags stored through BrowserApp. remote()
 * injects values as remote config defaults and blocks until they can be read. clearRemote empties
 * them after each test. Shortcut slots are keyed "1" to "8". Each pin is three keys,
 * pin_<prefix>_<slot>_title, _url and _icon, with prefix gclid or utm, and each prefix has its own
 * pin_<prefix>_home_enabled switch.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

@RunWith(RobolectricTestRunner::class)
class AppConfigUtilsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Remote values as the remote config gives them (as its defaults: nothing is fetched offline). */
    private fun remote(values: Map<String, Any>) {
        // setDefaultsAsync applies the map later. Each call therefore adds a fresh MARK value
        // taken from nanoTime, and the loop waits until getString returns it, which shows the
        // whole map has landed. The test fails if this takes over five seconds.
        val config = FirebaseRemoteConfig.getInstance()
        val mark = System.nanoTime().toString()
        config.setDefaultsAsync(values + (MARK to mark))
        val deadline = System.currentTimeMillis() + 5000
        while (config.getString(MARK) != mark) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
    }

    /**
     * Leaves only the mark key in place, so one test's pins and flags never reach the next test.
     */
    @After
    fun clearRemote() = remote(emptyMap())

    private fun pin(prefix: String, slot: Int, title: String, icon: String = "https://icons.example/$slot.png") = mapOf(
        "pin_${prefix}_${slot}_title" to title,
        "pin_${prefix}_${slot}_url" to "https://$prefix$slot.example/",
        "pin_${prefix}_${slot}_icon" to icon
    )

    /**
     * Titles of slots 1 to 8 in order. The !! makes the test fail if any slot is missing from the
     * map.
     */
    private fun titles() = AppConfigUtils.getRemoteStartPageSite(app).let { sites -> (1..8).map { sites["$it"]!!.title } }

    private val defaults = listOf("Facebook", "Pinterest", "Games", "Netflix", "TED", "Quiz", "Instagram", "Booking")

    @Test
    fun startPageSitesFollowTheInstallSourceAndItsSwitch() {
        // Without a context the result is an empty map, not the defaults.
        assertTrue(AppConfigUtils.getRemoteStartPageSite(null).isEmpty())
        remote(pin("gclid", 1, "G1") + pin("utm", 1, "U1") + ("pin_utm_home_enabled" to true))
        // Organic install: the defaults whatever the remote says.
        assertEquals(defaults, titles())
        // With no install flag set, slot 3 keeps its built-in link even though remote pins exist.
        assertEquals("https://dsbrowser.atmegame.com/", AppConfigUtils.getRemoteStartPageSite(app)["3"]!!.url)

        // UTM install with the utm switch on: only slot 1 takes the remote pin, and slots 2 to 8
        // keep their defaults.
        BrowserApp.setValidUtmSource(app, true)
        assertEquals(listOf("U1") + defaults.drop(1), titles())
        // A gclid install reads the gclid pins, which are switched off here.
        BrowserApp.setValidGclid(app, true)
        assertEquals(defaults, titles())
        // Turning the gclid switch on lets the gclid install pick up its slot-1 pin.
        remote(pin("gclid", 1, "G1") + pin("utm", 1, "U1") + ("pin_utm_home_enabled" to true) + ("pin_gclid_home_enabled" to true))
        assertEquals(listOf("G1") + defaults.drop(1), titles())
    }

    @Test
    fun incompleteRemoteEntriesKeepTheirSlotsDefault() {
        // Slot 1 and slot 8 are complete and replace their defaults. Slot 2 has an empty icon and
        // slot 3 an empty title, so both keep their default entries.
        BrowserApp.setValidGclid(app, true)
        remote(pin("gclid", 1, "G1") + pin("gclid", 2, "G2", icon = "") + pin("gclid", 3, "") + pin("gclid", 8, "G8") +
            ("pin_gclid_home_enabled" to true))
        val sites = AppConfigUtils.getRemoteStartPageSite(app)
        assertEquals(listOf("G1") + defaults.subList(1, 7) + "G8", titles())
        // A remote entry carries 0 as its drawable resource, and its icon URL goes in the last
        // field.
        assertEquals(AppConfigUtils.Link("G1", "https://gclid1.example/", 0, "https://icons.example/1.png"), sites["1"])
        assertEquals(R.drawable.ic_site_pinterest, sites["2"]!!.icon)
    }

    @Test
    fun videoSiteNeedsTheFlagAUtmInstallAndAReadableList() {
        // A one-element JSON array. Its numeric icon 3 is not expected to reach the result, which
        // reports -1.
        val list = """[{"title":"V","url":"https://video.example/","icon":3,"iconUri":"https://video.example/i.png"}]"""
        BrowserApp.setValidUtmSource(app, true)
        remote(mapOf("banner_site_list" to list))
        // UTM install and a readable list, but enabled_site is unset, so the url is empty.
        assertEquals("", AppConfigUtils.getVideoSiteData(app).url)

        remote(mapOf("enabled_site" to true, "banner_site_list" to list))
        val site = AppConfigUtils.getVideoSiteData(app)
        assertEquals("https://video.example/", site.url)
        assertEquals("https://video.example/i.png", site.iconUri)
        assertEquals(-1, site.icon)

        // With the flag on, an unparsable list and a missing list both give an empty url.
        remote(mapOf("enabled_site" to true, "banner_site_list" to "{not a list"))
        assertEquals("", AppConfigUtils.getVideoSiteData(app).url)
        remote(mapOf("enabled_site" to true))
        assertEquals("", AppConfigUtils.getVideoSiteData(app).url)

        // The flag and a valid list are not enough without a UTM install.
        BrowserApp.setValidUtmSource(app, false)
        remote(mapOf("enabled_site" to true, "banner_site_list" to list))
        assertEquals("", AppConfigUtils.getVideoSiteData(app).url)
    }

    companion object {
        private const val MARK = "test_mark"
    }
}
