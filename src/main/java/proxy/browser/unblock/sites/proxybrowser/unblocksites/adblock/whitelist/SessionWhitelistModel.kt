/*
 * Keeps the whitelisted hosts in a concurrent set and answers every lookup from it. Each add or
 * remove changes the set first, so the change counts at once, and then writes it to the repository
 * on the io scheduler; storage errors are only logged. Every URL is reduced to its host first, and
 * a URL without a host is ignored. The set starts empty and fills when the load started at
 * construction emits.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.whitelist

import android.net.Uri
import android.util.Log

import io.reactivex.Scheduler

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist.AdBlockWhitelistRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist.WhitelistItem

/**
 * An in-memory copy of the stored whitelist, so lookups never touch the database. The stored
 * hosts load once on [ioScheduler]; every change is written through to the repository there.
 */
@Singleton
class SessionWhitelistModel @Inject constructor(
    private val adBlockWhitelistModel: AdBlockWhitelistRepository,
    private val ioScheduler: Scheduler
) : WhitelistModel {

    /**
     * A set view over ConcurrentHashMap, because the initial load fills it on the io scheduler
     * while lookups and edits arrive on other threads.
     */
    private val whitelistSet: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    init {
        // Each stored item's url field goes into the set; mapTo only adds, so hosts added before
        // the load finishes stay.
        adBlockWhitelistModel.allWhitelistItems()
            .subscribeOn(ioScheduler)
            .subscribe({ items -> items.mapTo(whitelistSet, WhitelistItem::url) }, ::logError)
    }

    /**
     * No host means not whitelisted: "about:blank" parses to a null host, so the result is false.
     */
    override fun isUrlWhitelisted(url: String): Boolean =
        url.host()?.let(whitelistSet::contains) ?: false

    override fun addUrlToWhitelist(url: String) {
        val host = url.host() ?: return
        whitelistSet.add(host)
        adBlockWhitelistModel.addWhitelistItem(WhitelistItem(host))
            .subscribeOn(ioScheduler)
            .subscribe({}, ::logError)
    }

    override fun removeUrlFromWhitelist(url: String) {
        val host = url.host() ?: return
        whitelistSet.remove(host)
        adBlockWhitelistModel.removeWhitelistItem(WhitelistItem(host))
            .subscribeOn(ioScheduler)
            .subscribe({}, ::logError)
    }

    /**
     * An empty host is turned into null as well, so neither an empty string nor a missing host
     * ever reaches the set or the repository.
     */
    private fun String.host(): String? = Uri.parse(this).host?.takeIf(String::isNotEmpty)

    private fun logError(throwable: Throwable) {
        Log.e(TAG, "Whitelist storage failed", throwable)
    }

    companion object {
        private const val TAG = "SessionWhitelistModel"
    }
}
