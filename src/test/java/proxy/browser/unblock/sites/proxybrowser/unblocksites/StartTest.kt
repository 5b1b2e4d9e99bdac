/*
 * Checks app startup under Robolectric: the application builds its dependency graph and seeds the
 * default bookmarks exactly once, and the splash activity hands off to the main activity with one
 * tab open. Seeding does not happen on the test thread, so seededCount polls the bookmark store
 * before any count is compared.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Polls every 20 ms for up to five seconds until any bookmark exists. It then waits another
     * 100 ms so a seeding still under way can finish, and returns the stored count, which is 0 if
     * nothing arrived.
     */
    private fun seededCount(app: BrowserApp): Long {
        val deadline = System.currentTimeMillis() + 5000
        var count = app.bookmarkModel.count()
        while (count == 0L && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            count = app.bookmarkModel.count()
        }
        Thread.sleep(100)
        return app.bookmarkModel.count()
    }

    @Test
    fun appBuildsGraphAndSeedsDefaultBookmarksOnce() {
        val app = RuntimeEnvironment.getApplication() as BrowserApp
        assertTrue(BrowserApp.appComponent === app.applicationComponent)
        val seeded = seededCount(app)
        assertEquals(6L, seeded)
        // A second onCreate must not seed again, so the count stays at the first value, six.
        app.onCreate()
        assertEquals(seeded, seededCount(app))
    }

    @Test
    fun launcherReachesMainActivity() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling the main looper lets the splash run its delayed hand-off before the started
        // intent is read.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(1, main.tabsManager.size())
    }
}
