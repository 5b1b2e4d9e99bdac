/*
 * Holds a server for display and works out its flag icon. Only the constructor fields take part in
 * equals, hashCode and copy. The connection flags in the body are therefore lost when a copy is
 * made, and they never make two servers unequal.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy

import android.content.Context
import androidx.annotation.DrawableRes
import java.util.Locale
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * A proxy server as the lists show it. isConnected and isConnecting are the row state of the
 * proxy menu.
 */
data class ProxyModel(
    val id: Int = 0,
    val ip: String = "",
    val name: String = "",
    val port: Int = 0,
    val login: String = "",
    val password: String = "",
    var isBlocked: Boolean = false,
    val isPremiumProxy: Boolean = false,
    val priority: Int = 0,
    val country: String = ""
) {
    var isConnected = false
    var isConnecting = false

    /**
     * The flag drawable named by the country code ("us" gives R.drawable.us), or the globe when
     * the app has no flag for it.
     */
    @DrawableRes
    fun getFlagByCountryCode(context: Context): Int {
        // Example: " US " becomes "us"; Locale.ROOT keeps the lowering the same whatever the
        // device language.
        val code = country.trim().lowercase(Locale.ROOT)
        // "do" is a Kotlin keyword, so the Dominican Republic flag is named do_
        val name = if (code == "do") "do_" else code
        // getIdentifier gives 0 for a name with no drawable, and an empty code skips the lookup;
        // both end at the globe.
        val id = if (name.isEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id != 0) id else R.drawable.earth_globe
    }
}
