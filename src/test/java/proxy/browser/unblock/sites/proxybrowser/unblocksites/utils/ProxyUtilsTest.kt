/*
 * Tests how ProxyUtils sets the JVM-wide http and https proxy system properties, from user
 * preferences or from a ProxyModel. It also checks how ProxyUtils answers WebView proxy auth and
 * reports readiness. ProxyUtils gets its preferences by injection from BrowserApp.appComponent,
 * and the tests write them through prefs. System properties outlive a test, so tearDown clears
 * them.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.app.Activity
import android.webkit.HttpAuthHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.clearProxyProperties
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyModel

@RunWith(RobolectricTestRunner::class)
class ProxyUtilsTest {

    private val utils = ProxyUtils().also { BrowserApp.appComponent.inject(it) }
    /**
     * A getter, so each use reads the injected preferences.
     */
    private val prefs get() = utils.mUserPreferences
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val answers = mutableListOf<String>()
    private val handler = object : HttpAuthHandler() {
        override fun proceed(username: String, password: String) {
            answers += "$username/$password"
        }
    }

    @After
    fun tearDown() = clearProxyProperties()

    /**
     * Returns http host, http port, https host and https port, in that order; an unset property is
     * null.
     */
    private fun applied() = listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort")
        .map { System.getProperty(it) }

    @Test
    fun serverIsAppliedAnswersItsAuthAndDisconnectClearsIt() {
        prefs.proxyChoice = ProxyUtils.PROXY_SERVER
        prefs.proxyHost = "10.0.0.5"
        // A server choice with only a host saved is not ready until connect.
        assertFalse(utils.isProxyReady(activity))

        utils.connect(activity, ProxyModel(ip = "10.0.0.5", port = 3128, login = "user", password = "secret"))
        assertEquals(listOf("10.0.0.5", "3128", "10.0.0.5", "3128"), applied())
        assertTrue(utils.isProxyReady(activity))
        // Auth is answered only for the exact host:port of the connected server; another host gets
        // false and no proceed call.
        assertFalse(utils.onProxyAuthRequest(handler, "10.0.0.6:3128"))
        assertTrue(utils.onProxyAuthRequest(handler, "10.0.0.5:3128"))
        assertEquals(listOf("user/secret"), answers)

        utils.disconnect(activity)
        assertEquals(listOf(null, null, null, null), applied())
        // Disconnect resets the choice to NO_PROXY, which counts as ready, and auth is no longer
        // answered.
        assertEquals(ProxyUtils.NO_PROXY, prefs.proxyChoice)
        assertTrue(utils.isProxyReady(activity))
        assertFalse(utils.onProxyAuthRequest(handler, "10.0.0.5:3128"))
    }

    @Test
    fun manualProxyIsAppliedWithoutLoginAndBlankHostClears() {
        prefs.proxyChoice = ProxyUtils.PROXY_MANUAL
        prefs.proxyHost = "192.168.1.9"
        prefs.proxyPort = 8888
        // A login is set without a password, and the manual proxy is expected not to answer auth
        // for its host.
        prefs.proxyLogin = "user"
        utils.updateProxySettings(activity)
        assertEquals(listOf("192.168.1.9", "8888", "192.168.1.9", "8888"), applied())
        assertTrue(utils.isProxyReady(activity))
        assertFalse(utils.onProxyAuthRequest(handler, "192.168.1.9"))

        // A blank host counts as none: the properties are cleared and the proxy is not ready.
        prefs.proxyHost = " "
        utils.updateProxySettings(activity)
        assertNull(System.getProperty("http.proxyHost"))
        assertFalse(utils.isProxyReady(activity))
    }

    @Test
    fun i2pIsNotReadyWhileI2PAndroidDoesNotRun() {
        prefs.proxyChoice = ProxyUtils.PROXY_I2P
        utils.updateProxySettings(activity)
        // I2P points both schemes at localhost:4444, but it is not ready because I2P Android is
        // not running, and a toast says so.
        assertEquals(listOf("localhost", "4444", "localhost", "4444"), applied())
        assertFalse(utils.isProxyReady(activity))
        assertEquals(activity.getString(proxy.browser.unblock.sites.proxybrowser.unblocksites.R.string.i2p_not_running),
            ShadowToast.getTextOfLatestToast())
    }
}
