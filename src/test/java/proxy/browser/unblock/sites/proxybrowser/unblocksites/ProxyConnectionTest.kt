package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.SearchView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyViewModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.BaseSuggestionsModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils

/** Runs the main looper until [done] holds; background threads (io scheduler, intent service) get time. */
fun waitUntil(done: () -> Boolean) {
    // done is checked first, so the function returns at once if it already holds. Otherwise it
    // sleeps 10 ms of real time and advances the main looper by 10 ms, failing with "timed out"
    // after five seconds.
    val deadline = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

fun clearProxyProperties() =
    listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort").forEach { System.clearProperty(it) }

@RunWith(RobolectricTestRunner::class)
class ProxyConnectionTest {

    private val app = RuntimeEnvironment.getApplication() as BrowserApp

    // System properties outlive a test
    @After
    fun tearDown() = clearProxyProperties()

    private fun appliedProxy() = "${System.getProperty("http.proxyHost")}:${System.getProperty("http.proxyPort")}"

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)

    /** Opens the proxy menu and waits until it shows both servers and [ready] holds. */
    private fun proxyMenu(main: MainActivity, ready: (RecyclerView) -> Boolean = { true }): RecyclerView {
        main.findViewById<View>(R.id.bb_current_proxy).performClick()
        // lateinit lets the list found inside the waiting lambda be returned. findViewById yields
        // null until the menu is inflated, which counts as not ready.
        lateinit var list: RecyclerView
        waitUntil {
            list = main.findViewById(R.id.rvProxy) ?: return@waitUntil false
            list.childCount == 2 && ready(list)
        }
        return list
    }

    @Test
    fun startConnectsMostFreeServerThenMenuConnectsAndDisconnects() {
        app.getSharedPreferences("adRemoved", Context.MODE_PRIVATE).edit().putBoolean("adRemoved", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // At start the highest priority server (premium, 9) is connected by itself
        waitUntil { appliedProxy() == "127.0.0.2:8082" }
        val prefs = app.getSharedPreferences(BrowserApp.SP_PROXY, Context.MODE_PRIVATE)
        // The chosen server's id is also saved in the proxy preferences.
        assertEquals(2, prefs.getInt(BrowserApp.SP_PROXY_ID, -1))
        assertEquals("Local Premium", text(main.window.decorView, R.id.tv_proxy).text)

        var list = proxyMenu(main)
        val rows = (0..1).map { list.getChildAt(it) }
        assertEquals(listOf("Local One", "Local Premium"), rows.map { text(it, R.id.tvTitle).text })
        assertEquals(listOf("Low speed", "High speed"), rows.map { text(it, R.id.tvConnectionValue).text })
        // createdFromResId shows which flag drawable each row loaded.
        assertEquals(listOf(R.drawable.us, R.drawable.de),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.ivCountryFlag).drawable).createdFromResId })
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.tvDisconnect).visibility)

        // Connect applies the proxy at once and shows a connecting status. After 500 ms of looper
        // time the status turns to success, and after one more second the menu closes.
        rows[0].findViewById<View>(R.id.tvConnect).performClick()
        val status = main.findViewById<TextView>(R.id.tvConnection)
        assertEquals("Connecting to Local One", status.text)
        assertEquals("127.0.0.1:8081", appliedProxy())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Success connected to Local One", status.text)
        assertEquals("Local One", text(main.window.decorView, R.id.tv_proxy).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.GONE, main.findViewById<View>(R.id.fl_menu).visibility)

        // Opened again, the menu shows the server connected; Disconnect clears the proxy
        list = proxyMenu(main) { it.getChildAt(0).findViewById<View>(R.id.tvDisconnect).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.tvConnect).visibility)
        list.getChildAt(0).findViewById<View>(R.id.tvDisconnect).performClick()
        assertNull(System.getProperty("http.proxyHost"))
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_proxy).visibility)
        // The property is cleared at once, but the Connect button comes back only after the posted
        // work runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tvConnect).visibility)

        // Left while connecting, the menu does not close the one opened next
        list.getChildAt(1).findViewById<View>(R.id.tvConnect).performClick()
        main.onBackPressedDispatcher.onBackPressed()
        proxyMenu(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.fl_menu).visibility)
    }

    @Test
    fun suggestionsGoThroughTheProxyInEffect() {
        app.getSharedPreferences("adRemoved", Context.MODE_PRIVATE).edit().putBoolean("adRemoved", true).commit()
        // The two servers of database.json act as proxies; the suggestions host answers only through them.
        val one = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 8081) }
        val premium = MockWebServer().apply { start(InetAddress.getByName("127.0.0.2"), 8082) }
        val answer = "<toplevel><CompleteSuggestion><suggestion data=\"cats\"/></CompleteSuggestion></toplevel>"
        // Each server has three answers queued; the final check expects exactly one request at
        // each.
        listOf(one, premium).forEach { proxy -> repeat(3) { proxy.enqueue(MockResponse().setBody(answer)) } }
        // Suggestions point at a .invalid host, which never resolves, so they are answered only
        // when they go through a proxy.
        System.setProperty(BaseSuggestionsModel.BASE_URL_PROPERTY, "http://suggestions.invalid/")
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitUntil { appliedProxy() == "127.0.0.2:8082" }
            val search = main.findViewById<SearchView>(R.id.search)
            search.requestFocus()
            fun type(word: String) {
                search.setText(word)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Waits up to five seconds for the next request a server took and returns the q value
            // from its request line, for example ca from a line containing q=ca followed by a
            // space.
            fun query(proxy: MockWebServer) = proxy.takeRequest(5, TimeUnit.SECONDS)?.requestLine?.substringAfter("q=")?.substringBefore(" ")
            fun menuButton(index: Int, button: Int) =
                proxyMenu(main) { it.getChildAt(index).findViewById<View>(button).visibility == View.VISIBLE }
                    .getChildAt(index).findViewById<View>(button)

            type("ca")
            assertEquals("ca", query(premium))
            // With no proxy, "do" reaches neither server. After the first server is connected,
            // "ho" goes through it, so each server sees exactly one request.
            menuButton(1, R.id.tvDisconnect).performClick()
            type("do")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            menuButton(0, R.id.tvConnect).performClick()
            type("ho")
            assertEquals("ho", query(one))
            assertEquals(listOf(1, 1), listOf(one.requestCount, premium.requestCount))
        } finally {
            System.clearProperty(BaseSuggestionsModel.BASE_URL_PROPERTY)
            one.shutdown()
            premium.shutdown()
        }
    }

    @Test
    fun pushedServerBecomesCurrentProxy() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without premium, start connects the first server.
        waitUntil { appliedProxy() == "127.0.0.1:8081" }
        val proxies = ViewModelProvider(main)[ProxyViewModel::class.java].getProxyList()

        // Firebase message with a notification, through MessagingService
        val bundle = Bundle().apply {
            putString("server", "10.0.0.7:3128")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New server")
        }
        // A pushed server value in host:port form becomes the proxy. An unknown host is added to
        // the list and shown by its address.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        waitUntil { appliedProxy() == "10.0.0.7:3128" }
        assertEquals("10.0.0.7", text(main.window.decorView, R.id.tv_proxy).text)
        assertEquals(listOf("127.0.0.1", "10.0.0.7"), proxies.value!!.map { it.ip })

        // Broadcast through MessagingReceiver and MessagingIntentService; a known server keeps its name
        MessagingReceiver().onReceive(app, Intent().putExtra("server", "127.0.0.1:8081"))
        // The receiver starts MessagingIntentService. Started services are drained until that one
        // is found, and it is then run with the same intent.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == MessagingIntentService::class.java.name }
        Robolectric.buildService(MessagingIntentService::class.java, started).create().startCommand(0, 1)
        waitUntil { appliedProxy() == "127.0.0.1:8081" }
        assertEquals("Local One", text(main.window.decorView, R.id.tv_proxy).text)

        // A server with an empty host is neither added nor applied
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("new_proxy_settings").putExtra("proxy", ":3128"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("127.0.0.1:8081", appliedProxy())
        assertEquals(2, proxies.value!!.size)
    }

    @Test
    fun i2pIsBoundWhileMainScreenIsStarted() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "net.i2p.android" })
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // The choice is set after create but before start, so start finds I2P selected and binds
        // to the service; stop unbinds.
        controller.get().userPreferences.proxyChoice = ProxyUtils.PROXY_I2P
        controller.start()
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        controller.stop()
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }
}
