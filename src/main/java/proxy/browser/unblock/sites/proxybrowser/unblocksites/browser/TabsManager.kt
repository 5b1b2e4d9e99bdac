/*
 * Owns the ordered list of LightningView tabs and the current one, and keeps the normal tabs' URLs
 * in a plain file between runs. freeze writes one URL per line on the disk scheduler, with app
 * pages stored under their scheme names. initializeTabs reads and deletes that file, turns each
 * line back into an initializer and opens the tabs. Every add or delete calls the registered
 * listeners with the new count. Switching flags which tab is in the foreground. The list has no
 * locking of its own.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser

import android.app.Activity
import android.app.Application
import android.util.Log
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_BOOKMARKS
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_HOMEPAGE
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isBookmarkUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isStartPageUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.BookmarkPageInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.DownloadPageInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HistoryPageInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HomePageInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.TabInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.UrlInitializer
import java.io.File
import javax.inject.Inject

/**
 * Holds the open tabs and which one is current; creates, switches and closes them and tells the
 * listeners the tab count.
 */
class TabsManager @Inject constructor(
    private val application: Application,
    private val searchEngineProvider: SearchEngineProvider,
    private val databaseScheduler: Scheduler,
    private val diskScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val homePageInitializer: HomePageInitializer,
    private val bookmarkPageInitializer: BookmarkPageInitializer,
    private val historyPageInitializer: HistoryPageInitializer,
    private val downloadPageInitializer: DownloadPageInitializer
) {

    /**
     * The list order is the display order; every position passed to or returned by the methods
     * below indexes this list.
     */
    private val tabList = arrayListOf<LightningView>()

    /**
     * A new list is assigned on each add rather than changing the old one, so adding a listener
     * while notifyTabNumber iterates cannot disturb that loop.
     */
    private var tabNumberListeners = emptyList<(Int) -> Unit>()

    /**
     * The tab the screen shows, null when there is none.
     */
    var currentTab: LightningView? = null
        private set

    /**
     * True once [initializeTabs] has opened the first tabs, until [shutdown].
     */
    @get:JvmName("getIsInitialized")
    var isInitialized = false
        private set

    /**
     * See [isInitialized].
     */
    fun isInitialized(): Boolean = isInitialized

    /**
     * Calls [listener] with the new count each time a tab is added or removed.
     */
    fun addTabNumberChangedListener(listener: (Int) -> Unit) {
        // No method removes listeners, so each one stays for this manager's lifetime.
        tabNumberListeners = tabNumberListeners + listener
    }

    private fun notifyTabNumber() {
        // The count is read once, so every listener gets the same value.
        val size = size()
        tabNumberListeners.forEach { it(size) }
    }

    /**
     * Opens the tabs [freeze] kept (not in incognito, and only when the preferences restore lost
     * tabs), or one tab with the home page when none is open, and makes the last one current.
     * Runs when subscribed, on the subscriber's thread: subscribe on the main thread.
     */
    fun initializeTabs(activity: Activity, incognito: Boolean): Completable = Completable.fromAction {
        // Saved tabs are read only into an empty manager; a call with tabs already open adds
        // nothing and only ensures there is a current tab.
        if (tabList.isEmpty()) {
            // Incognito skips reading, and with it the deletion, so the file stays for the next
            // normal start.
            val savedUrls = if (incognito) emptyList() else readSavedUrls()
            savedUrls.forEach { newTab(activity, initializerForSavedUrl(it), incognito) }
            // A missing file, an empty file and restore turned off all give an empty list and end
            // here.
            if (tabList.isEmpty()) {
                newTab(activity, homePageInitializer, incognito)
            }
        }
        if (currentTab == null) {
            // last() is the final tab added; for example, three restored tabs give position 2.
            switchToTab(last())
        }
        isInitialized = true
    }

    /**
     * Adds a tab at the end, showing what [tabInitializer] loads. The current tab stays current.
     */
    fun newTab(activity: Activity, tabInitializer: TabInitializer, isIncognito: Boolean): LightningView {
        val tab = LightningView(
            activity,
            tabInitializer,
            isIncognito,
            homePageInitializer,
            bookmarkPageInitializer,
            downloadPageInitializer,
            historyPageInitializer
        )
        tabList.add(tab)
        // Listeners hear the new count before the caller gets the tab back and can show it.
        notifyTabNumber()
        return tab
    }

    /**
     * Makes the tab at [position] current; null, and no change, when there is none.
     */
    fun switchToTab(position: Int): LightningView? {
        // getOrNull turns an out-of-range position, including -1 from last() on an empty list,
        // into null.
        val tab = getTabAtPosition(position) ?: return null
        val previous = currentTab
        currentTab = tab
        // The identity check keeps a re-selected current tab from being flagged background and
        // then foreground again.
        if (previous != null && previous !== tab) {
            previous.isForegroundTab = false
        }
        tab.isForegroundTab = true
        return tab
    }

    /**
     * Closes the tab at [position]. When it was current, the next tab (or else the previous one)
     * becomes current. Returns true when the current tab was closed; false, and no change, when
     * there is no tab at [position].
     */
    fun deleteTab(position: Int): Boolean {
        val tab = getTabAtPosition(position) ?: return false
        val wasCurrent = tab === currentTab
        if (wasCurrent) {
            // The successor is chosen before removeAt, while positions still match. Closing
            // current position 1 of 3 selects position 2, which becomes position 1 after removal;
            // closing position 2 of 3 selects position 1.
            when {
                // Closing the only tab leaves no current tab; the caller must pick or add one.
                size() == 1 -> currentTab = null
                position < last() -> switchToTab(position + 1)
                else -> switchToTab(position - 1)
            }
        }
        tabList.removeAt(position)
        // The tab is destroyed only after removal and the current-tab change, and the count given
        // to listeners already excludes it.
        tab.onDestroy()
        notifyTabNumber()
        return wasCurrent
    }

    fun size(): Int = tabList.size

    /**
     * The position of the last tab, -1 when there is none.
     */
    fun last(): Int = tabList.size - 1

    /**
     * The position of the current tab, -1 when there is none.
     */
    fun indexOfCurrentTab(): Int = currentTab?.let { tabList.indexOf(it) } ?: -1

    fun indexOfTab(tab: LightningView): Int = tabList.indexOf(tab)

    fun getTabAtPosition(position: Int): LightningView? = tabList.getOrNull(position)

    /**
     * A copy, so callers can iterate while tabs are added or removed.
     */
    fun allTabs(): List<LightningView> = tabList.toList()

    fun pauseAll() {
        // Timers go through the current tab only; with no current tab, only each tab's onPause
        // runs.
        currentTab?.pauseTimers()
        tabList.forEach(LightningView::onPause)
    }

    fun resumeAll() {
        currentTab?.resumeTimers()
        tabList.forEach(LightningView::onResume)
    }

    /**
     * Tells every tab's web view whether the network is there.
     */
    fun notifyConnectionStatus(isConnected: Boolean) {
        tabList.forEach { it.setNetworkAvailable(isConnected) }
    }

    /**
     * Closes every tab.
     */
    fun shutdown() {
        tabList.forEach(LightningView::onDestroy)
        tabList.clear()
        currentTab = null
        // With the list empty, a later initializeTabs reads the saved file again.
        isInitialized = false
    }

    /**
     * Keeps the URLs of the normal tabs for the next [initializeTabs], when the preferences
     * restore lost tabs.
     */
    fun freeze() {
        // The URLs and the preference are read here on the calling thread, so the disk task only
        // writes strings and never touches a tab.
        val urls = tabList.filterNot(LightningView::isIncognito).mapNotNull { urlToSave(it.url) }
        val restore = homePageInitializer.userPreferences.restoreLostTabsEnabled
        Completable.fromAction {
            val file = savedTabsFile()
            // No URLs, or restore turned off, deletes any earlier file, so an older set of tabs is
            // not reopened.
            if (restore && urls.isNotEmpty()) {
                file.writeText(urls.joinToString("\n"))
            } else {
                file.delete()
            }
        }.subscribeOn(diskScheduler)
            .subscribeBy(onError = { Log.e(TAG, "Could not save the tabs", it) })
    }

    /**
     * The start page and the bookmark page become their scheme constants, http and https addresses
     * are kept as they are, and anything else (about:blank, a data: URL) is not saved.
     */
    private fun urlToSave(url: String): String? = when {
        url.isStartPageUrl() -> SCHEME_HOMEPAGE
        url.isBookmarkUrl() -> SCHEME_BOOKMARKS
        url.startsWith("http://") || url.startsWith("https://") -> url
        else -> null
    }

    /**
     * The reverse of urlToSave: the two scheme constants restore the app's own pages, and any
     * other line loads as a plain URL.
     */
    private fun initializerForSavedUrl(url: String): TabInitializer = when (url) {
        SCHEME_HOMEPAGE -> homePageInitializer.startPageInitializer
        SCHEME_BOOKMARKS -> bookmarkPageInitializer
        else -> UrlInitializer(url)
    }

    private fun readSavedUrls(): List<String> {
        val file = savedTabsFile()
        if (!file.exists()) {
            return emptyList()
        }
        val urls = file.readLines().filter(String::isNotBlank)
        // The file is deleted even when restore is off, so saved tabs are opened at most once.
        file.delete()
        return if (homePageInitializer.userPreferences.restoreLostTabsEnabled) urls else emptyList()
    }

    /**
     * Kept in the app's private files directory.
     */
    private fun savedTabsFile() = File(application.filesDir, SAVED_TABS_FILE)

    companion object {
        private const val TAG = "TabsManager"
        private const val SAVED_TABS_FILE = "SAVED_TABS.txt"
    }

}
