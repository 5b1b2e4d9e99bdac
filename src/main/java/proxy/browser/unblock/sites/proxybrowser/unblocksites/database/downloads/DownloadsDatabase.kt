/*
 * Keeps the download list in an SQLite file through SQLiteOpenHelper and serves it as
 * DownloadsRepository: each method wraps its query or write in an Rx fromCallable or fromAction,
 * so nothing touches the file until subscription, and the lazy field opens the database on the
 * first one. URL lookups share queryUrl, and every row becomes a DownloadEntry through one cursor
 * mapper.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.firstOrNullAndClose
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.useMap

/**
 * The downloads store, one SQLite table with one row per URL. Values always go in as bound
 * arguments.
 */
@Singleton
class DownloadsDatabase @Inject constructor(
    application: Application
) : SQLiteOpenHelper(application, DATABASE_NAME, null, DATABASE_VERSION), DownloadsRepository {

    /**
     * Opened on first use, which happens inside a subscription, so opening and any onCreate or
     * onUpgrade run on the subscriber's thread rather than at injection.
     */
    private val database: SQLiteDatabase by lazy { writableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_DOWNLOADS (" +
                "$KEY_ID INTEGER PRIMARY KEY, " +
                "$KEY_URL TEXT NOT NULL, " +
                "$KEY_TITLE TEXT NOT NULL DEFAULT '', " +
                "$KEY_SIZE TEXT NOT NULL DEFAULT '')"
        )
        db.execSQL("CREATE UNIQUE INDEX ${TABLE_DOWNLOADS}_${KEY_URL} ON $TABLE_DOWNLOADS ($KEY_URL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and rebuilds it empty, so stored downloads do not
        // survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_DOWNLOADS")
        onCreate(db)
    }

    override fun findDownloadForUrl(url: String): Maybe<DownloadEntry> = Maybe.fromCallable {
        // A null result makes Maybe.fromCallable complete without a value rather than fail.
        queryUrl(url).firstOrNullAndClose { it.toDownloadEntry() }
    }

    override fun isDownload(url: String): Single<Boolean> = Single.fromCallable {
        // moveToFirst is false on an empty cursor; use closes the cursor either way.
        queryUrl(url).use { it.moveToFirst() }
    }

    override fun addDownloadIfNotExists(entry: DownloadEntry): Single<Boolean> =
        Single.fromCallable {
            val exists = queryUrl(entry.url).use { it.moveToFirst() }
            if (exists) {
                return@fromCallable false
            }
            val values = ContentValues().apply {
                put(KEY_URL, entry.url)
                put(KEY_TITLE, entry.title)
                put(KEY_SIZE, entry.contentSize)
            }
            // If the unique index rejects the row anyway, insert returns -1 rather than throwing,
            // so the Single emits false.
            database.insert(TABLE_DOWNLOADS, null, values) != -1L
        }

    override fun deleteDownload(url: String): Single<Boolean> = Single.fromCallable {
        database.delete(TABLE_DOWNLOADS, "$KEY_URL = ?", arrayOf(url)) > 0
    }

    override fun deleteAllDownloads(): Completable = Completable.fromAction {
        database.delete(TABLE_DOWNLOADS, null, null)
    }

    override fun getAllDownloads(): Single<List<DownloadEntry>> = Single.fromCallable {
        // A new row gets an id above every existing one, so id DESC lists the most recently added
        // download first.
        database.query(TABLE_DOWNLOADS, null, null, null, null, null, "$KEY_ID DESC")
            .useMap { it.toDownloadEntry() }
    }

    private fun queryUrl(url: String): Cursor = database.query(
        TABLE_DOWNLOADS, null, "$KEY_URL = ?", arrayOf(url), null, null, null, "1"
    )

    private fun Cursor.toDownloadEntry() = DownloadEntry(
        url = getString(getColumnIndexOrThrow(KEY_URL)),
        title = getString(getColumnIndexOrThrow(KEY_TITLE)),
        contentSize = getString(getColumnIndexOrThrow(KEY_SIZE))
    )

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "downloadManager"

        private const val TABLE_DOWNLOADS = "download"

        private const val KEY_ID = "id"
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_SIZE = "size"
    }
}
