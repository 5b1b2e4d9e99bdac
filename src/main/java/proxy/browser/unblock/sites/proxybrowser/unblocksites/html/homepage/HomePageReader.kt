/*
 * Lets the home page factory get its template without knowing where it is stored.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage

import android.app.Application
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.AssetPageReader

/**
 * The template of the home page.
 */
interface HomePageReader {
    /**
     * The asset version reads the file again on each call.
     */
    fun provideHtml(): String
}

/**
 * The [HomePageReader] that reads `homepage.html` from the assets.
 */
class AssetHomePageReader(application: Application) :
    AssetPageReader(application, "homepage.html"), HomePageReader
