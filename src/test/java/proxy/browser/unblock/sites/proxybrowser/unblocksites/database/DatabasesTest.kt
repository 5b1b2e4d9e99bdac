/*
 * Exercises the bookmark, history, downloads and ad-block whitelist stores directly, blocking on
 * their Rx results. Bookmarks are unique per URL with or without a trailing slash and keep
 * folders. History keeps one row per URL, newest first, with literal substring search. Downloads
 * reject a repeated URL, and whitelist items are replaced by URL. The bookmark test shares the
 * application's store, so it waits for the background seeding and counts relative to it. The other
 * tests build their own database objects.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkDatabase
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadEntry
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsDatabase
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryDatabase
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist.AdBlockWhitelistDatabase
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.whitelist.WhitelistItem

@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun bookmarksKeepOneEntryPerUrlAndFolders() {
        // The cast reaches count and the other store methods the test needs.
        val db = (app as BrowserApp).bookmarkModel as BookmarkDatabase
        // BrowserApp seeds the default bookmarks in the background at each start.
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds. If seeding has not started by then, seeded is 0 and the
        // counts below still hold relative to it.
        while (db.count() == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val seeded = db.count()
        val news = Bookmark.Folder.Entry("News")
        assertTrue(db.addBookmarkIfNotExists(Bookmark.Entry("https://a.example/", "A", 0, news)).blockingGet())
        // The URL without its trailing slash counts as the same bookmark, so the add returns false
        // and the first entry stays.
        assertFalse(db.addBookmarkIfNotExists(Bookmark.Entry("https://a.example", "A again", 1, Bookmark.Folder.Root)).blockingGet())
        db.addBookmarkIfNotExists(Bookmark.Entry("https://b.example/", "B", 0, Bookmark.Folder.Root)).blockingGet()
        // Only News appears, so the seeded defaults add no folder name.
        assertEquals(listOf("News"), db.getFolderNames().blockingGet())
        assertEquals(listOf("A"), db.getBookmarksFromFolderSorted("News").blockingGet().map { it.title })
        assertEquals("B", db.findBookmarkForUrl("https://b.example").blockingGet()!!.title)

        db.deleteFolder("News").blockingAwait()
        // After the folder is deleted, the root list holds the seeded entries plus A and B, so A
        // was kept rather than removed.
        assertEquals(seeded + 2, db.getBookmarksFromFolderSorted(null).blockingGet().size.toLong())
        // Delete matches by URL, even though this entry's folder differs from the stored one. An
        // unknown URL returns false.
        assertTrue(db.deleteBookmark(Bookmark.Entry("https://a.example/", "A", 0, Bookmark.Folder.Root)).blockingGet())
        assertFalse(db.deleteBookmark(Bookmark.Entry("https://gone.example/", "", 0, Bookmark.Folder.Root)).blockingGet())
        assertNull(db.findBookmarkForUrl("https://a.example/").blockingGet())
        assertEquals(seeded + 1, db.count())
    }

    @Test
    fun historyIsNewestFirstWithOneRowPerUrlAndLiteralSearch() {
        val db = HistoryDatabase(app)
        db.visitHistoryEntry("https://one.example/", "One").blockingAwait()
        // The pauses give each visit a distinct time so the newest-first order is fixed.
        Thread.sleep(5)
        db.visitHistoryEntry("https://two.example/100%", "Two").blockingAwait()
        Thread.sleep(5)
        // Revisiting one.example moves it to the front without a second row. Its blank title does
        // not replace the stored "One".
        db.visitHistoryEntry("https://one.example/", " ").blockingAwait()
        val all = db.lastHundredVisitedHistoryEntries().blockingGet()
        assertEquals(listOf("One", "Two"), all.map { it.title })
        // The % is matched literally, not as a wildcard, so only the 100% URL matches. With
        // "example" both rows match, and the limit of 1 cuts the result to one.
        assertEquals(listOf("Two"), db.findHistoryEntriesContaining("0%").blockingGet().map { it.title })
        assertEquals(1, db.findHistoryEntriesContaining("example", 1).blockingGet().size)
        db.deleteHistory().blockingAwait()
        assertTrue(db.lastHundredVisitedHistoryEntries().blockingGet().isEmpty())
    }

    @Test
    fun downloadsRejectDuplicatesAndDeleteAll() {
        val db = DownloadsDatabase(app)
        assertTrue(db.addDownloadIfNotExists(DownloadEntry("https://f.example/a.zip", "a.zip", "1 MB")).blockingGet())
        assertFalse(db.addDownloadIfNotExists(DownloadEntry("https://f.example/a.zip", "a.zip", "1 MB")).blockingGet())
        db.addDownloadIfNotExists(DownloadEntry("https://f.example/b.zip", "b.zip", "2 MB")).blockingGet()
        // Deleting a URL that was never added returns false.
        assertFalse(db.deleteDownload("https://f.example/none").blockingGet())
        db.deleteAllDownloads().blockingAwait()
        assertTrue(db.getAllDownloads().blockingGet().isEmpty())
    }

    @Test
    fun whitelistReplacesByUrlAndRemoves() {
        val db = AdBlockWhitelistDatabase(app)
        db.addWhitelistItem(WhitelistItem("w.example", 1)).blockingAwait()
        // The second item has the same URL, so it replaces the first: one row remains, with the
        // later time.
        db.addWhitelistItem(WhitelistItem("w.example", 2)).blockingAwait()
        assertEquals(listOf(2L), db.allWhitelistItems().blockingGet().map { it.timeCreated })
        // Removal matches by URL alone, whatever the time field holds.
        db.removeWhitelistItem(WhitelistItem("w.example")).blockingAwait()
        assertNull(db.whitelistItemForUrl("w.example").blockingGet())
    }
}
