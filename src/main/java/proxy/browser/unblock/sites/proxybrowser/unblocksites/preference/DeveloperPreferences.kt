package proxy.browser.unblock.sites.proxybrowser.unblocksites.preference

import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Settings for debugging and one-time checks. Keys start with "dev_", so they never clash with
 * [UserPreferences] keys even when both share one file.
 */
@Singleton
class DeveloperPreferences @Inject constructor(preferences: SharedPreferences) {

    var useLeakCanary by preferences.booleanPreference(LEAK_CANARY, false)

    /**
     * True once the app has looked for I2P at first start.
     */
    var checkedForI2P by preferences.booleanPreference(CHECKED_FOR_I2P, false)

    companion object {
        private const val LEAK_CANARY = "dev_leak_canary"
        private const val CHECKED_FOR_I2P = "dev_checked_for_i2p"
    }
}
