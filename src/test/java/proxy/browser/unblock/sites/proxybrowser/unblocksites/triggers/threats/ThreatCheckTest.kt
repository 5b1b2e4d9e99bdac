/*
 * Drives the threat screen and ThreatsManager end to end under Robolectric, using apps that
 * install() registers in the shadow PackageManager. Screen tests start ThreatDetailActivity for
 * one package and call awaitScan, which runs the main looper until the scan ends. They then read
 * the shown rows with rows() or appRow(). A row in rvPermissionGroup is either a permission group,
 * which has tv_title, or a risky app, which has tv_app_id. Manager tests call the Rx scans
 * directly and block on their results.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.InstallAppReceiver

/** Runs the main thread until the threat screen has scanned, 5 s at most. */
fun awaitScan(activity: Activity) {
    // The loop body always runs at least once, so work posted during setup gets a chance to start
    // before clSearch is checked.
    val deadline = System.currentTimeMillis() + 5000
    do {
        // The real sleep gives work running off the main thread time to finish, and idling then
        // runs whatever that work posted to the main thread.
        Thread.sleep(10)
        ShadowLooper.idleMainLooper()
    } while (activity.findViewById<View>(R.id.clSearch).visibility == View.VISIBLE && System.currentTimeMillis() < deadline)
}

/** The text of [id] in each shown row that has it. */
fun rows(activity: Activity, id: Int): List<String> {
    val list = activity.findViewById<RecyclerView>(R.id.rvPermissionGroup)
    // Robolectric draws nothing, so the list is measured and laid out by hand; without this pass
    // it has no child rows to read. The 5000 px height leaves room for every row these tests
    // produce.
    list.measure(0, 0)
    list.layout(0, 0, 1000, 5000)
    // mapNotNull drops rows that lack the view, so tv_title yields only group rows and tv_app_id
    // yields only app rows, each in list order.
    return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}

