/*
 * Builds Google's toolbar-format suggestion request, with the device language as hl, and pulls the
 * terms out of the XML answer.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import android.util.Xml
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser

/**
 * Google's suggestions: the toolbar XML answer, `<suggestion data="..."/>` per term.
 */
class GoogleSuggestionsModel(
    okHttpClient: OkHttpClient,
    requestFactory: RequestFactory
) : BaseSuggestionsModel(okHttpClient, requestFactory, "https://suggestqueries.google.com/") {

    override fun createQueryUrl(baseUrl: HttpUrl, query: String, language: String): HttpUrl =
        baseUrl.newBuilder()
            .addPathSegments("complete/search")
            .addQueryParameter("output", "toolbar")
            .addQueryParameter("oe", UTF8)
            .addQueryParameter("hl", language)
            .addQueryParameter("q", query)
            .build()

    override fun parseResults(responseBody: ResponseBody): List<String> {
        val parser = Xml.newPullParser()
        // charStream decodes the body with the charset the response declares.
        parser.setInput(responseBody.charStream())
        val results = ArrayList<String>()
        var eventType = parser.eventType
        // Walks every parser event to the end; only suggestion start tags count, and one without a
        // data attribute is skipped instead of failing.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "suggestion") {
                parser.getAttributeValue(null, "data")?.let(results::add)
            }
            eventType = parser.next()
        }
        return results
    }

}
