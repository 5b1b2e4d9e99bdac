/*
 * Tests the threat screen's two list adapters by creating and binding their view holders directly
 * under Robolectric, with no RecyclerView or activity around them. Each test fills an adapter,
 * creates a holder against a bare FrameLayout parent, binds one position and then reads the
 * holder's views. The app-row test also clicks the trust view and records what the listener
 * receives.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

@RunWith(RobolectricTestRunner::class)
class ThreatAdaptersTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Serves only as the parent passed to onCreateViewHolder and is never attached to a window.
     */
    private val parent = FrameLayout(context)

    @Test
    fun appRowBindsAndReportsItsPosition() {
        // Collects a (packageName, position) pair for each trust click, so the test can check that
        // the adapter passes back the bound position.
        val trusted = mutableListOf<Pair<String, Int>>()
        val adapter = AppsAdapter(object : AppsAdapter.OnClickListener {
            override fun onRemoveClick(appData: AppData, position: Int) {}
            override fun onTrustClick(appData: AppData, position: Int) { trusted += appData.packageName to position }
            override fun onSettingsClick(appData: AppData) {}
        })
        adapter.addItem(AppData("Maps", "com.example.maps", null, "CAMERA"))
        adapter.addItem(AppData("Mail", "com.example.mail", null, "SMS"))
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Binding position 1 rather than 0 shows that the holder takes the second added item,
        // Mail, and that it later reports 1 to the listener.
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Mail", holder.tvName!!.text.toString())
        assertEquals("com.example.mail", holder.tvAppId!!.text.toString())
        // The expected message is a fixed prefix, a blank line, and then the AppData's last
        // constructor argument unchanged.
        assertEquals("High risk permissions: \n\nSMS", holder.tvMessage!!.text.toString())
        holder.tvTrust!!.performClick()
        assertEquals(listOf("com.example.mail" to 1), trusted)
    }

    @Test
    fun threatRowShowsItsStrings() {
        val adapter = ThreatsAdapter(context)
        // The CAMERA permission is paired with calendar resources, so the row must show the title
        // and description ids it was given, whatever the permission list holds.
        adapter.setList(mutableListOf(ThreatData(mutableListOf("android.permission.CAMERA"), R.drawable.ic_permission_calendar, R.string.permission_calendar_title, R.string.permission_calenadar_description)))
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(context.getString(R.string.permission_calendar_title), holder.tvTitle!!.text.toString())
        assertEquals(context.getString(R.string.permission_calenadar_description), holder.view.findViewById<TextView>(R.id.tv_description).text.toString())
    }
}
