/*
 * SQLiteOpenHelper that is also the BookmarkRepository, keeping every bookmark as one row of url,
 * title, folder name and position. Each operation is a lazy Rx source, so the SQL runs on whatever
 * scheduler the caller subscribes on. Folders have no table: a folder exists while some row names
 * it, and the root is the empty name. URL lookups, deletes and duplicate checks treat a URL with
 * and without its trailing slash as the same page.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.alternateSlashUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.asFolder
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.firstOrNullAndClose
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.useMap

/**
 * The bookmark store, one SQLite table. Values always go in as bound arguments.
 */
@Singleton
class BookmarkDatabase @Inject constructor(
    application: Application
) : SQLiteOpenHelper(application, DATABASE_NAME, null, DATABASE_VERSION), BookmarkRepository {

    /**
     * Opened on first use, on the thread that first needs it, then shared by every call.
     */
    private val database: SQLiteDatabase by lazy { writableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        // Root entries keep '' in the folder column, which the defaults also give.
        db.execSQL(
            "CREATE TABLE $TABLE_BOOKMARK (" +
                "$KEY_ID INTEGER PRIMARY KEY, " +
                "$KEY_URL TEXT NOT NULL, " +
                "$KEY_TITLE TEXT NOT NULL, " +
                "$KEY_FOLDER TEXT NOT NULL DEFAULT '', " +
                "$KEY_POSITION INTEGER NOT NULL DEFAULT 0)"
        )
        // Index for the url lookups behind isBookmark, delete and the duplicate check.
        db.execSQL("CREATE INDEX ${TABLE_BOOKMARK}_${KEY_URL} ON $TABLE_BOOKMARK ($KEY_URL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table with all its rows and starts empty.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_BOOKMARK")
        onCreate(db)
    }

    /**
     * When no row matches, the callable returns null and the Maybe completes empty.
     */
    override fun findBookmarkForUrl(url: String): Maybe<Bookmark.Entry> = Maybe.fromCallable {
        queryUrl(url).firstOrNullAndClose { it.toBookmarkEntry() }
    }

    override fun isBookmark(url: String): Single<Boolean> = Single.fromCallable {
        queryUrl(url).use { it.moveToFirst() }
    }

    override fun addBookmarkIfNotExists(entry: Bookmark.Entry): Single<Boolean> =
        Single.fromCallable { insertIfAbsent(entry) }

    /**
     * One transaction for the batch: a thrown error rolls back every insert, while an entry
     * already stored is only skipped.
     */
    override fun addBookmarkList(bookmarkItems: List<Bookmark.Entry>): Completable =
        Completable.fromAction {
            database.beginTransaction()
            try {
                bookmarkItems.forEach { insertIfAbsent(it) }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

    override fun deleteBookmark(entry: Bookmark.Entry): Single<Boolean> = Single.fromCallable {
        // Deletes every row in either slash form and reports whether any row went.
        database.delete(
            TABLE_BOOKMARK,
            "$KEY_URL = ? OR $KEY_URL = ?",
            arrayOf(entry.url, entry.url.alternateSlashUrl())
        ) > 0
    }

    override fun renameFolder(oldName: String, newName: String): Completable =
        Completable.fromAction {
            val values = ContentValues().apply { put(KEY_FOLDER, newName) }
            // Moves every entry of the old folder at once; a name already in use merges the two
            // folders.
            database.update(TABLE_BOOKMARK, values, "$KEY_FOLDER = ?", arrayOf(oldName))
        }

    /**
     * The folder's entries are kept and move to the root.
     */
    override fun deleteFolder(folderToDelete: String): Completable =
        renameFolder(folderToDelete, "")

    override fun deleteAllBookmarks(): Completable = Completable.fromAction {
        database.delete(TABLE_BOOKMARK, null, null)
    }

    override fun editBookmark(oldBookmark: Bookmark.Entry, newBookmark: Bookmark.Entry): Completable =
        Completable.fromAction {
            // Matched on the old URL as written; every matching row takes all four new values.
            database.update(
                TABLE_BOOKMARK,
                newBookmark.toContentValues(),
                "$KEY_URL = ?",
                arrayOf(oldBookmark.url)
            )
        }

    override fun getAllBookmarksSorted(): Single<List<Bookmark.Entry>> = Single.fromCallable {
        // Sorted by folder name ignoring case, so root entries ('') come first, then within each
        // folder by ORDER_IN_FOLDER.
        database.query(
            TABLE_BOOKMARK, null, null, null, null, null,
            "$KEY_FOLDER COLLATE NOCASE ASC, $ORDER_IN_FOLDER"
        ).useMap { it.toBookmarkEntry() }
    }

    override fun getBookmarksFromFolderSorted(folder: String?): Single<List<Bookmark>> =
        Single.fromCallable {
            database.query(
                TABLE_BOOKMARK, null, "$KEY_FOLDER = ?", arrayOf(folder ?: ""),
                null, null, ORDER_IN_FOLDER
            ).useMap<Bookmark> { it.toBookmarkEntry() }
        }

    /**
     * Turns each distinct name into a Folder.Entry. The names exclude '', so Root never appears.
     */
    override fun getFoldersSorted(): Single<List<Bookmark.Folder>> =
        getFolderNames().map { names -> names.map(String::asFolder) }

    override fun getFolderNames(): Single<List<String>> = Single.fromCallable {
        database.query(
            true, TABLE_BOOKMARK, arrayOf(KEY_FOLDER), "$KEY_FOLDER != ?", arrayOf(""),
            null, null, "$KEY_FOLDER COLLATE NOCASE ASC", null
        ).useMap { it.getString(0) }
    }

    override fun count(): Long = DatabaseUtils.queryNumEntries(database, TABLE_BOOKMARK)

    /**
     * Rows whose URL is [url] with or without a trailing slash, at most one.
     */
    private fun queryUrl(url: String): Cursor = database.query(
        TABLE_BOOKMARK, null, "$KEY_URL = ? OR $KEY_URL = ?",
        arrayOf(url, url.alternateSlashUrl()), null, null, null, "1"
    )

    private fun insertIfAbsent(entry: Bookmark.Entry): Boolean {
        val exists = queryUrl(entry.url).use { it.moveToFirst() }
        if (exists) {
            return false
        }
        return database.insert(TABLE_BOOKMARK, null, entry.toContentValues()) != -1L
    }

    private fun Bookmark.Entry.toContentValues() = ContentValues().apply {
        put(KEY_URL, url)
        put(KEY_TITLE, title)
        // The folder's title is its name; Root writes ''.
        put(KEY_FOLDER, folder.title)
        put(KEY_POSITION, position)
    }

    private fun Cursor.toBookmarkEntry(): Bookmark.Entry {
        val url = getString(getColumnIndexOrThrow(KEY_URL))
        // An untitled bookmark shows its URL.
        val title = getString(getColumnIndexOrThrow(KEY_TITLE)).ifBlank { url }
        return Bookmark.Entry(
            url = url,
            title = title,
            position = getInt(getColumnIndexOrThrow(KEY_POSITION)),
            folder = getString(getColumnIndexOrThrow(KEY_FOLDER)).asFolder()
        )
    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "bookmarkManager"

        private const val TABLE_BOOKMARK = "bookmark"

        private const val KEY_ID = "id"
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_FOLDER = "folder"
        private const val KEY_POSITION = "position"

        /**
         * Position first, then title ignoring case, then URL, so equal positions still sort the
         * same way every time.
         */
        private const val ORDER_IN_FOLDER =
            "$KEY_POSITION ASC, $KEY_TITLE COLLATE NOCASE ASC, $KEY_URL ASC"
    }
}
