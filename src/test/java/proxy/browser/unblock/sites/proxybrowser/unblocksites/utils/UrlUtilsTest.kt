package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SuggestionsAdapter

@RunWith(RobolectricTestRunner::class)
class UrlUtilsTest {

    @Test
    fun typedTextOpensAsAddressOrAsSearch() {
        val search = "https://s.example/?q="
        fun open(text: String, canBeSearch: Boolean = true) = smartUrlFilter(text, canBeSearch, search)
        assertEquals("http://example.com/", open("example.com"))
        assertEquals("http://example.com/a?b=1", open("  example.com/a?b=1 "))
        assertEquals("https://example.com/A", open("HTTPS://example.com/A"))
        assertEquals("about:blank", open("about:blank"))
        assertEquals(search + "weather", open("weather"))
        assertEquals(search + "two+words", open("two words"))
        // Reserved characters are percent-escaped, so the query's own plus signs stay distinct
        // from the plus signs that encode spaces.
        assertEquals(search + "c%2B%2B+%26+more", open("c++ & more"))
        assertEquals("", open("two words", canBeSearch = false))
        assertEquals("", open("   "))
    }

    @Test
    fun searchUrlIsBuiltForTheChosenEngine() {
        // The graph's engine provider and preferences, as the search box's adapter gets them.
        val adapter = SuggestionsAdapter(RuntimeEnvironment.getApplication(), false)
        fun searchFor(choice: Int): String {
            adapter.userPreferences.searchChoice = choice
            return smartUrlFilter("two words", true, adapter.searchEngineProvider.provideSearchEngine().queryUrl)
        }
        val google = "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=two+words"
        assertEquals(google, searchFor(1))
        assertEquals("https://duckduckgo.com/?q=two+words", searchFor(7))
        // An unknown choice such as 42 falls back to the same URL as choice 1.
        assertEquals(google, searchFor(42))
        adapter.userPreferences.searchUrl = "https://find.example/?q=%s&lang=en"
        // Choice 0 uses the stored custom URL, and the encoded query replaces %s.
        assertEquals("https://find.example/?q=two+words&lang=en", searchFor(0))
    }
}
