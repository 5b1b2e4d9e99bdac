/*
 * Wraps a Bookmark with an optional, mutable icon Bitmap. Equality and hashing use only the
 * bookmark, so two wrappers with different icons still compare equal.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment

import android.graphics.Bitmap
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark

class BookmarkViewModel(
    val bookmark: Bookmark,
    var icon: Bitmap? = null
){
    override fun equals(other: Any?): Boolean {
        return if (other !is BookmarkViewModel) super.equals(other) else bookmark == other.bookmark
    }

    override fun hashCode(): Int {
        return bookmark.hashCode()
    }

    override fun toString(): String {
        return "BookmarkViewModel(bookmark=$bookmark)"
    }
}
