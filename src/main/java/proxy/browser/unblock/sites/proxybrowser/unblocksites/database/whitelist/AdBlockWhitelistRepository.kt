package proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Access to the sites where ad blocking is off. The Rx results do their work when subscribed, on
 * the subscriber's scheduler.
 */
interface AdBlockWhitelistRepository {

    /**
     * Every item, newest first.
     */
    fun allWhitelistItems(): Single<List<WhitelistItem>>

    /**
     * Emits the item stored for exactly [url], or completes empty.
     */
    fun whitelistItemForUrl(url: String): Maybe<WhitelistItem>

    /**
     * Adds the item; an item already stored for the same URL is replaced.
     */
    fun addWhitelistItem(whitelistItem: WhitelistItem): Completable

    /**
     * Removes the item stored for the item's URL.
     */
    fun removeWhitelistItem(whitelistItem: WhitelistItem): Completable
}