/**
 * The qualifiers fix the screen at 360 by 1600 dp, so layout sizes are the same in every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ThreatCheckTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val camera = Manifest.permission.CAMERA
    private val contacts = Manifest.permission.READ_CONTACTS

    /**
     * Requested permissions are the granted ones followed by the denied ones, and their flags line
     * up by index. For example, granted=[CAMERA] with denied=[READ_SMS, SEND_SMS] gives flags
     * [GRANTED, 0, 0]. Declared names become the package's own dangerous permissions. The label
     * defaults to the last part of the name, so com.example.a shows as "a".
     */
    private fun install(
        pkg: String, granted: List<String> = emptyList(), denied: List<String> = emptyList(),
        declared: List<String> = emptyList(), system: Boolean = false, label: CharSequence = pkg.substringAfterLast('.')
    ) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                nonLocalizedLabel = label
                // FLAG_SYSTEM replaces all other flags, and the scan is expected to skip apps that
                // carry it.
                if (system) flags = ApplicationInfo.FLAG_SYSTEM
            }
            requestedPermissions = (granted + denied).toTypedArray()
            requestedPermissionsFlags = IntArray(granted.size) { PackageInfo.REQUESTED_PERMISSION_GRANTED } + IntArray(denied.size)
            permissions = declared.map { PermissionInfo().apply { name = it; protectionLevel = PermissionInfo.PROTECTION_DANGEROUS } }.toTypedArray()
        })
    }

    /**
     * Opens the screen through the same extra the notification uses, and returns only after the
     * first scan has finished.
     */
    private fun threatScreen(pkg: String): Activity =
        Robolectric.buildActivity(ThreatDetailActivity::class.java, Intent(context, ThreatDetailActivity::class.java)
            .putExtra(ThreatDetailActivity.KEY_PACKAGE_NAME, pkg)).setup().get().also { awaitScan(it) }

    /**
     * first throws when no shown row carries pkg, and that failure ends the test.
     */
    private fun appRow(activity: Activity, pkg: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.rvPermissionGroup)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_app_id)?.text == pkg }
    }

    @Test
    fun newAppNotificationOpensThreatScreenWithItsGroupsAndRiskyApps() {
        // The denied SMS permissions still count: the expected groups are camera plus a single sms
        // group covering both READ_SMS and SEND_SMS.
        install("com.example.newapp", granted = listOf(camera), denied = listOf(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS))
        install("com.example.spy", granted = listOf(contacts))
        // The broadcast carries the package under the receiver's own key, and idling lets the
        // receiver post its notification.
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED).putExtra(InstallAppReceiver.KEY_PACKAGE_NAME, "com.example.newapp"))
        ShadowLooper.idleMainLooper()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(InstallAppReceiver.INSTALL_APP_NOTIFICATION_ID)
        // The RemoteViews are inflated into a throwaway parent so that their root can be clicked;
        // the click is expected to start ThreatDetailActivity.
        notification.contentView.apply(context, FrameLayout(context)).findViewById<View>(R.id.root).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ThreatDetailActivity::class.java.name, opened.component!!.className)

        // Building the screen from the captured intent shows that the intent alone carries the
        // package to scan.
        val screen = Robolectric.buildActivity(ThreatDetailActivity::class.java, opened).setup().get()
        awaitScan(screen)
        assertEquals(listOf(context.getString(R.string.permission_camera_title), context.getString(R.string.permission_sms_title)),
            rows(screen, R.id.tv_title))
        // newapp holds CAMERA yet is not listed, so the risky-app rows are expected to leave out
        // the package the screen is about.
        assertEquals(listOf("com.example.spy"), rows(screen, R.id.tv_app_id))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cvTrustMenu).visibility)
    }

    @Test
    fun recreatedThreatScreenKeepsOneWorkingFragment() {
        install("com.example.newapp", granted = listOf(camera))
        // After recreate, the restored fragment must not be added a second time, so the test
        // expects one fragment and one back-stack entry.
        val controller = Robolectric.buildActivity(ThreatDetailActivity::class.java, Intent(context, ThreatDetailActivity::class.java)
            .putExtra(ThreatDetailActivity.KEY_PACKAGE_NAME, "com.example.newapp")).setup()
        awaitScan(controller.get())
        val screen = controller.recreate().get()
        awaitScan(screen)
        assertEquals(1, screen.supportFragmentManager.fragments.size)
        assertEquals(1, screen.supportFragmentManager.backStackEntryCount)
        // One group row for the single CAMERA permission shows that the recreated screen scanned
        // again.
        assertEquals(1, rows(screen, R.id.tv_title).size)
        // With a single back-stack entry, pressing back is expected to finish the activity.
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun trustedAppLeavesListAndStaysOutOnRescan() {
        // newapp has no permissions, so only the other two apps fill the app rows.
        install("com.example.newapp")
        install("com.example.spy", granted = listOf(contacts))
        install("com.example.tracker", granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION))
        val screen = threatScreen("com.example.newapp")
        // Trusting spy removes its row at once, before any rescan.
        appRow(screen, "com.example.spy").findViewById<View>(R.id.tv_trust_app).performClick()
        assertEquals(listOf("com.example.tracker"), rows(screen, R.id.tv_app_id))

        // tvBoost starts a new scan, and spy stays out, so the trust outlives the adapter's list.
        screen.findViewById<View>(R.id.tvBoost).performClick()
        awaitScan(screen)
        assertEquals(listOf("com.example.tracker"), rows(screen, R.id.tv_app_id))
    }

    @Test
    fun uninstallResultRescans() {
        install("com.example.newapp", granted = listOf(camera))
        val screen = threatScreen("com.example.newapp")
        assertEquals(1, rows(screen, R.id.tv_title).size)

        screen.findViewById<View>(R.id.tvUninstall).performClick()
        val uninstall = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals(Uri.parse("package:com.example.newapp"), uninstall.data)
        // The package is deleted before the result arrives, so the rescan that the result triggers
        // finds nothing for it.
        shadowOf(context.packageManager).deletePackage("com.example.newapp")
        shadowOf(screen).receiveResult(uninstall, Activity.RESULT_OK, null)
        awaitScan(screen)
        assertEquals(emptyList<String>(), rows(screen, R.id.tv_title))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clEmptyList).visibility)
    }

    @Test
    fun appWithoutDangerousPermissionsShowsNoThreatsAndContinuesToMain() {
        // INTERNET is not a dangerous permission, so notes yields no group rows and no app rows.
        install("com.example.notes", granted = listOf(Manifest.permission.INTERNET))
        val screen = threatScreen("com.example.notes")
        assertEquals(emptyList<String>(), rows(screen, R.id.tv_title) + rows(screen, R.id.tv_app_id))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clEmptyList).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cvTrustMenu).visibility)

        // The result button is expected to finish the screen and start MainActivity with
        // ACTION_DELETE as its action.
        screen.findViewById<View>(R.id.tvBoostResult).performClick()
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.ACTION_DELETE, next.action)
    }

    @Test
    fun dangerousAppsSkipTrustedSystemAndSelfAndJoinDeclaredWithGranted() {
        // Only a and b should be found. a keeps its granted dangerous permissions, dropping
        // INTERNET and the denied READ_CONTACTS. The denied-only, trusted, system and own-package
        // apps are left out.
        install("com.example.a", granted = listOf(camera, Manifest.permission.READ_SMS, Manifest.permission.INTERNET), denied = listOf(contacts))
        install("com.example.b", granted = listOf(Manifest.permission.RECORD_AUDIO), declared = listOf("com.example.permission.NOTES"))
        install("com.example.denied", denied = listOf(camera))
        install("com.example.trusted", granted = listOf(camera))
        install("com.example.system", granted = listOf(camera), system = true)
        install(context.packageName, granted = listOf(camera))
        val manager = ThreatsManager(context)
        // Trust is stored before the scan starts, so the trusted app is filtered out during the
        // scan.
        manager.setTrustedApp("com.example.trusted")

        // toList with blockingGet waits for the Observable to complete, so an error in the scan is
        // thrown here.
        val found = manager.getGrantedDangerousAppsAsync(context).toList().blockingGet()
        // Names lose the android.permission. prefix and are joined by a comma and a newline. For
        // b, the declared permission comes before the granted one.
        assertEquals(
            mapOf("com.example.a" to "CAMERA,\nREAD_SMS", "com.example.b" to "com.example.permission.NOTES,\nRECORD_AUDIO"),
            found.associate { it.packageName to it.permissions })
        assertEquals("a", found.first { it.packageName == "com.example.a" }.label)
    }

    @Test
    fun dangerousAppsScanGoesOnPastAnAppUninstalledMidScanAndAStyledLabel() {
        install("com.example.a", granted = listOf(camera))
        install("com.example.b", granted = listOf(camera))
        val styled = SpannableString("Styled").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        install("com.example.c", granted = listOf(camera), label = styled)

        // When a is emitted, b is deleted before the scan reaches it, and the scan must skip b
        // instead of failing.
        val found = ThreatsManager(context).getGrantedDangerousAppsAsync(context)
            .doOnNext { if (it.packageName == "com.example.a") shadowOf(context.packageManager).deletePackage("com.example.b") }
            .toList().blockingGet()
        // The spanned label is expected back as the plain string Styled.
        assertEquals(listOf("a", "Styled"), found.map { it.label })
    }

    @Test
    fun threatsOfAppAreGroupsOfRequestedPermissionsOnceEach() {
        // Granted and denied requests both count, in request order. SEND_SMS gives sms, INTERNET
        // gives nothing, CAMERA gives camera, and READ_SMS adds nothing because sms is already
        // listed.
        install("com.example.a", granted = listOf(Manifest.permission.SEND_SMS, Manifest.permission.INTERNET), denied = listOf(camera, Manifest.permission.READ_SMS))
        val manager = ThreatsManager(context)
        assertEquals(listOf(R.string.permission_sms_title, R.string.permission_camera_title),
            manager.getThreatsOfAppAsync(context, "com.example.a").blockingGet().map { it.idName })

        // An unknown package ends the Single with NameNotFoundException rather than an empty list.
        manager.getThreatsOfAppAsync(context, "com.example.missing").test()
            .assertError(PackageManager.NameNotFoundException::class.java)
    }
}
