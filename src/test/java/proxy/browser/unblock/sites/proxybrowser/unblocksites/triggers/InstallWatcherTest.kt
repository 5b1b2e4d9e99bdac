/*
 * Covers the install-watch path, in which the control service schedules InstallAppWorker with
 * WorkManager made synchronous. The worker compares installed packages with a stored list, logs
 * each new one, and posts a notification whose tap opens a threat screen listing the app's risky
 * permissions. The JunkUtils helpers are also checked: human-readable sizes, folder sizes that
 * skip hidden files, per-app storage figures, and PackageSize's parcel round trip. The stored
 * package list is cleared before and after each test, so every run starts from an empty list.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Parcel
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.service.ControlService
import proxy.browser.unblock.sites.proxybrowser.unblocksites.service.useSynchronousWorkManager
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats.ThreatDetailActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats.awaitScan
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats.rows

@RunWith(RobolectricTestRunner::class)
class InstallWatcherTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun synchronousWorkManager() {
        useSynchronousWorkManager(context)
        BrowserApp.setPreviousInstalledAppList(emptyList())
    }

    @After
    fun reset() {
        WorkManagerImpl.setDelegate(null)
        BrowserApp.setPreviousInstalledAppList(emptyList())
    }

    /**
     * The log is cleared first, so only this run's "newPackage=" lines are returned, one per newly
     * seen package.
     */
    private fun runWorker(): List<String> {
        ShadowLog.clear()
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(InstallAppWorker::class.java))
        ShadowLooper.idleMainLooper()
        return ShadowLog.getLogsForTag("InstallAppWorker").map { it.msg }.filter { it.startsWith("newPackage=") }
    }

    /**
     * Sorted, so the comparison does not depend on the order in which the worker stored the
     * packages.
     */
    private fun baseline() = BrowserApp.getPreviousInstalledAppList().map { it.packageName }.sorted()

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun startedAppNotifiesNewInstallAndItsTapListsThreats() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Robolectric.buildService(ControlService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        // The first run stores this app alone as the list to compare against, and posts nothing.
        assertEquals(listOf(context.packageName), baseline())
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        assertTrue(notifications.allNotifications.isEmpty())

        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.newapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.newapp" }
            requestedPermissions = arrayOf(Manifest.permission.CAMERA)
            // Granting the camera permission is what the threat screen later lists.
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        })
        assertEquals(1, runWorker().size)
        // The new package joins the stored list, so the next run does not report it again.
        assertEquals(listOf("com.example.newapp", context.packageName), baseline())
        val notification = notifications.getNotification(InstallAppReceiver.INSTALL_APP_NOTIFICATION_ID)
        assertEquals(context.getString(R.string.new_application), notification.extras.getString(Notification.EXTRA_TITLE))
        // Tapping the notification's root view starts the activity captured below.
        notification.contentView.apply(context, FrameLayout(context)).findViewById<View>(R.id.root).performClick()
        ShadowLooper.idleMainLooper()
        val screen = Robolectric.buildActivity(ThreatDetailActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        awaitScan(screen)
        // Only the camera permission appears, matching the one permission granted above.
        assertEquals(listOf(context.getString(R.string.permission_camera_title)), rows(screen, R.id.tv_title))

        manager.cancelAll()
        // With no new package, the run logs nothing and posts no notification.
        assertEquals(emptyList<String>(), runWorker())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun fileSizeChangesUnitJustAboveEachBound() {
        // Exactly 1024 stays in the smaller unit and anything above it moves up: 1536 bytes is 1.5
        // KB, 1048576 is 1024 KB, and 1572864 is 1.5 MB.
        assertEquals("1024 B", JunkUtils.getFileSize(1024.0))
        assertEquals("1 KB", JunkUtils.getFileSize(1025.0))
        assertEquals("1.5 KB", JunkUtils.getFileSize(1536.0))
        assertEquals("1024 KB", JunkUtils.getFileSize(1048576.0))
        assertEquals("1.5 MB", JunkUtils.getFileSize(1572864.0))
    }

    @Test
    fun folderSizeCountsVisibleFilesAndIsNullWithoutAny() {
        val root = folder.newFolder("data")
        File(root, "a.txt").writeText("abc")
        File(root, "sub").mkdir()
        File(root, "sub/b.bin").writeText("12345")
        File(root, ".hidden").mkdir()
        File(root, ".hidden/c").writeText("1234567")
        File(root, "empty").mkdir()

        // a.txt (3 bytes) plus sub/b.bin (5 bytes) give 8; the 7 bytes under .hidden are left out.
        val size = JunkUtils.getFolderSize(root)!!
        assertEquals(setOf(File(root, "a.txt").path, File(root, "sub/b.bin").path), size.first.toSet())
        assertEquals(8L, size.second)
        // A plain file yields itself, with its own size.
        assertEquals(listOf(File(root, "a.txt").path) to 3L, JunkUtils.getFolderSize(File(root, "a.txt"))!!.let { it.first to it.second })

        // An empty folder and a path that does not exist both give null rather than a zero size.
        assertNull(JunkUtils.getFolderSize(File(root, "empty")))
        assertNull(JunkUtils.getFolderSize(File(root, "missing")))
    }

    private fun install(vararg pkgs: String) = pkgs.forEach { pkg ->
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = pkg }
        })
    }

    @Test
    fun appsWithMetaListEveryAppWithItsStatsCountedOnce() {
        install("com.example.a", "com.example.b", "com.example.c")
        // Only com.example.a gets storage stats; the other two get none.
        val stats = StorageStats().apply { codeBytes = 100; dataBytes = 50; cacheBytes = 20 }
        shadowOf(context.getSystemService(StorageStatsManager::class.java))
            .addStorageStats(StorageManager.UUID_DEFAULT, "com.example.a", Process.myUserHandle(), stats)

        val apps = JunkUtils.getInstalledAppsWithMeta(context).toList().blockingGet()
        assertEquals(listOf("com.example.a", "com.example.b", "com.example.c"), apps.map { it.packageName })
        // The total is 150: the 100 code bytes plus the 50 data bytes, with the 20 cache bytes not
        // added on top. Apps without stats total 0.
        assertEquals(listOf(150L, 0L, 0L), apps.map { it.packageSize.getTotalSize() })
    }

    @Test
    fun installedAppsCacheSizeIsItsDataFolderFiles() {
        install("com.example.a")
        // The cache size is measured from the app's cache folder on external storage.
        File(Environment.getExternalStorageDirectory(), "Android/data/com.example.a/cache").mkdirs()
        File(Environment.getExternalStorageDirectory(), "Android/data/com.example.a/cache/x").writeText("abc")

        val app = JunkUtils.getInstalledApps(context).toList().blockingGet().single()
        assertEquals(3L, app.packageSize.cacheSize)
    }

    @Test
    fun packageSizeIsReadBackFromAParcel() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(PackageSize(1, 2, 3), 0)
        // Rewinds to the start so that the read sees what was just written.
        parcel.setDataPosition(0)
        val size = parcel.readParcelable(PackageSize::class.java.classLoader, PackageSize::class.java)!!
        parcel.recycle()
        // The values come back in constructor order: app size, user data size, cache size.
        assertEquals(listOf(1L, 2L, 3L), listOf(size.appSize, size.userDataSize, size.cacheSize))
    }
}
