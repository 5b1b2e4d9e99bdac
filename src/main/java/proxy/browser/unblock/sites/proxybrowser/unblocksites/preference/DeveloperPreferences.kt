/*
 * Holds the LeakCanary debug toggle, read from and written to the preferences on every access.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.preference

import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Settings for debugging. Keys start with "dev_", so they never clash with
 * [UserPreferences] keys even when both share one file.
 */
@Singleton
class DeveloperPreferences @Inject constructor(preferences: SharedPreferences) {

    /**
     * Stays off until something writes true under the key.
     */
    var useLeakCanary by preferences.booleanPreference(LEAK_CANARY, false)

    companion object {
        private const val LEAK_CANARY = "dev_leak_canary"
    }
}
