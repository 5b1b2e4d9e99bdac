/*
 * Runs search suggestions against MockWebServer through a system property that
 * BaseSuggestionsModel reads, with one bookmark, Cafe, stored beforehand. The first test types
 * into the SearchView of a full MainActivity and checks the rows and the request path. It also
 * checks that a row's arrow copies its text into the box and that choosing a row loads a Google
 * search in the current tab. The second test drives a SuggestionsAdapter directly and checks that
 * with suggestions off, an error status or an unparsable answer, only the bookmark and history
 * rows appear. awaitBookmarks and rowsAfter carry the threading each test relies on.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.search

import android.view.View
import android.widget.ListPopupWindow
import android.widget.TextView
import io.reactivex.Completable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.SearchView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.suggestions.BaseSuggestionsModel

@RunWith(RobolectricTestRunner::class)
class SuggestionsTest {
    private val server = MockWebServer().apply { start() }
    /**
     * An XML answer with two suggestions, cats and cars, in that order.
     */
    private val googleAnswer = """<toplevel><CompleteSuggestion><suggestion data="cats"/></CompleteSuggestion>""" +
        """<CompleteSuggestion><suggestion data="cars"/></CompleteSuggestion></toplevel>"""
    private val app = RuntimeEnvironment.getApplication() as BrowserApp

    init {
        // The setting that points the suggestions at this machine.
        System.setProperty(BaseSuggestionsModel.BASE_URL_PROPERTY, server.url("/").toString())
        // blockingGet makes sure the bookmark is stored before any adapter loads bookmarks.
        app.bookmarkModel.addBookmarkIfNotExists(Bookmark.Entry("https://cafe.example/", "Cafe", 0, Bookmark.Folder.Root)).blockingGet()
    }

    @After
    fun stop() {
        System.clearProperty(BaseSuggestionsModel.BASE_URL_PROPERTY)
        server.shutdown()
    }

    /** The adapter loads the bookmarks on the one database thread; once that has run past them they reach the main thread. */
    private fun awaitBookmarks(adapter: SuggestionsAdapter) {
        // An empty Completable on the same scheduler finishes only after the bookmark load queued
        // before it; idling the main looper then delivers the loaded bookmarks.
        Completable.complete().subscribeOn(adapter.databaseScheduler).blockingAwait()
        ShadowLooper.idleMainLooper()
    }

    /** The rows after typing; Robolectric runs the filter at once on the main thread. */
    private fun rowsAfter(adapter: SuggestionsAdapter, type: () -> Unit): List<String> {
        type()
        ShadowLooper.idleMainLooper()
        // The rows are read as the titles of the adapter's items, in adapter order.
        return (0 until adapter.count).map { adapter.getItem(it)!!.title }
    }

    @Test
    fun typingShowsServerSuggestionsAndBookmarkAndChoosingOneOpensIt() {
        // Two answers are queued because the server is asked twice, once for ca and once for cars
        // after the arrow click.
        repeat(2) { server.enqueue(MockResponse().setBody(googleAnswer)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        // Robolectric leaves every window "gone"; on a device it is visible, which the drop-down needs.
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(activity.window.decorView, "mAttachInfo"), "mWindowVisibility", View.VISIBLE)
        val search = activity.findViewById<SearchView>(R.id.search)
        val adapter = search.adapter as SuggestionsAdapter
        awaitBookmarks(adapter)
        search.requestFocus()
        // The matching bookmark comes first, then the server's suggestions in the order they were
        // sent.
        assertEquals(listOf("Cafe", "cats", "cars"), rowsAfter(adapter) { search.setText("ca") })
        // The query goes to the toolbar-output completion path with UTF-8 encoding, language en
        // and the typed text.
        assertEquals("/complete/search?output=toolbar&oe=UTF-8&hl=en&q=ca", server.takeRequest().path)
        val popup = ReflectionHelpers.getField<ListPopupWindow>(search, "mPopup")
        // The third row of the popup list is cars, after Cafe and cats.
        val row = popup.listView!!.getChildAt(2)
        assertEquals("cars", row.findViewById<TextView>(R.id.url).text.toString())

        // The arrow puts the row's text into the box to go on typing.
        row.findViewById<View>(R.id.iv_add_suggestion).performClick()
        assertEquals("cars", search.text.toString())
        // With cars in the box the bookmark Cafe no longer matches, so only the second answer's
        // two suggestions remain.
        assertEquals(listOf("cats", "cars"), rowsAfter(adapter) {})
        // Row 0 is now cats, and choosing it loads the Google search URL for cats in the current
        // tab.
        popup.performItemClick(0)
        ShadowLooper.idleMainLooper()
        assertEquals("https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=cats",
            shadowOf(activity.tabsManager.currentTab!!.webView).lastLoadedUrl)
    }

    @Test
    fun withSuggestionsOffOrAFailingServerOnlyBookmarksAndHistoryShow() {
        // The first answer has an error status and the second is cut off, so neither can add
        // suggestions.
        server.enqueue(MockResponse().setResponseCode(500).setBody(googleAnswer))
        server.enqueue(MockResponse().setBody("<toplevel><suggestion data="))
        val adapter = SuggestionsAdapter(app, false)
        adapter.historyModel.visitHistoryEntry("https://cards.example/", "Cards").blockingAwait()
        awaitBookmarks(adapter)
        val rows = (0..2).map {
            // The first pass sets choice 0 and the other two set choice 1; only two requests reach
            // the server, so the pass with choice 0 asks nothing.
            adapter.userPreferences.searchSuggestionChoice = if (it == 0) 0 else 1
            rowsAfter(adapter) { adapter.filter.filter("ca") }
        }
        // Every pass shows just the bookmark Cafe and the history entry Cards, since neither
        // server answer adds a row.
        assertEquals(List(3) { listOf("Cafe", "Cards") }, rows)
        assertEquals("suggestions off ask nothing", 2, server.requestCount)
    }
}
