/*
 * Loads the bundled default bookmarks: importBookmarksFromAssets reads the raw JSON resource into
 * one string, parseBookmarks walks the array by index, and toBookmarkEntry turns each object into
 * a Bookmark.Entry or drops it. Failure is all or nothing for the file as a whole, while bad
 * elements inside a readable array are skipped one by one.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark

import android.content.Context
import android.util.Log

import org.json.JSONArray
import org.json.JSONObject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.asFolder

/**
 * Reads the bookmarks that ship with the app.
 */
object BookmarkExporter {

    private const val TAG = "BookmarkExporter"

    private const val KEY_URL = "url"
    private const val KEY_TITLE = "title"
    private const val KEY_FOLDER = "folder"
    private const val KEY_ORDER = "order"

    /**
     * The default bookmarks from res/raw/default_bookmarks.json, a JSON array of objects with
     * url, title, folder ("" for the root) and order. Objects without a url are skipped. A missing
     * or unreadable file gives an empty list.
     */
    @JvmStatic
    fun importBookmarksFromAssets(context: Context): List<Bookmark.Entry> = try {
        // use closes the reader even when readText throws.
        val json = context.resources.openRawResource(R.raw.default_bookmarks)
            .bufferedReader()
            .use { it.readText() }
        parseBookmarks(JSONArray(json))
    } catch (exception: Exception) {
        Log.e(TAG, "Unable to read the default bookmarks", exception)
        emptyList()
    }

    /**
     * optJSONObject gives null for elements that are not objects, so mapNotNull drops those just
     * as it drops url-less ones.
     */
    private fun parseBookmarks(array: JSONArray): List<Bookmark.Entry> =
        (0 until array.length())
            .mapNotNull { array.optJSONObject(it)?.toBookmarkEntry() }

    private fun JSONObject.toBookmarkEntry(): Bookmark.Entry? {
        val url = optString(KEY_URL).takeIf(String::isNotBlank) ?: return null
        // Example: {"url":"a","title":" "} becomes url a, title a, position 0; an order that is
        // not a number also falls back to 0.
        return Bookmark.Entry(
            url = url,
            title = optString(KEY_TITLE).ifBlank { url },
            position = optInt(KEY_ORDER, 0),
            folder = optString(KEY_FOLDER).asFolder()
        )
    }
}
