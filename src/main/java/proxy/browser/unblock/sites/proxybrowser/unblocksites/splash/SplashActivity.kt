/*
 * Shows the launcher splash screen in the stored theme, then after a delay starts MainActivity and
 * finishes itself, so Back does not return to it. The delayed Runnable is posted on the main
 * looper in onResume and removed in onPause. The full wait therefore restarts each time the screen
 * comes back.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.ThemableBrowserActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.ActivitySplashBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences

/**
 * The launcher screen: shows the splash for [SPLASH_DURATION_MS], then opens [MainActivity] and
 * finishes.
 */
class SplashActivity : AppCompatActivity() {

    @Inject
    lateinit var userPreferences: UserPreferences

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs on the main thread, since the handler uses the main looper.
     */
    private val openMain = Runnable {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because setTheme reads userPreferences. setTheme comes before
        // super.onCreate so the theme applies to the views built afterwards.
        getInjector(this).inject(this)
        setTheme(ThemableBrowserActivity.themeStyle(userPreferences.useTheme))
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(openMain, SPLASH_DURATION_MS)
    }

    override fun onPause() {
        super.onPause()
        // Left before the time is up: the main screen opens when the splash is shown again.
        handler.removeCallbacks(openMain)
    }

    companion object {
        private const val SPLASH_DURATION_MS = 1500L
    }
}
