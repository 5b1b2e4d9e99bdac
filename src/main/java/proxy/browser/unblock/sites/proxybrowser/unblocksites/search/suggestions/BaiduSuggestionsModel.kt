/*
 * Builds Baidu's OpenSearch suggestion request and reads the terms from its JSON answer for the
 * shared fetch in BaseSuggestionsModel.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONArray

/**
 * Baidu's suggestions: the OpenSearch answer `["query", ["term", ...]]`.
 */
class BaiduSuggestionsModel(
    okHttpClient: OkHttpClient,
    requestFactory: RequestFactory
) : BaseSuggestionsModel(okHttpClient, requestFactory, "https://suggestion.baidu.com/") {

    override fun createQueryUrl(baseUrl: HttpUrl, query: String, language: String): HttpUrl =
        baseUrl.newBuilder()
            .addPathSegment("su")
            .addQueryParameter("ie", UTF8)
            .addQueryParameter("action", "opensearch")
            .addQueryParameter("wd", query)
            .build()

    override fun parseResults(responseBody: ResponseBody): List<String> {
        // Element 1 of the top array holds the terms; an answer of another shape throws
        // JSONException, which the base class turns into an empty list.
        val terms = JSONArray(responseBody.string()).getJSONArray(1)
        return (0 until terms.length()).map(terms::getString)
    }

}
