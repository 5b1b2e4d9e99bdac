/*
 * Applies the stored theme before the base onCreate builds any views and remembers which theme it
 * used. On every resume it compares that theme with the current preference and recreates the
 * activity if the two differ.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

import android.os.Bundle

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils

/**
 * A browser screen in the theme the user chose (light, dark or black). It is recreated when the
 * choice changes while it is in the background.
 */
abstract class ThemableBrowserActivity : SetDefaultBrowserActivity() {

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var proxyPrefUtils: ProxyUtils

    private var themeId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // A subclass may have injected its own fields (these two included) already.
        if (!::userPreferences.isInitialized) {
            getInjector(this).inject(this)
        }
        themeId = userPreferences.useTheme
        // setTheme has to come before super.onCreate, or the views would be built with the
        // manifest theme.
        setTheme(themeStyle(themeId))
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A theme change made on another screen takes effect when this one comes back to the
        // front.
        if (themeId != userPreferences.useTheme) {
            recreate()
        }
    }

    companion object {
        /**
         * The style for a [UserPreferences.useTheme] value: 0 light, 1 dark, 2 black.
         */
        fun themeStyle(theme: Int): Int = when (theme) {
            1 -> R.style.Theme_DarkTheme
            2 -> R.style.Theme_BlackTheme
            else -> R.style.Theme_LightTheme
        }
    }
}
