/*
 * Declares history operations as deferred Rx types: writes only signal completion, and reads emit
 * whole lists, either a search capped by a caller-chosen limit or a fixed recent window.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history

import io.reactivex.Completable
import io.reactivex.Single

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.HistoryEntry

/**
 * Access to the browsing history. Lists come newest first. The Rx results do their work when
 * subscribed, on the subscriber's scheduler.
 */
interface HistoryRepository {

    /**
     * Deletes every history entry.
     */
    fun deleteHistory(): Completable

    /**
     * Completes the same way whether or not a row for url existed.
     */
    fun deleteHistoryEntry(url: String): Completable

    /**
     * Records a visit: a known [url] gets the current time (and [title], when not blank), a new
     * one is added.
     */
    fun visitHistoryEntry(url: String, title: String?): Completable

    /**
     * Up to [limit] entries whose title or URL contains [query], ignoring case.
     */
    fun findHistoryEntriesContaining(query: String, limit: Int = 5): Single<List<HistoryEntry>>

    /**
     * A fixed cap of 100, unlike the search's limit.
     */
    fun lastHundredVisitedHistoryEntries(): Single<List<HistoryEntry>>
}
