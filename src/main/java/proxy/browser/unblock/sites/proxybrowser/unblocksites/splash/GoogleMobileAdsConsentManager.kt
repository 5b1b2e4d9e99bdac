package proxy.browser.unblock.sites.proxybrowser.unblocksites.splash

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

/**
 * Answers whether ads may be requested, from the consent the consent form stored in the default
 * SharedPreferences under the IAB TCF keys: where GDPR does not apply, or with consent to store
 * information on the device (purpose 1), ads may be requested.
 */
class GoogleMobileAdsConsentManager private constructor(private val preferences: SharedPreferences) {

    val canRequestAds: Boolean
        get() {
            if (preferences.getInt(KEY_GDPR_APPLIES, 0) != 1) return true
            return preferences.getString(KEY_PURPOSE_CONSENTS, "").orEmpty().startsWith("1")
        }

    companion object {
        private const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
        private const val KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"

        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(
                    PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                ).also { instance = it }
            }
    }
}
