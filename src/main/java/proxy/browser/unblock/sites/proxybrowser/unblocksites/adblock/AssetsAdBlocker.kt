/*
 * Singleton ad check that starts reading its host list on the injected scheduler as soon as it is
 * built. The finished set goes into a volatile field in a single write. isAd reads that field once
 * per call, so a call sees either the empty set or the whole list. A load error is logged, and a
 * missing asset gives an empty set.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock

import android.app.Application
import android.net.Uri
import android.util.Log

import io.reactivex.Completable
import io.reactivex.Scheduler

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Blocks the hosts listed in the asset [HOSTS_FILE] (hosts-file format: "0.0.0.0 host", or one
 * host per line; "#" starts a comment). The list loads once on [diskScheduler]; until then, or
 * when no such asset ships, nothing is blocked. A listed host also blocks its subdomains.
 */
@Singleton
class AssetsAdBlocker @Inject constructor(
    private val application: Application,
    diskScheduler: Scheduler
) : AdBlocker {

    @Volatile
    private var blockedHosts: Set<String> = emptySet()

    init {
        Completable.fromAction { blockedHosts = loadHosts() }
            .subscribeOn(diskScheduler)
            .subscribe({}, { Log.e(TAG, "Could not load $HOSTS_FILE", it) })
    }

    override fun isAd(url: String): Boolean {
        val hosts = blockedHosts
        if (hosts.isEmpty()) return false
        // A URL with no host is never an ad.
        var host = Uri.parse(url).host?.lowercase() ?: return false
        while (true) {
            if (host in hosts) return true
            val dot = host.indexOf('.')
            if (dot < 0) return false
            // Each pass drops the leftmost label: for ads.example.com it tests ads.example.com,
            // then example.com, then com, and then stops.
            host = host.substring(dot + 1)
        }
    }

    private fun loadHosts(): Set<String> {
        val lines = try {
            application.assets.open(HOSTS_FILE).bufferedReader().use { it.readLines() }
        } catch (exception: IOException) {
            return emptySet()
        }
        return lines.asSequence()
            .map { it.substringBefore('#').trim() }
            .filter { it.isNotEmpty() }
            .map { it.split(WHITESPACE).last().lowercase() }
            .filter { it !in LOCAL_HOSTS }
            .toHashSet()
    }

    companion object {
        private const val TAG = "AssetsAdBlocker"
        const val HOSTS_FILE = "hosts.txt"
        private val WHITESPACE = Regex("\\s+")
        private val LOCAL_HOSTS = setOf("localhost", "0.0.0.0", "127.0.0.1", "::1")
    }
}
