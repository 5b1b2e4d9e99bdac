/*
 * Binds rows of ProxyMenuFragment.ProxyAdapter into holders made with a bare FrameLayout parent,
 * then checks the speed text, the flag and which button each row shows. The connect and disconnect
 * callbacks record into calls, so the test can see what each click sent out. buttons binds every
 * holder again before reading it, because the adapter's state only reaches a row's views on
 * binding.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyModel

@RunWith(RobolectricTestRunner::class)
class ProxyAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val calls = mutableListOf<String>()
    /**
     * Priorities 5, 6 and 9 give low, medium and high speed labels; the country zz has no flag of
     * its own and shows the globe.
     */
    private val proxies = listOf(
        ProxyModel(id = 1, ip = "10.0.0.1", name = "A", priority = 5, country = "us"),
        ProxyModel(id = 2, ip = "10.0.0.2", name = "B", priority = 6, country = "gb"),
        ProxyModel(id = 3, ip = "10.0.0.3", name = "C", priority = 9, country = "zz")
    )
    private val adapter = ProxyMenuFragment.ProxyAdapter(context, { calls += "connect ${it.id}" }, { calls += "disconnect ${it.id}" })
        .apply { setData(proxies) }
    /**
     * One holder per position, each bound once when the test object is built.
     */
    private val rows = proxies.indices.map { i ->
        adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, i) }
    }

    /** Which button each row shows after binding again. */
    private fun buttons(): List<String> = rows.mapIndexed { i, holder ->
        adapter.onBindViewHolder(holder, i)
        // single fails unless exactly one of the three buttons is visible in the row.
        listOf(holder.tvConnect!! to "connect", holder.tvConnecting!! to "connecting", holder.tvDisconnect!! to "disconnect")
            .single { it.first.visibility == View.VISIBLE }.second
    }

    @Test
    fun rowsShowQualityAndFlag() {
        assertEquals(listOf("Low speed", "Medium speed", "High speed"), rows.map { it.tvConnectionValue!!.text })
        assertEquals(listOf(R.drawable.us, R.drawable.gb, R.drawable.earth_globe),
            rows.map { shadowOf(it.ivFlag!!.drawable).createdFromResId })
    }

    @Test
    fun buttonsFollowConnectingConnectedAndReset() {
        assertEquals(listOf("connect", "connect", "connect"), buttons())
        // Clicking connect calls the connect callback with the row's proxy and switches that row
        // to connecting.
        rows[1].tvConnect!!.performClick()
        assertEquals(listOf("connect 2"), calls)
        assertEquals(listOf("connect", "connecting", "connect"), buttons())

        // Connecting wins over connected
        proxies[1].isConnected = true
        assertEquals(listOf("connect", "connecting", "connect"), buttons())

        // replaceButton with true turns the connecting row into a disconnect button.
        adapter.replaceButton(proxies[1], true)
        assertEquals(listOf("connect", "disconnect", "connect"), buttons())
        // Marking another proxy connected moves the disconnect button there and turns row 1 back
        // to connect.
        adapter.setConnectedProxy(proxies[2])
        assertEquals(listOf("connect", "connect", "disconnect"), buttons())

        // Clicking disconnect calls the disconnect callback and the row goes back to connect.
        rows[2].tvDisconnect!!.performClick()
        assertEquals(listOf("connect 2", "disconnect 3"), calls)
        assertEquals(listOf("connect", "connect", "connect"), buttons())

        // resetButtons undoes the state that replaceButton just set on row 0.
        adapter.replaceButton(proxies[0], false, true)
        adapter.resetButtons()
        assertEquals(listOf("connect", "connect", "connect"), buttons())
    }
}
