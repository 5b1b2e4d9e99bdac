/*
 * Fetches and activates Firebase Remote Config, then copies interstitial interval numbers, a
 * metrics switch and two DNS server strings into the object returned by BrowserApp.get().
 * fetchConfigs runs only after a successful fetch, and its writes finish before onSuccess is
 * invoked.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

object RemoteConfigUtils {
    private const val TAG = "RemoteConfigUtils"

    fun initRemoteConfig(onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // No options are set, so the settings object holds the library's defaults.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The complete listener fires on both outcomes, so it calls either onSuccess or onError.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    fetchConfigs(firebaseRemoteConfig)
                    onSuccess.invoke()
                } else
                    onError.invoke(Exception("Fetch remote config is not successful"))

            }
            // The complete listener above has reported the failure already.
            .addOnFailureListener {
                it.printStackTrace()
            }
    }

    private fun fetchConfigs(remoteConfig: FirebaseRemoteConfig) {
        // Each write calls BrowserApp.get() again with safe access, so the write is skipped when
        // it returns null; getLong yields 0 for a key with no value.
        BrowserApp.get()?.mInterstitialInterval =
            remoteConfig.getLong("browser_interstitial_interval")
        BrowserApp.get()?.mInterstitialIntervalRef =
            remoteConfig.getLong("browser_interstitial_interval_ref")
        Log.d(
            TAG,
            "Config params browser_interstitial_interval: ${BrowserApp.get()?.mInterstitialInterval}"
        )
        Log.d(
            TAG,
            "Config params browser_interstitial_interval_ref: ${BrowserApp.get()?.mInterstitialIntervalRef}"
        )

        val isSaveAppMetrica =
            remoteConfig.getBoolean("switch_save_appmetrica")
        BrowserApp.get()?.mSwitchSaveAppmetrica = isSaveAppMetrica
        Log.d(TAG, "switch_save_appmetrica: $isSaveAppMetrica")

        // getString yields an empty string for a missing key, so the check below treats an absent
        // key as not provided.
        val dns1 = remoteConfig.getString("dns1")
        val dns2 = remoteConfig.getString("dns2")

        // Only override DNS servers when both values are provided
        if (dns1.isNotEmpty() && dns2.isNotEmpty()) {
            BrowserApp.get()?.mDns1 = dns1
            BrowserApp.get()?.mDns2 = dns2
        }
    }

    private fun getConfigName(rawName: String): String {
        return rawName
    }
}
