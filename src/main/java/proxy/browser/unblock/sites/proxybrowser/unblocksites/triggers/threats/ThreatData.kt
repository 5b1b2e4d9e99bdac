/*
 * One threat category: its permission names and the resource ids for its icon, name and
 * description.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ThreatData(
    val permissions: List<String>,
    @DrawableRes val idPicture: Int,
    @StringRes val idName: Int,
    @StringRes val idDescription: Int
) {
    /**
     * Exact, case-sensitive match against the listed permission names.
     */
    fun checkPermission(permission: String): Boolean {
        return permissions.contains(permission)
    }
}
