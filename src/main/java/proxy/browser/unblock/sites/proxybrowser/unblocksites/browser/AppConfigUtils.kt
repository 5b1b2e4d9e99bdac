/*
 * Reads Firebase Remote Config to pick the start page's pinned sites and a random banner site,
 * choosing keys by whether the install has a valid gclid or UTM source. Start-page pins come from
 * numbered remote keys, with any incomplete remote slot filled from a hard-coded default set of
 * eight. The banner path parses a JSON list with Gson and reports failures through AnalyticUtils.
 * Disabled, non-matching or empty configs fall back to the defaults or to an empty SiteData.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.sitecategory.SiteData
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AnalyticUtils

object AppConfigUtils {

    private const val RC_ENABLED_SITE = "enabled_site"
    private const val SP_NAME = "browser_config"
    private const val TAG = "AppConfigUtils"

    /**
     * Remote entries set iconUri and leave icon at 0, while the defaults use a drawable id with an
     * empty iconUri.
     */
    data class Link(
            val title: String = "",
            val url: String = "",
            val icon: Int = 0,
            val iconUri: String = "",
    )

    /**
     * Returns an empty map when context is null and the defaults for installs with neither a gclid
     * nor a UTM source. Map keys are consecutive numbers starting at "1".
     */
    fun getRemoteStartPageSite(context: Context?): Map<String, Link> {
        val result = mutableMapOf<String, Link>()
        context?.let { ctx ->
            val isUtm = BrowserApp.isValidUtmSource(ctx)
            val isGclid = BrowserApp.isValidGclid(ctx)

            val firebase = FirebaseRemoteConfig.getInstance()
            // A gclid takes priority, so an install with both a gclid and a UTM source reads only
            // the pin_gclid_ keys.
            if (isGclid) {
                if (!firebase.getBoolean("pin_gclid_home_enabled")) {
                    return getDefaultSiteMap()
                }
                var i = 1
                // Reads slots 1 to 8. Each pass adds one entry, because the default key 1 +
                // result.size is always between 1 and 8.
                while (i < 9) {
                    val title = firebase.getString("pin_gclid_${i}_title")
                    val url = firebase.getString("pin_gclid_${i}_url")
                    val icon = firebase.getString("pin_gclid_${i}_icon")

                    if (title.isNotEmpty() && url.isNotEmpty() && icon.isNotEmpty()) {
                        // The key is the next free position, not i. For example, if slot 3 is
                        // complete after two entries, it is stored under "3".
                        result[(1 + result.size).toString()] = Link(title, url, icon = 0, iconUri = icon)
                    } else {
                        // Incomplete remote entry: fill the slot from the default sites
                        getDefaultSiteMap()[(1 + result.size).toString()]?.let {
                            // result.size has not changed since the lookup, so the default entry
                            // is stored under the same key it was found by.
                            result[(1 + result.size).toString()] = it
                        }
                    }
                    i++
                }
            } else if (isUtm) {
                if (!firebase.getBoolean("pin_utm_home_enabled")) {
                    return getDefaultSiteMap()
                }
                var i = 1
                while (i < 9) {
                    val title = firebase.getString("pin_utm_${i}_title")
                    val url = firebase.getString("pin_utm_${i}_url")
                    val icon = firebase.getString("pin_utm_${i}_icon")

                    if (title.isNotEmpty() && url.isNotEmpty() && icon.isNotEmpty()) {
                        result[(1 + result.size).toString()] = Link(title, url, icon = 0, iconUri = icon)
                    } else {
                        getDefaultSiteMap()[(1 + result.size).toString()]?.let {
                            result[(1 + result.size).toString()] = it
                        }
                    }
                    i++
                }
            } else {
                return getDefaultSiteMap()
            }
            if (result.isEmpty()) {
                return getDefaultSiteMap()
            }
        }
        return result
    }

    private fun getDefaultSiteMap(): Map<String, Link> {
        return mutableMapOf(
            "1" to Link("Facebook", "https://facebook.com", icon = R.drawable.ic_site_facebook),
            "2" to Link("Pinterest", "https://pinterest.com", icon = R.drawable.ic_site_pinterest),
            "3" to Link("Games", "https://dsbrowser.atmegame.com/", icon = R.drawable.ic_site_games),
            "4" to Link("Netflix", "https://netflix.com", icon = R.drawable.ic_site_netflix),
            "5" to Link("TED", "https://www.ted.com/newsletters", icon = R.drawable.ic_site_ted),
            "6" to Link("Quiz", "https://dsbrowser.thopquiz.com/start", icon = R.drawable.ic_site_quiz),
            "7" to Link("Instagram", "https://instagram.com", icon = R.drawable.ic_site_instagram),
            "8" to Link("Booking", "https://booking.com", icon = R.drawable.ic_site_booking),
        )
    }

    /**
     * Returns SiteData with empty fields and -1 when the feature flag is off, the install has no
     * UTM source, or the list is empty. Otherwise it returns the url and iconUri of a random
     * entry.
     */
    fun getVideoSiteData(context: Context): SiteData {
        val site: SiteData
        val useSite = FirebaseRemoteConfig.getInstance().getBoolean(RC_ENABLED_SITE)
        if (!useSite) {
            AnalyticUtils.sendEvent("Config: site disabled")
            site = SiteData("", "", -1, "")
        } else {
            val isUtm = BrowserApp.isValidUtmSource(context)
            if (!isUtm) {
                site = SiteData("", "", -1, "")
            } else {
                // isUtm is always true at this point, so only banner_site_list is read from here.
                val list = getSiteList(isUtm)
                if (list.isEmpty()) {
                    AnalyticUtils.sendEvent("Config: site list empty")
                    site = SiteData("", "", -1, "")
                } else {
                    // Picks an entry uniformly at random.
                    val data = list[list.indices.random()]
                    site = SiteData("", data.url, -1, data.iconUri)
                }
            }
        }
        return site
    }

    /**
     * Malformed JSON and a null parse result both give an empty list after an analytics event that
     * carries the raw config string.
     */
    private fun getSiteList(isUtm: Boolean): List<SiteData> {
        val rawJsonValue = if (isUtm) {
            FirebaseRemoteConfig.getInstance().getString("banner_site_list")
        } else {
            FirebaseRemoteConfig.getInstance().getString("banner_site_organic_list")
        }
        val gson = GsonBuilder().create()
        try {
            val data: List<SiteData>? = gson.fromJson(rawJsonValue, object : TypeToken<List<SiteData>>() {}.type)
            if (data == null) {
                AnalyticUtils.sendEvent("site_list_error", false, mutableMapOf("rc_json_site_list" to rawJsonValue))
            }
            return data ?: emptyList()
        } catch (e: Exception) {
            AnalyticUtils.sendEvent(
                    "site_list_error",
                    false,
                    mutableMapOf(
                            "rc_json_site_list" to rawJsonValue,
                            "exception" to (e.message ?: "unknown exception"),
                    )
            )
            return emptyList()
        }
    }

}
