/*
 * Drives the main screen, the control service it starts and the install worker it schedules, all
 * inside Robolectric with WorkManager made synchronous. The tests check that the service stops
 * itself without posting a notification but still schedules the worker. They also check that each
 * button of its notification reopens the main screen at the right place, and that the clear intent
 * empties history and reports success. Some page loads happen on a real background thread, so
 * those checks poll the main looper against a wall-clock deadline.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu.ProxyMenuView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity.SettingsActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.ClearScreenFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.InstallAppWorker
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.IntentHelper

/** WorkManager runs each work at once on the calling thread. */
fun useSynchronousWorkManager(context: Context) {
    // The app runs in its default process, as on a device; WorkManager only runs work there.
    ShadowApplication.setProcessName(context.packageName)
    // Runs each task inline on the calling thread, so enqueue returns only after the work has run.
    val now = Executor { it.run() }
    val config = Configuration.Builder().setExecutor(now).setTaskExecutor(now).build()
    // Replaces the instance that WorkManager.getInstance returns; the tests clear it again in
    // @After.
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(now), true))
}

@RunWith(RobolectricTestRunner::class)
class ControlServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun synchronousWorkManager() = useSynchronousWorkManager(context)

    @After
    fun reset() {
        // Drops the synchronous instance so the next test installs a fresh one.
        WorkManagerImpl.setDelegate(null)
        // The installed-app list is held by BrowserApp, so it is emptied to keep one test's record
        // out of the next.
        BrowserApp.setPreviousInstalledAppList(emptyList())
    }

    /**
     * Advances the paused main looper by millis and runs whatever has come due; 0 runs only what
     * is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Pages are built on the disk scheduler, a real thread: runs the main thread until [done], 5 s at most. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline uses wall-clock time because the awaited work runs on a real thread and the
        // looper clock does not bound it.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) idle(20)
    }

    /** Starts the main screen and the service it asks for; returns both. */
    private fun startMainAndService(): Pair<ActivityController<MainActivity>, ControlService> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup() runs the activity through create, start and resume, and during that the main
        // screen asks for this service.
        val serviceIntent = shadowOf(context).nextStartedService
        assertEquals(ControlService::class.java.name, serviceIntent.component!!.className)
        assertEquals(ControlService.ACTION_START, serviceIntent.action)
        // Builds the service from the captured intent, so the action under test is the one the
        // main screen really sent.
        val service = Robolectric.buildService(ControlService::class.java, serviceIntent).create().startCommand(0, 1).get()
        // Runs the work the start command posted to the main thread, such as scheduling the
        // worker.
        idle()
        return main to service
    }

    /** Taps a button of the notification and hands the activity it opens to the main screen. */
    private fun tap(main: ActivityController<MainActivity>, notification: Notification, id: Int) {
        // The notification's RemoteViews are inflated into a throwaway parent just to find the
        // button and click it.
        notification.contentView.apply(context, FrameLayout(context)).findViewById<View>(id).performClick()
        idle()
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Delivers the intent to the running activity through onNewIntent instead of building a
        // new activity.
        main.newIntent(intent)
        idle()
    }

    /**
     * Returns the fragment in the menu container, or null when no menu is open.
     */
    private fun menuFragment(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fl_menu)

    @Test
    fun mainScreenStartsServiceThatEnqueuesWorker() {
        val (_, service) = startMainAndService()
        // On API 34 and above (this host is 35) the service does not go foreground and stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
        // No notification was posted, because the service never went foreground.
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
        // The notification is still built on demand with its custom layout, which the button test
        // below relies on.
        assertEquals(R.layout.notification_service, service.getCustomServiceNotification().contentView.layoutId)
        val work = WorkManager.getInstance(context).getWorkInfosByTag(InstallAppWorker::class.java.name).get()
        // The first run has succeeded and queued the next one.
        assertEquals(setOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.ENQUEUED), work.map { it.state }.toSet())
        // The worker's run recorded a non-empty list of installed apps.
        assertTrue(BrowserApp.getPreviousInstalledAppList().isNotEmpty())

        // A stop command after the start still runs.
        service.onStartCommand(Intent(context, ControlService::class.java).setAction(ControlService.ACTION_STOP), 0, 2)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun notificationButtonsOpenTheirPlacesInMainScreen() {
        val (main, service) = startMainAndService()
        val notification = service.getCustomServiceNotification()
        val activity = main.get()
        val search = activity.findViewById<View>(R.id.search)
        val tab = activity.tabsManager.currentTab!!
        // The start page is built off the main thread, so the tab has no URL until it arrives.
        waitFor { tab.url.isNotEmpty() }
        val startPage = tab.url

        assertFalse(search.hasFocus())
        tap(main, notification, R.id.rl_search)
        assertTrue(search.hasFocus())

        tap(main, notification, R.id.rl_proxy)
        assertTrue(menuFragment(activity) is ProxyMenuView)

        // Leaving the start page first makes the return caused by the trends button observable.
        tab.webView!!.loadUrl("https://example.com/")
        assertNotEquals(startPage, tab.url)
        tap(main, notification, R.id.rl_trends)
        assertNull(menuFragment(activity))
        // The start page is rebuilt on the disk thread, so the tab's URL is polled until it
        // matches.
        waitFor { tab.url == startPage }
        assertEquals(startPage, tab.url)

        tap(main, notification, R.id.rl_clean)
        assertTrue(menuFragment(activity) is ClearScreenFragment)

        tap(main, notification, R.id.iv_settings)
        // Settings is started by the activity, so the request is read from the activity's shadow,
        // not the application's.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun cleanEndsWithEmptyHistoryAndSuccess() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        // blockingAwait makes sure the entry is stored before the clear begins.
        activity.historyModel.visitHistoryEntry("https://example.com/", "Example").blockingAwait()
        main.newIntent(IntentHelper.createServiceClearIntent(context))
        idle()
        assertTrue(menuFragment(activity) is ClearScreenFragment)
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 100 ms for at most 5 s, because the clear finishes off the main thread
        // before the toast appears.
        while (ShadowToast.getTextOfLatestToast() != "Success" && System.currentTimeMillis() < deadline) idle(100)
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.historyModel.lastHundredVisitedHistoryEntries().blockingGet().isEmpty())
        // The fragment closes only after the success step, so one more idle is needed before it is
        // gone.
        idle()
        assertNull(menuFragment(activity))
    }
}
