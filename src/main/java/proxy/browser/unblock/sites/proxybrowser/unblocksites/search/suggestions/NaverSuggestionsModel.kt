/*
 * Builds Naver's autocomplete request for JSON output and takes the first string of each item.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Naver's suggestions: `{"items": [[["term"], ...]]}`.
 */
class NaverSuggestionsModel(
    okHttpClient: OkHttpClient,
    requestFactory: RequestFactory
) : BaseSuggestionsModel(okHttpClient, requestFactory, "https://ac.search.naver.com/") {

    override fun createQueryUrl(baseUrl: HttpUrl, query: String, language: String): HttpUrl =
        baseUrl.newBuilder()
            .addPathSegments("nx/ac")
            .addQueryParameter("q", query)
            .addQueryParameter("q_enc", UTF8)
            .addQueryParameter("st", "100")
            .addQueryParameter("r_format", "json")
            .addQueryParameter("r_enc", UTF8)
            .build()

    override fun parseResults(responseBody: ResponseBody): List<String> {
        // Only the first group is read: {"items":[[["apple"],["apply"]]]} gives apple and apply; a
        // missing items key throws, and the base class returns an empty list.
        val items = JSONObject(responseBody.string()).getJSONArray("items").getJSONArray(0)
        return (0 until items.length()).map { items.getJSONArray(it).getString(0) }
    }

}
