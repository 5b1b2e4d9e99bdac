/*
 * Checks that each of the four suggestion engines picked in the user settings sends the trimmed
 * query to its own path and parameter on a local mock server, and that it reads that engine's
 * answer format. Each answer is cut to at most five distinct, non-blank titles. Server errors,
 * malformed bodies, blank queries and an unreachable server all give an empty list. A system
 * property points the models at the server before any repository is built, and is cleared after
 * each test.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SuggestionsAdapter

@RunWith(RobolectricTestRunner::class)
class SuggestionsRepositoriesTest {
    private val server = MockWebServer().apply { start() }
    private val adapter = SuggestionsAdapter(RuntimeEnvironment.getApplication(), false)

    init {
        // Runs before either test builds a repository, so every request arrives at the mock server
        // under /base/.
        System.setProperty(BaseSuggestionsModel.BASE_URL_PROPERTY, server.url("/base/").toString())
    }

    @After
    fun stop() {
        // Clears the property so that later tests in the same JVM are not sent to a server that
        // has been shut down.
        System.clearProperty(BaseSuggestionsModel.BASE_URL_PROPERTY)
        server.shutdown()
    }

    /** The repository the settings choose, with the graph's client and request factory. */
    private fun repository(choice: Int): SuggestionsRepository {
        // The choice must be stored before provideSearchSuggestions runs, because that call picks
        // the repository from it.
        adapter.userPreferences.searchSuggestionChoice = choice
        return adapter.searchEngineProvider.provideSearchSuggestions()
    }

    /**
     * blockingGet waits for the single result, so each call consumes exactly one queued response,
     * or none when no request is sent.
     */
    private fun SuggestionsRepository.titles(query: String) = resultsForSearch(query).blockingGet().map { it.title }

    // The engine's answer for "c a" with a duplicate, a blank and more than five terms; its path and query parameter.
    private val terms = listOf("c a", "c a", "", "cab", "cad", "cafe", "cage", "cake")
    /**
     * Each row holds the choice, the body, the expected path and the query parameter; the
     * components are typed Any, hence the casts below.
     */
    private val engines = listOf(
        listOf(1, terms.joinToString("", "<toplevel>", "</toplevel>") { "<CompleteSuggestion><suggestion data=\"$it\"/></CompleteSuggestion>" },
            "/base/complete/search", "q"),
        listOf(2, terms.joinToString(",", "[", "]") { "{\"phrase\":\"$it\"}" }, "/base/ac/", "q"),
        listOf(3, terms.joinToString(",", "[\"c a\",[", "]]") { "\"$it\"" }, "/base/su", "wd"),
        listOf(4, terms.joinToString(",", "{\"query\":[\"c a\"],\"items\":[[", "]]}") { "[\"$it\"]" }, "/base/nx/ac", "q")
    )

    @Test
    fun eachRepositoryAsksItsEngineAndParsesItsAnswer() {
        for ((choice, body, path, parameter) in engines) {
            server.enqueue(MockResponse().setBody(body as String))
            // Eight terms minus the repeated "c a" and the blank leave six, and "cake" falls
            // beyond the first five; the query " c a " is sent trimmed.
            assertEquals("choice $choice", listOf("c a", "cab", "cad", "cafe", "cage"), repository(choice as Int).titles(" c a "))
            val request = server.takeRequest()
            assertEquals(path, request.requestUrl!!.encodedPath)
            assertEquals("c a", request.requestUrl!!.queryParameter(parameter as String))
            assertEquals("UTF-8", request.getHeader("Accept-Charset"))
        }
    }

    @Test
    fun serverErrorsMalformedAnswersAndNoServerGiveNoSuggestions() {
        for (choice in 1..4) {
            val suggestions = repository(choice)
            // A 500 still carries a well-formed body, so the empty result shows that the status is
            // checked before parsing.
            server.enqueue(MockResponse().setResponseCode(500).setBody(engines[choice - 1][1] as String))
            // Responses are served in queue order: this one answers the "malformed" call.
            server.enqueue(MockResponse().setBody("{\"items\": [<"))
            assertEquals(emptyList<String>(), suggestions.titles("broken"))
            assertEquals(emptyList<String>(), suggestions.titles("malformed"))
            assertEquals(emptyList<String>(), suggestions.titles("  "))
        }
        // Two requests per choice over four choices make 8; the blank query added none.
        assertEquals("a blank query asks nothing", 8, server.requestCount)
        server.shutdown()
        // With the server down the connection fails, and the failure still ends in an empty list
        // rather than an error.
        assertEquals(emptyList<String>(), repository(1).titles("nobody there"))
    }
}
