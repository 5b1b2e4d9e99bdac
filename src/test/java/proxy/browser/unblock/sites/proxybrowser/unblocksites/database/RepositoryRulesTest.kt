/*
 * Covers the remaining bookmark, history and downloads rules. For bookmarks: folder sorting and
 * renaming, moves through edit, bulk adds that skip duplicates, and deletes that ignore a trailing
 * slash. For history: the hundred-newest window and single-entry delete. For downloads:
 * newest-first order. bookmarks() returns the shared application store only once the six seeded
 * defaults are in, so counts and order can be compared with them.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.bookmark.BookmarkDatabase
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadEntry
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.downloads.DownloadsDatabase
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryDatabase

/** The repository rules [DatabasesTest] leaves out. */
@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The app's bookmark store once the default bookmarks seeded at start are in. */
    private fun bookmarks(): BookmarkDatabase {
        val db = (app as BrowserApp).bookmarkModel as BookmarkDatabase
        val deadline = System.currentTimeMillis() + 5000
        // Gives up after five seconds and returns the store anyway, so a slow seeding surfaces as
        // a failed assertion rather than a hang.
        while (db.count() < 6 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return db
    }

    private fun entry(url: String, title: String, position: Int = 0, folder: String = "") =
        Bookmark.Entry(url, title, position, folder.asFolder())

    @Test
    fun foldersAreSortedRenamedAndEntriesMovedByEdit() {
        val db = bookmarks()
        db.addBookmarkList(listOf(
            entry("https://x.example/", "X2", 2, "work"),
            entry("https://y.example/", "Y", 1, "work"),
            entry("https://z.example/", "Z", 0, "Apps")
        )).blockingAwait()
        // Folder names come back sorted, with Apps ahead of work.
        assertEquals(listOf("Apps", "work"), db.getFolderNames().blockingGet())
        val mine = db.getAllBookmarksSorted().blockingGet().filter { it.url.contains("example") }
        // The sorted list runs folder by folder and by position inside a folder: Z from Apps, then
        // Y at position 1 and X2 at 2 from work. A seeded entry sorts ahead of all of them.
        assertEquals(listOf("Z", "Y", "X2"), mine.map { it.title })
        assertEquals("Google", db.getAllBookmarksSorted().blockingGet().first().title)

        db.renameFolder("work", "Jobs").blockingAwait()
        assertEquals(listOf("Apps", "Jobs"), db.getFolderNames().blockingGet())
        // Renaming keeps the folder's entries and their position order.
        assertEquals(listOf("Y", "X2"), db.getBookmarksFromFolderSorted("Jobs").blockingGet().map { it.title })

        // Edit replaces URL, title and folder together. Apps is left empty and drops out of the
        // names, Zed at position 0 leads Jobs, and the old URL is no longer a bookmark.
        db.editBookmark(entry("https://z.example/", "Z", 0, "Apps"), entry("https://z2.example/", "Zed", 0, "Jobs"))
            .blockingAwait()
        assertEquals(listOf("Jobs"), db.getFolderNames().blockingGet())
        assertEquals(listOf("Zed", "Y", "X2"), db.getBookmarksFromFolderSorted("Jobs").blockingGet().map { it.title })
        assertFalse(db.isBookmark("https://z.example/").blockingGet())
    }

    @Test
    fun bookmarkListAddsNoDuplicatesAndDeletesIgnoreTheTrailingSlash() {
        val db = bookmarks()
        val seeded = db.count()
        // Of three entries only one is new: the first URL is already seeded, and the last is the
        // second without its trailing slash. The count therefore grows by one.
        db.addBookmarkList(listOf(
            entry("https://www.google.com", "Google again"),
            entry("https://c.example/", "C"),
            entry("https://c.example", "C twice")
        )).blockingAwait()
        assertEquals(seeded + 1, db.count())
        // Deleting without the slash removes the entry stored with it.
        assertTrue(db.deleteBookmark(entry("https://c.example", "C")).blockingGet())
        assertFalse(db.isBookmark("https://c.example/").blockingGet())
        // Deleting all also removes the seeded defaults, leaving zero.
        db.deleteAllBookmarks().blockingAwait()
        assertEquals(0L, db.count())
    }

    @Test
    fun historyKeepsTheHundredNewestAndDeletesOneEntry() {
        val db = HistoryDatabase(app)
        // After 105 visits the window holds H105 down to H6, and H1 to H5 fall outside it.
        for (i in 1..105) db.visitHistoryEntry("https://h$i.example/", "H$i").blockingAwait()
        val last = db.lastHundredVisitedHistoryEntries().blockingGet()
        assertEquals(100, last.size)
        assertEquals("H105", last.first().title)
        assertEquals("H6", last.last().title)

        // Removes one URL's entry, so the next newest, H104, comes first.
        db.deleteHistoryEntry("https://h105.example/").blockingAwait()
        assertEquals("H104", db.lastHundredVisitedHistoryEntries().blockingGet().first().title)
        // The dot must follow h10 directly, so h100 to h104 do not match.
        assertEquals(listOf("H10"), db.findHistoryEntriesContaining("h10.").blockingGet().map { it.title })
    }

    @Test
    fun downloadsAreNewestFirstAndDeletedOneByOne() {
        val db = DownloadsDatabase(app)
        db.addDownloadIfNotExists(DownloadEntry("https://f.example/1", "one.zip", "")).blockingGet()
        db.addDownloadIfNotExists(DownloadEntry("https://f.example/2", "two.zip", "")).blockingGet()
        db.addDownloadIfNotExists(DownloadEntry("https://f.example/3", "three.zip", "")).blockingGet()
        // Listed in reverse order of adding. Deleting the middle one returns true and keeps the
        // others in that order.
        assertEquals(listOf("three.zip", "two.zip", "one.zip"), db.getAllDownloads().blockingGet().map { it.title })
        assertTrue(db.deleteDownload("https://f.example/2").blockingGet())
        assertEquals(listOf("three.zip", "one.zip"), db.getAllDownloads().blockingGet().map { it.title })
    }
}
