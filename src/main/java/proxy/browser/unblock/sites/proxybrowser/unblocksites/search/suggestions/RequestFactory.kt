package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Turns a suggestion URL and an encoding name into one OkHttp Request.
 */
interface RequestFactory {
    /**
     * Creates a search results request for the provided [httpUrl] and [encoding].
     */
    fun createSuggestionsRequest(httpUrl: HttpUrl, encoding: String): Request
}
