/*
 * Lets the history and downloads page factories get their shared template without knowing where it
 * is stored.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html

import android.app.Application

/**
 * The template of a list page (history, downloads).
 */
interface ListPageReader {
    fun provideHtml(): String
}

/**
 * The [ListPageReader] that reads `list.html` from the assets.
 */
class AssetListPageReader(application: Application) :
    AssetPageReader(application, "list.html"), ListPageReader
