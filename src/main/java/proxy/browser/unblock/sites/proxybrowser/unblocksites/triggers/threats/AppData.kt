package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.graphics.drawable.Drawable

data class AppData(
    val label: String,
    val packageName: String,
    val packageLogo: Drawable?,
    val permissions: String
) {
    // Two entries describe the same app when their package names match
    override fun equals(other: Any?): Boolean {
        // A null other gives null here, which never equals the non-null packageName, so the result
        // is false.
        return (other as AppData?)?.packageName == packageName
    }

    // Matches equals, so entries for the same package share a hash
    override fun hashCode(): Int = packageName.hashCode()
}
