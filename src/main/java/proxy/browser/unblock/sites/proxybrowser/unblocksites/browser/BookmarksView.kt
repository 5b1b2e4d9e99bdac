/*
 * Callbacks a bookmarks screen implements for back navigation, deleted bookmarks, and URL updates.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark

interface BookmarksView {

    fun navigateBack()

    fun handleBookmarkDeleted(bookmark: Bookmark)

    fun handleUpdatedUrl(url: String)

}
