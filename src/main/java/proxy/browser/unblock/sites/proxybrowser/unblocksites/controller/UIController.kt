/*
 * Callback interface from tabs, web views and the drawers to the browser screen. getTabModel gives
 * access to the tabs, the update methods push page state such as URL, progress and history into
 * the screen, and the click and handle methods report user actions and data changes.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.controller

import android.os.Message
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.TabsManager
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView

/**
 * What the tabs, their web views and the drawers tell the browser screen. BrowserActivity implements it.
 */
interface UIController {

    fun getTabModel(): TabsManager

    fun isIncognito(): Boolean

    fun tabChanged(tab: LightningView)

    fun updateUrl(url: String?, isLoading: Boolean)

    fun updateProgress(progress: Int)

    fun updateHistory(title: String?, url: String)

    fun updateTabNumber(number: Int)

    fun setBackButtonEnabled(enabled: Boolean)

    fun setForwardButtonEnabled(enabled: Boolean)

    fun onCreateWindow(resultMsg: Message)

    fun onCloseWindow(tab: LightningView)

    fun newTabButtonClicked()

    /**
     * Positions are indexes into the tab list that TabsFragment last showed.
     */
    fun tabClicked(position: Int)

    fun tabCloseClicked(position: Int)

    fun bookmarkItemClicked(entry: Bookmark.Entry)

    fun handleBookmarksChange()

    fun handleBookmarkDeleted(bookmark: Bookmark)

    fun handleNewTab(url: String, inForeground: Boolean)

    fun handleHistoryChange()

    fun handleDownloadDeleted()
}
