/*
 * Holds the ad-block whitelist in SQLite and serves it as AdBlockWhitelistRepository, with each
 * query or write deferred in an Rx wrapper until subscription and the database opened lazily on
 * first use. Unlike the other stores, uniqueness sits on the URL column itself, and adds rely on
 * it: a replace-on-conflict insert swaps out any row with the same URL.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist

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
 * The ad-block whitelist store, one SQLite table with one row per URL. Values always go in as
 * bound arguments.
 */
@Singleton
class AdBlockWhitelistDatabase @Inject constructor(
    application: Application
) : SQLiteOpenHelper(application, DATABASE_NAME, null, DATABASE_VERSION), AdBlockWhitelistRepository {

    private val database: SQLiteDatabase by lazy { writableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_WHITELIST (" +
                "$KEY_ID INTEGER PRIMARY KEY, " +
                "$KEY_URL TEXT NOT NULL UNIQUE, " +
                "$KEY_CREATED INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so the whitelist is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_WHITELIST")
        onCreate(db)
    }

    override fun allWhitelistItems(): Single<List<WhitelistItem>> = Single.fromCallable {
        // Newest timeCreated first; items created in the same millisecond fall back to the
        // later-inserted row.
        database.query(TABLE_WHITELIST, null, null, null, null, null, "$KEY_CREATED DESC, $KEY_ID DESC")
            .useMap { it.toWhitelistItem() }
    }

    override fun whitelistItemForUrl(url: String): Maybe<WhitelistItem> = Maybe.fromCallable {
        database.query(TABLE_WHITELIST, null, "$KEY_URL = ?", arrayOf(url), null, null, null, "1")
            .firstOrNullAndClose { it.toWhitelistItem() }
    }

    override fun addWhitelistItem(whitelistItem: WhitelistItem): Completable =
        Completable.fromAction {
            val values = ContentValues().apply {
                put(KEY_URL, whitelistItem.url)
                put(KEY_CREATED, whitelistItem.timeCreated)
            }
            // CONFLICT_REPLACE deletes the old row and inserts a new one with a fresh id, so
            // re-adding example.com with a later time moves it to the top of allWhitelistItems.
            database.insertWithOnConflict(TABLE_WHITELIST, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

    override fun removeWhitelistItem(whitelistItem: WhitelistItem): Completable =
        Completable.fromAction {
            // Matches on url alone; the item's timeCreated is ignored, so any item with the same
            // URL removes the row.
            database.delete(TABLE_WHITELIST, "$KEY_URL = ?", arrayOf(whitelistItem.url))
        }

    private fun Cursor.toWhitelistItem() = WhitelistItem(
        url = getString(getColumnIndexOrThrow(KEY_URL)),
        timeCreated = getLong(getColumnIndexOrThrow(KEY_CREATED))
    )

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "whitelistManager"

        private const val TABLE_WHITELIST = "whitelist"

        private const val KEY_ID = "id"
        private const val KEY_URL = "url"
        private const val KEY_CREATED = "created"
    }
}
