/*
 * Builds DuckDuckGo's suggestion request and lists the phrase of each answer object.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONArray

/**
 * DuckDuckGo's suggestions: a JSON array of `{"phrase": "..."}`.
 */
class DuckSuggestionsModel(
    okHttpClient: OkHttpClient,
    requestFactory: RequestFactory
) : BaseSuggestionsModel(okHttpClient, requestFactory, "https://duckduckgo.com/") {

    override fun createQueryUrl(baseUrl: HttpUrl, query: String, language: String): HttpUrl =
        baseUrl.newBuilder()
            .addPathSegment("ac")
            .addPathSegment("")
            .addQueryParameter("q", query)
            .build()

    override fun parseResults(responseBody: ResponseBody): List<String> {
        val array = JSONArray(responseBody.string())
        // An element without "phrase" throws, so the base class returns an empty list for the
        // whole answer.
        return (0 until array.length()).map { array.getJSONObject(it).getString("phrase") }
    }

}
