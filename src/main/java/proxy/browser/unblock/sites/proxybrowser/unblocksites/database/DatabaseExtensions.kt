/*
 * Small helpers for the database code: cursor mapping that always closes the cursor through use,
 * LIKE escaping, and a URL's other trailing-slash form.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database

import android.database.Cursor

/**
 * Maps every row of the cursor and closes it.
 */
internal inline fun <T> Cursor.useMap(block: (Cursor) -> T): List<T> = use {
    // Sized from the row count so the list is not regrown.
    val list = ArrayList<T>(count)
    while (moveToNext()) {
        list.add(block(this))
    }
    list
}

/**
 * Maps the first row, or gives null when there is none, and closes the cursor.
 */
internal inline fun <T> Cursor.firstOrNullAndClose(block: (Cursor) -> T): T? = use {
    // moveToFirst is false on an empty cursor, which gives null.
    if (moveToFirst()) block(this) else null
}

/**
 * Escapes the LIKE wildcards so a query matches literally; use with ESCAPE '\'.
 */
internal fun String.escapeLikeQuery(): String =
    replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")

/**
 * The same URL with its trailing slash removed, or with one added.
 */
internal fun String.alternateSlashUrl(): String =
    if (endsWith("/")) dropLast(1) else "$this/"
