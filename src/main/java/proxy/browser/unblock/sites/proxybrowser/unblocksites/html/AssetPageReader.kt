/*
 * Loads a whole asset file as text.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html

import android.app.Application

/**
 * Reads a page template that ships in the app's assets.
 */
open class AssetPageReader(
    private val application: Application,
    private val assetName: String
) {

    /**
     * Reads the file again on each call; use closes the stream even when reading throws.
     */
    fun provideHtml(): String =
        application.assets.open(assetName).bufferedReader().use { it.readText() }

}
