/*
 * Answers false for every URL, so while this blocker is bound no request counts as an ad.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The blocker used while ad blocking is off: nothing is an ad.
 */
@Singleton
class NoOpAdBlocker @Inject constructor() : AdBlocker {

    override fun isAd(url: String) = false

}
