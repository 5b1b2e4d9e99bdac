package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers

import android.graphics.drawable.Drawable

/**
 * The model for InstalledApp
 * @param label   app label
 * @param packageName   the package name of an app
 * @param packageLogo   packageLogo
 * @param packageSize   size
 * @param lastUpdateTime last update time
 * @param listFiles   files of an app
 */
data class InstalledApp(val label: String,
                        val packageName: String,
                        val packageLogo: Drawable?,
                        val packageSize: PackageSize,
                        val lastUpdateTime: Long,
                        val listFiles: List<String>,
                        var isSelected: Boolean = true) {
    /**
     * Quotes label, packageName and listFiles. isSelected is a constructor var, so toggling it
     * changes equals and hashCode.
     */
    override fun toString(): String {
        return "InstalledApp(label='$label', packageName='$packageName', packageLogo=$packageLogo, " +
                "packageSize=$packageSize, lastUpdateTime=$lastUpdateTime, listFiles='$listFiles', " +
                "isSelected=$isSelected)"
    }
}
