/*
 * Declares the download-list operations as deferred Rx types: lookups emit through Maybe or
 * Single, the add and single delete report with a Boolean whether a row changed, and clearing the
 * list only signals completion.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Access to the list of downloads. The Rx results do their work when subscribed, on the
 * subscriber's scheduler.
 */
interface DownloadsRepository {

    /**
     * Emits the download for [url], or completes empty.
     */
    fun findDownloadForUrl(url: String): Maybe<DownloadEntry>

    fun isDownload(url: String): Single<Boolean>

    /**
     * Emits true if [entry] was added, false if its URL was already listed.
     */
    fun addDownloadIfNotExists(entry: DownloadEntry): Single<Boolean>

    /**
     * Emits true if a download with [url] was deleted.
     */
    fun deleteDownload(url: String): Single<Boolean>

    /**
     * Completes without a value, so a caller learns nothing of how many entries were removed.
     */
    fun deleteAllDownloads(): Completable

    /**
     * All downloads, newest first.
     */
    fun getAllDownloads(): Single<List<DownloadEntry>>
}
