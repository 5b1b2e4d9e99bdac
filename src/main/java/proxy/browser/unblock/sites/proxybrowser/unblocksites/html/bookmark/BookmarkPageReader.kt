/*
 * Lets the bookmark page factory get its template without knowing where it is stored.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark

import android.app.Application
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.AssetPageReader

/**
 * The template of the bookmark page.
 */
interface BookmarkPageReader {
    /**
     * The asset version reads the file again on each call.
     */
    fun provideHtml(): String
}

/**
 * The [BookmarkPageReader] that reads `bookmarks.html` from the assets.
 */
class AssetBookmarkPageReader(application: Application) :
    AssetPageReader(application, "bookmarks.html"), BookmarkPageReader
