/*
 * Injects the preferences, maps UserPreferences.useTheme through themeStyle and applies the
 * result, keeping the number in themeId for the check in onResume.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity

import android.os.Bundle
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences

/**
 * A settings screen in the theme the preferences choose; it is made again when the theme changed
 * while it was away.
 */
abstract class ThemableSettingsActivity : AppCompatPreferenceActivity() {

    @Inject
    lateinit var userPreferences: UserPreferences

    private var themeId = 0

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, because useTheme is read next from the lateinit field.
        getInjector(this).inject(this)
        themeId = userPreferences.useTheme
        // setTheme goes before super.onCreate so the views built there use it.
        setTheme(themeStyle(themeId))
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (userPreferences.useTheme != themeId) {
            // recreate runs onCreate again, which stores the new theme number, so this fires once
            // per change.
            recreate()
        }
    }

    companion object {
        /**
         * 0 light, 1 dark, 2 black, as [UserPreferences.useTheme].
         */
        fun themeStyle(theme: Int): Int = when (theme) {
            // Any number other than 1 or 2 falls through to the light style.
            1 -> R.style.Theme_SettingsTheme_Dark
            2 -> R.style.Theme_SettingsTheme_Black
            else -> R.style.Theme_SettingsTheme
        }
    }
}
