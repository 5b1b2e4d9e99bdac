/*
 * Fetches suggestions for one query over OkHttp and turns them into at most five SearchSuggestion
 * items. resultsForSearch trims the query, gets the request URL from the subclass through
 * createQueryUrl, runs the call and hands a successful body to parseResults, then cleans the list.
 * Subclasses supply only those two methods.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import android.util.Log
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.SearchSuggestion
import java.util.Locale

/**
 * Asks a suggestion server for the typed query and parses its answer. The server is the engine's
 * own, or the base address the system property [BASE_URL_PROPERTY] holds (scheme, host, port and
 * path prefix). A failed request or a malformed answer gives an empty list, never an error.
 */
abstract class BaseSuggestionsModel internal constructor(
    private val okHttpClient: OkHttpClient,
    private val requestFactory: RequestFactory,
    private val defaultBaseUrl: String,
    private val encoding: String = UTF8
) : SuggestionsRepository {

    /**
     * Read once when the object is built, so a later locale change is not seen; an empty system
     * language becomes "en".
     */
    protected val language: String = Locale.getDefault().language.takeIf(String::isNotEmpty) ?: DEFAULT_LANGUAGE

    /**
     * The request URL for [query] (not encoded) on the server at [baseUrl].
     */
    protected abstract fun createQueryUrl(baseUrl: HttpUrl, query: String, language: String): HttpUrl

    /**
     * The suggested terms in the server's answer.
     */
    @Throws(Exception::class)
    protected abstract fun parseResults(responseBody: ResponseBody): List<String>

    /**
     * The callable runs on subscription, and execute() blocks the subscribing thread until the
     * answer arrives.
     */
    override fun resultsForSearch(rawQuery: String): Single<List<SearchSuggestion>> = Single.fromCallable {
        val query = rawQuery.trim()
        if (query.isEmpty()) {
            return@fromCallable emptyList<SearchSuggestion>()
        }
        try {
            val request = requestFactory.createSuggestionsRequest(createQueryUrl(baseUrl(), query, language), encoding)
            okHttpClient.newCall(request).execute().use { response ->
                val body = response.body
                // A non-2xx status or a missing body counts as no suggestions.
                if (!response.isSuccessful || body == null) {
                    emptyList()
                } else {
                    // Blank terms are dropped and repeats removed before the cap: ["cat", " ",
                    // "cat", "car"] becomes two suggestions.
                    parseResults(body)
                        .filter(String::isNotBlank)
                        .distinct()
                        .take(MAX_RESULTS)
                        .map { SearchSuggestion(it, it) }
                }
            }
        } catch (exception: Exception) {
            Log.e(TAG, "Could not get suggestions for $query", exception)
            emptyList()
        }
    }

    /**
     * The property is read on every call, so setting it takes effect on the next query; a blank or
     * unparsable value falls back to the engine's default.
     */
    private fun baseUrl(): HttpUrl =
        System.getProperty(BASE_URL_PROPERTY)?.takeIf(String::isNotBlank)?.toHttpUrlOrNull()
            ?: defaultBaseUrl.toHttpUrl()

    companion object {
        private const val TAG = "SuggestionsModel"

        /**
         * The system property that points every suggestion source at another server.
         */
        const val BASE_URL_PROPERTY = "suggestions.base.url"

        const val MAX_RESULTS = 5
        const val UTF8 = "UTF-8"
        private const val DEFAULT_LANGUAGE = "en"
    }

}
