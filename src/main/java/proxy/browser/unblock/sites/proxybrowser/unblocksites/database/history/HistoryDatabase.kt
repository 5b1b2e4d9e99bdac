/*
 * Stores browsing history in SQLite via SQLiteOpenHelper and serves it as HistoryRepository: each
 * call is wrapped in Completable.fromAction or Single.fromCallable, so the table is touched only
 * when subscribed, and the lazy field opens the file on the first subscription. A visit is an
 * update by URL that falls back to an insert, and both reads share the NEWEST_FIRST order and one
 * cursor mapper.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.HistoryEntry
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.escapeLikeQuery
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.useMap

/**
 * The history store, one SQLite table with one row per URL. Values always go in as bound
 * arguments.
 */
@Singleton
class HistoryDatabase @Inject constructor(
    application: Application
) : SQLiteOpenHelper(application, DATABASE_NAME, null, DATABASE_VERSION), HistoryRepository {

    private val database: SQLiteDatabase by lazy { writableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_HISTORY (" +
                "$KEY_ID INTEGER PRIMARY KEY, " +
                "$KEY_URL TEXT NOT NULL, " +
                "$KEY_TITLE TEXT NOT NULL DEFAULT '', " +
                "$KEY_TIME_VISITED INTEGER NOT NULL)"
        )
        db.execSQL("CREATE UNIQUE INDEX ${TABLE_HISTORY}_${KEY_URL} ON $TABLE_HISTORY ($KEY_URL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so history does not survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_HISTORY")
        onCreate(db)
    }

    override fun deleteHistory(): Completable = Completable.fromAction {
        database.delete(TABLE_HISTORY, null, null)
    }

    override fun deleteHistoryEntry(url: String): Completable = Completable.fromAction {
        database.delete(TABLE_HISTORY, "$KEY_URL = ?", arrayOf(url))
    }

    override fun visitHistoryEntry(url: String, title: String?): Completable =
        Completable.fromAction {
            val values = ContentValues().apply {
                put(KEY_TIME_VISITED, System.currentTimeMillis())
                if (!title.isNullOrBlank()) {
                    put(KEY_TITLE, title)
                }
            }
            // Update first: a known URL gets the new time, and its title only when the new one is
            // not blank; zero rows changed means the URL is new, so the same values gain url and
            // title and are inserted instead.
            if (database.update(TABLE_HISTORY, values, "$KEY_URL = ?", arrayOf(url)) == 0) {
                values.put(KEY_URL, url)
                // Example: a new URL visited with title null is stored with title "", while a
                // blank title such as " " is stored as given, since only null is replaced here.
                values.put(KEY_TITLE, title ?: "")
                database.insert(TABLE_HISTORY, null, values)
            }
        }

    override fun findHistoryEntriesContaining(query: String, limit: Int): Single<List<HistoryEntry>> =
        Single.fromCallable {
            // Wrapping in % lets the query match anywhere in the field; the same pattern is bound
            // to both placeholders, and ESCAPE '\' makes backslash the escape character for both
            // tests.
            val pattern = "%${query.escapeLikeQuery()}%"
            database.query(
                TABLE_HISTORY, null,
                "$KEY_TITLE LIKE ? ESCAPE '\\' OR $KEY_URL LIKE ? ESCAPE '\\'",
                arrayOf(pattern, pattern), null, null, NEWEST_FIRST, limit.toString()
            ).useMap { it.toHistoryEntry() }
        }

    override fun lastHundredVisitedHistoryEntries(): Single<List<HistoryEntry>> =
        Single.fromCallable {
            database.query(TABLE_HISTORY, null, null, null, null, null, NEWEST_FIRST, "100")
                .useMap { it.toHistoryEntry() }
        }

    private fun Cursor.toHistoryEntry() = HistoryEntry(
        url = getString(getColumnIndexOrThrow(KEY_URL)),
        title = getString(getColumnIndexOrThrow(KEY_TITLE)),
        lastTimeVisited = getLong(getColumnIndexOrThrow(KEY_TIME_VISITED))
    )

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "historyManager"

        private const val TABLE_HISTORY = "history"

        private const val KEY_ID = "id"
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_TIME_VISITED = "time"

        // Visits in the same millisecond tie on time; the larger id, the later-inserted row, then
        // comes first.
        private const val NEWEST_FIRST = "$KEY_TIME_VISITED DESC, $KEY_ID DESC"
    }
}
