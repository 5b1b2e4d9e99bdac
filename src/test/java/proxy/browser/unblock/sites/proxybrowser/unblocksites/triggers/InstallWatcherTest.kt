package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.io.File
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

@RunWith(RobolectricTestRunner::class)
class InstallWatcherTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun synchronousWorkManager() {
        ShadowApplication.setProcessName(context.packageName)
        val now = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(now).setTaskExecutor(now).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(now), true))
        BrowserApp.setPreviousInstalledAppList(emptyList())
    }

    @After
    fun reset() {
        WorkManagerImpl.setDelegate(null)
        BrowserApp.setPreviousInstalledAppList(emptyList())
    }

    private fun runWorker(): List<String> {
        ShadowLog.clear()
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(InstallAppWorker::class.java))
        ShadowLooper.idleMainLooper()
        return ShadowLog.getLogsForTag("InstallAppWorker").map { it.msg }.filter { it.startsWith("newPackage=") }
    }

    private fun baseline() = BrowserApp.getPreviousInstalledAppList().map { it.packageName }.sorted()

    @Test
    fun firstRunKeepsBaselineThenNewPackageIsReportedOnce() {
        assertEquals(emptyList<String>(), runWorker())
        assertEquals(listOf(context.packageName), baseline())

        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.newapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.newapp" }
        })
        val reported = runWorker()
        assertEquals(1, reported.size)
        assertEquals(true, reported[0].contains("com.example.newapp"))
        assertEquals(listOf("com.example.newapp", context.packageName), baseline())

        assertEquals(emptyList<String>(), runWorker())
    }

    @Test
    fun fileSizeChangesUnitJustAboveEachBound() {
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

        val size = JunkUtils.getFolderSize(root)!!
        assertEquals(setOf(File(root, "a.txt").path, File(root, "sub/b.bin").path), size.first.toSet())
        assertEquals(8L, size.second)
        assertEquals(listOf(File(root, "a.txt").path) to 3L, JunkUtils.getFolderSize(File(root, "a.txt"))!!.let { it.first to it.second })

        assertNull(JunkUtils.getFolderSize(File(root, "empty")))
        assertNull(JunkUtils.getFolderSize(File(root, "missing")))
    }
}
