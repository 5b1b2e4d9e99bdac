/*
 * Declares the bookmark operations as deferred Rx types: lookups emit through Maybe or Single, the
 * add, single-delete and existence calls report a Boolean, and bulk or folder changes only signal
 * completion. Bookmarks and folders are both Bookmark subtypes, and a folder view is built from
 * two calls, one for the folders and one for a folder's own bookmarks.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark

/**
 * Access to the saved bookmarks. The Rx results do their work when subscribed, on the subscriber's
 * scheduler. Folders are plain names; "" (or null where allowed) is the root.
 */
interface BookmarkRepository {

    /**
     * Emits the bookmark for [url] (with or without a trailing slash), or completes empty.
     */
    fun findBookmarkForUrl(url: String): Maybe<Bookmark.Entry>

    /**
     * Yes or no only; findBookmarkForUrl is the call that also yields the stored entry.
     */
    fun isBookmark(url: String): Single<Boolean>

    /**
     * Emits true if [entry] was added, false if its URL was already bookmarked.
     */
    fun addBookmarkIfNotExists(entry: Bookmark.Entry): Single<Boolean>

    /**
     * Adds all entries in one transaction, skipping URLs already bookmarked.
     */
    fun addBookmarkList(bookmarkItems: List<Bookmark.Entry>): Completable

    /**
     * Emits true if a bookmark with the entry's URL was deleted.
     */
    fun deleteBookmark(entry: Bookmark.Entry): Single<Boolean>

    /**
     * Moves every bookmark of folder [oldName] into folder [newName].
     */
    fun renameFolder(oldName: String, newName: String): Completable

    /**
     * Removes the folder; its bookmarks move to the root.
     */
    fun deleteFolder(folderToDelete: String): Completable

    /**
     * Completes without a value, so a caller learns of success or an error but not how many
     * bookmarks went.
     */
    fun deleteAllBookmarks(): Completable

    /**
     * Replaces the bookmark stored under the URL of [oldBookmark] with [newBookmark].
     */
    fun editBookmark(oldBookmark: Bookmark.Entry, newBookmark: Bookmark.Entry): Completable

    /**
     * All bookmarks, by folder, then position, then title.
     */
    fun getAllBookmarksSorted(): Single<List<Bookmark.Entry>>

    /**
     * The bookmarks directly in [folder] (null or "" is the root), by position, then title.
     * Folders are not included; see [getFoldersSorted].
     */
    fun getBookmarksFromFolderSorted(folder: String?): Single<List<Bookmark>>

    /**
     * Every named folder, by name. The root is not included.
     */
    fun getFoldersSorted(): Single<List<Bookmark.Folder>>

    /**
     * Plain name strings, unlike getFoldersSorted, which emits Bookmark.Folder objects; no order
     * is promised here.
     */
    fun getFolderNames(): Single<List<String>>

    /**
     * Number of bookmarks. Synchronous: call it off the main thread.
     */
    fun count(): Long
}
