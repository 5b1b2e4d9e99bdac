/*
 * Keeps per-host SSL warning choices in a map, with every access synchronized on the map itself,
 * so calls from different threads see one consistent set. Both methods reduce a URL to its
 * lowercase host first, and a URL without a host is ignored.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl

import android.net.Uri

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The SSL-warning choices made in this session, per host. Nothing is stored, so every choice is
 * forgotten when the process ends.
 */
@Singleton
class SessionSslWarningPreferences @Inject constructor() : SslWarningPreferences {

    private val behaviorForDomain = HashMap<String, SslWarningPreferences.Behavior>()

    override fun recallBehaviorForDomain(url: String): SslWarningPreferences.Behavior? {
        val domain = url.domain() ?: return null
        return synchronized(behaviorForDomain) { behaviorForDomain[domain] }
    }

    /**
     * A null [behavior] forgets the choice for the domain.
     */
    override fun rememberBehaviorForDomain(url: String, behavior: SslWarningPreferences.Behavior?) {
        val domain = url.domain() ?: return
        synchronized(behaviorForDomain) {
            if (behavior == null) behaviorForDomain.remove(domain) else behaviorForDomain[domain] = behavior
        }
    }

    /**
     * A mixed-case host is lowercased, so two spellings share one entry. A missing or empty host
     * gives null.
     */
    private fun String.domain(): String? = Uri.parse(this).host?.lowercase()?.takeIf(String::isNotEmpty)

}
