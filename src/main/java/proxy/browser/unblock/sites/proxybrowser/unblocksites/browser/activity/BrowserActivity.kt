/*
 * Drives the browser screen. onCreate injects the fields, binds views and listeners, starts the
 * proxy, and then subscribes to TabsManager.initializeTabs. Only when that completes does
 * onTabsInitialized show a tab and handle the launching intent; tabsInitialized also guards later
 * intents and preference refreshes. Tab changes go through newTab, showTab and deleteTab here,
 * which call TabsManager and then update the toolbar, search box, start page and tabs sheet.
 * Overlays (two sheets, the menu frame holding one fragment, the exit dialog, the paywall) are
 * plain views toggled by visibility, and back closes them in a fixed order.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.SubscriptionActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.BookmarksView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.SearchBoxModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.TabsManager
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.BookmarksFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.TabsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.ABOUT
import proxy.browser.unblock.sites.proxybrowser.unblocksites.controller.UIController
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.Bookmark
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.BrowserContentBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.BrowserStartPageContentBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.PaywallContentBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.SearchBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.SearchInterfaceBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.SettingsBottomSheetBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.TabsBottomSheetBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.ToolbarBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder
import proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon.FaviconModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.bookmark.BookmarkPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.history.HistoryPageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.html.homepage.HomePageFactory
import proxy.browser.unblock.sites.proxybrowser.unblocksites.network.NetworkConnectivityModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyViewModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu.ProxyMenuFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu.ProxyMenuView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SearchEngineProvider
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SuggestionsAdapter
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity.SettingsActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.ClearScreenFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.base_cleaners.BaseClearMenuView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ClearHistoryNotification
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isBookmarkUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isDownloadsUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isHistoryUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isSpecialUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isStartPageUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.smartUrlFilter
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.DownloadPageInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HistoryPageInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.HomePageInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.NoOpInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.TabInitializer
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.UrlInitializer

/**
 * The browser screen: the toolbar with the search box, the current tab's web view, the bottom bar
 * and its sheets (tabs, menu). The tabs live in [tabsManager]; the tabs and their web views report
 * back through [UIController].
 */
abstract class BrowserActivity : ThemableBrowserActivity(), UIController {

    @Inject
    lateinit var historyModel: HistoryRepository

    @Inject
    lateinit var faviconModel: FaviconModel

    @Inject
    lateinit var bookmarksDialogBuilder: LightningDialogBuilder

    @Inject
    lateinit var searchBoxModel: SearchBoxModel

    @Inject
    lateinit var searchEngineProvider: SearchEngineProvider

    @Inject
    lateinit var networkConnectivityModel: NetworkConnectivityModel

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    @Inject
    lateinit var clipboardManager: ClipboardManager

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var databaseScheduler: Scheduler

    @Inject
    lateinit var networkScheduler: Scheduler

    @Inject
    lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var tabsManager: TabsManager

    @Inject
    lateinit var homePageFactory: HomePageFactory

    @Inject
    lateinit var bookmarkPageFactory: BookmarkPageFactory

    @Inject
    lateinit var historyPageFactory: HistoryPageFactory

    @Inject
    lateinit var historyPageInitializer: HistoryPageInitializer

    @Inject
    lateinit var downloadPageInitializer: DownloadPageInitializer

    @Inject
    lateinit var homePageInitializer: HomePageInitializer

    @Inject
    lateinit var proxyUtils: ProxyUtils

    /**
     * Set in bindViews during onCreate; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: ToolbarBinding
    private lateinit var searchView: SearchView
    private lateinit var contentFrame: FrameLayout
    private lateinit var backButton: View
    private lateinit var tabsNumberView: TextView
    private lateinit var tabsSheet: TabsBottomSheetBinding
    private lateinit var menuSheet: SettingsBottomSheetBinding
    private lateinit var paywall: PaywallContentBinding
    private lateinit var menuFrame: FrameLayout
    private lateinit var proxyFlagView: ImageView
    private lateinit var proxyNameView: TextView
    private lateinit var startPageView: View
    private lateinit var findBar: SearchInterfaceBinding
    private lateinit var exitDialog: View

    /**
     * Null until initializeSearch runs, which is why onResume and handleBookmarksChange reach it
     * with ?.
     */
    private var suggestionsAdapter: SuggestionsAdapter? = null
    /**
     * Kept so onDestroy and the default-browser callbacks can dismiss the dialog shown at start.
     */
    private var setDefaultBrowserDialog: SetDefaultBrowserDialog? = null

    /**
     * Holds the tab start, history and start-page subscriptions; they are disposed in onDestroy,
     * so none of them reports to a destroyed screen.
     */
    private val disposables = CompositeDisposable()

    /**
     * Results of what the clear screen launches go back to it.
     */
    private val clearScreenResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (supportFragmentManager.findFragmentById(R.id.fl_menu) as? BaseClearMenuView)?.onActivityResult(it)
    }

    /**
     * Lives only from onResume to onPause; each resume replaces it.
     */
    private var networkDisposable: Disposable? = null

    /**
     * True once [TabsManager.initializeTabs] has completed and a tab is shown.
     */
    protected var tabsInitialized = false
        private set

    /**
     * True when recreated from a saved state, whose intent was handled already.
     */
    private var isRestored = false

    abstract override fun isIncognito(): Boolean

    /**
     * Leaves the browser.
     */
    abstract fun closeActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every field, the ThemableBrowserActivity ones included, before the theme is applied.
        getInjector(this).inject(this)
        super.onCreate(savedInstanceState)
        // Must be set before initializeTabs is subscribed, because without a subscribeOn the tabs
        // start inside that call and onTabsInitialized reads this flag at once.
        isRestored = savedInstanceState != null
        setContentView(R.layout.activity_main)
        // Binding comes before the tab listener and the first tab, because adding a tab calls
        // updateTabNumber, which writes to tabsNumberView.
        bindViews()
        // Before the first tab loads, which waits for the proxy to be ready.
        initializeProxy()

        // After recreation the fragment manager restores the tabs fragment itself, so one is added
        // only on a first create.
        if (supportFragmentManager.findFragmentById(R.id.fl_tabs_bottom_sheet) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_tabs_bottom_sheet, TabsFragment())
                .commit()
        }

        // The callback is tied to this activity's lifecycle and is always enabled, so back never
        // leaves the screen directly; leaving goes through the exit dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackPressed()
        })

        // Registered before initializeTabs so the counts from restored tabs reach the bottom bar.
        tabsManager.addTabNumberChangedListener(::updateTabNumber)
        // Runs on this (main) thread as it is subscribed, so the first tab is shown before the
        // first layout.
        disposables.add(
            tabsManager.initializeTabs(this, isIncognito())
                .subscribe({ onTabsInitialized() }, { Log.e(TAG, "Tabs could not be initialized", it) })
        )

        // Incognito windows never show the default-browser prompt.
        if (!isIncognito() && !checkDefaultBrowser()) {
            showSetDefaultBrowserDialog()
        }

        // The first start's guide
        if (!isRestored) {
            (application as? BrowserApp)?.paywallManager?.showGuide(this)
        }
    }

    private fun bindViews() {
        toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar_layout))
        searchView = SearchBinding.bind(findViewById(R.id.search_container)).search
        contentFrame = BrowserContentBinding.bind(findViewById(R.id.included_browser_content)).contentFrame
        tabsSheet = TabsBottomSheetBinding.bind(findViewById(R.id.included_tabs_bottom_sheet))
        menuSheet = SettingsBottomSheetBinding.bind(findViewById(R.id.included_settings_bottom_sheet))
        paywall = PaywallContentBinding.bind(findViewById(R.id.included_paywall_content))
        menuFrame = findViewById(R.id.fl_menu)
        tabsNumberView = findViewById(R.id.bb_tabs_num)

        val bottomBar = findViewById<View>(R.id.ll_bottom_bar)
        backButton = bottomBar.findViewById(R.id.action_back)
        // The bottom-bar back only steps back in the tab's history; when the tab cannot go back,
        // the tap does nothing. setBackButtonEnabled also dims the button then.
        backButton.setOnClickListener { tabsManager.currentTab?.takeIf { it.canGoBack() }?.goBack() }
        bottomBar.findViewById<View>(R.id.bb_new_tab).setOnClickListener { newTabButtonClicked() }
        // Each sheet button toggles its own sheet, and toggleSheet hides the other sheet first.
        bottomBar.findViewById<View>(R.id.bb_tabs).setOnClickListener { toggleSheet(tabsSheet.root) }
        bottomBar.findViewById<View>(R.id.bb_menu).setOnClickListener { toggleSheet(menuSheet.root) }
        bottomBar.findViewById<View>(R.id.bb_clear_history).setOnClickListener { clearHistory() }
        bottomBar.findViewById<View>(R.id.bb_current_proxy).setOnClickListener { openProxyMenu() }
        proxyFlagView = bottomBar.findViewById(R.id.iv_proxy)
        proxyNameView = bottomBar.findViewById(R.id.tv_proxy)

        // Runs after every view above is bound. initializeStartPage also binds startPageView,
        // findBar and exitDialog, which updateUrl and handleBackPressed later read.
        initializeToolbar()
        initializeSearch()
        initializeMenu()
        initializePaywall()
        initializeStartPage()
    }

    /**
     * The start page, the find-in-page bar and the exit dialog.
     */
    private fun initializeStartPage() {
        val startPage = BrowserStartPageContentBinding.bind(findViewById(R.id.included_start_page_content))
        startPageView = startPage.root
        startPage.ivDiamond.setOnClickListener { openSubscription() }
        // StartPage gets the shared disposables and searchTheWeb, so a search started there opens
        // in the current tab, just like one from the search box.
        StartPage(startPage, faviconModel, networkScheduler, mainScheduler, disposables, ::searchTheWeb)
        findBar = SearchInterfaceBinding.bind(findViewById(R.id.included_search_interface))
        findBar.buttonNext.setOnClickListener { tabsManager.currentTab?.findNext() }
        findBar.buttonBack.setOnClickListener { tabsManager.currentTab?.findPrevious() }
        findBar.buttonQuit.setOnClickListener {
            tabsManager.currentTab?.clearFindMatches()
            findBar.root.visibility = View.GONE
        }
        exitDialog = findViewById(R.id.included_dialog_exit)
        exitDialog.findViewById<View>(R.id.tv_exit_dialog_btn_yes).setOnClickListener { closeActivity() }
        // The dim background, the close icon and cancel all only hide the dialog.
        for (id in intArrayOf(R.id.included_dialog_exit, R.id.iv_exit_dialog_close_button, R.id.tv_exit_dialog_btn_cancel)) {
            exitDialog.findViewById<View>(id).setOnClickListener { exitDialog.visibility = View.GONE }
        }
    }

    /**
     * Asks for the text to find, then marks it in the current page; the find bar steps through it.
     */
    private fun findInPage() {
        // Without a current tab there is nothing to search, so no dialog opens.
        val tab = tabsManager.currentTab ?: return
        val view = layoutInflater.inflate(R.layout.dialog_edit_text, null)
        val input = view.findViewById<EditText>(R.id.dialog_edit_text)
        AlertDialog.Builder(this)
            .setTitle(R.string.action_find)
            .setView(view)
            .setPositiveButton(R.string.action_find) { _, _ ->
                val query = input.text.toString()
                // An empty query closes the dialog and leaves the find bar as it was.
                if (query.isNotEmpty()) {
                    tab.find(query)
                    findBar.searchQuery.text = "'$query'"
                    findBar.root.visibility = View.VISIBLE
                }
            }
            .show()
    }

    private fun initializeToolbar() {
        toolbar.ivToolbarDiamond.setOnClickListener { openSubscription() }
        // The toolbar's bookmarks action opens the bookmark drawer.
        toolbar.toolbar.inflateMenu(R.menu.main)
        // The listener returns true only for the bookmarks item, marking it handled; other items
        // are left unhandled.
        toolbar.toolbar.setOnMenuItemClickListener { item ->
            (item.itemId == R.id.action_bookmarks).also { if (it) showInMenuFrame(BookmarksFragment()) }
        }
        toolbar.editQueryButton.setOnClickListener {
            // setText with false does not filter, so no suggestion list pops up for the URL put in
            // for editing.
            val url = tabsManager.currentTab?.url ?: return@setOnClickListener
            searchView.setText(url, false)
            searchView.requestFocus()
            searchView.selectAll()
            inputMethodManager.showSoftInput(searchView, 0)
        }
        toolbar.copyButton.setOnClickListener {
            val url = tabsManager.currentTab?.url ?: return@setOnClickListener
            clipboardManager.setPrimaryClip(ClipData.newPlainText("label", url))
        }
        toolbar.shareButton.setOnClickListener { shareCurrentPage() }
    }

    private fun initializeSearch() {
        val adapter = SuggestionsAdapter(this, isIncognito())
        // Inserting a suggestion fills the box and moves the cursor to its end without searching,
        // so the user can keep typing.
        adapter.onInsertSuggestion = { text ->
            searchView.setText(text)
            searchView.setSelection(text.length)
        }
        suggestionsAdapter = adapter
        searchView.setAdapter(adapter)
        searchView.onSearch = ::searchTheWeb
        // A tapped suggestion opens at once through searchTheWeb, using its url.
        searchView.setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let { searchTheWeb(it.url) }
        }
        searchView.setOnFocusChangeListener { _, hasFocus ->
            val currentTab = tabsManager.currentTab
            // On focus, the full URL replaces the display text (domain or title) so it can be
            // edited; app pages leave the box empty.
            if (hasFocus) {
                hideSheets()
                if (currentTab != null && !isAppPage(currentTab.url)) {
                    searchView.setText(currentTab.url, false)
                    searchView.selectAll()
                }
            } else {
                inputMethodManager.hideSoftInputFromWindow(searchView.windowToken, 0)
                // On losing focus, updateUrl puts the display text back; it skips the box only
                // while the box still has focus.
                currentTab?.let { updateUrl(it.url, false) }
            }
        }
    }

    private fun initializeMenu() {
        menuSheet.menuForward.setOnClickListener {
            hideSheets()
            // Going forward is skipped when the tab has no forward history.
            tabsManager.currentTab?.takeIf { it.canGoForward() }?.goForward()
        }
        menuSheet.menuHistory.setOnClickListener {
            hideSheets()
            tabsManager.currentTab?.loadHistoryPage()
        }
        menuSheet.menuDownload.setOnClickListener {
            hideSheets()
            tabsManager.currentTab?.loadDownloadsPage()
        }
        menuSheet.menuDesktop.setOnClickListener {
            hideSheets()
            // Reloads the page with the other user agent.
            tabsManager.currentTab?.toggleDesktopUA()
        }
        menuSheet.menuShare.setOnClickListener {
            hideSheets()
            shareCurrentPage()
        }
        menuSheet.menuSettings.setOnClickListener {
            hideSheets()
            openSettings()
        }
        menuSheet.menuSearch.setOnClickListener {
            hideSheets()
            findInPage()
        }
        // An incognito tab records no history and is not kept for the next start.
        menuSheet.menuIncognito.setOnClickListener {
            hideSheets()
            // The third argument makes the tab incognito even in a normal window, and the tab is
            // shown at once.
            newTab(homePageInitializer, true, true)
        }
    }

    private fun initializePaywall() {
        paywall.crossClosePaywall.setOnClickListener {
            // Only the cross records that the guide is not wanted again; the subscribe buttons
            // just hide the paywall.
            BrowserApp.setNoNeedGuide(this)
            paywall.root.visibility = View.GONE
        }
        val subscribe = View.OnClickListener {
            paywall.root.visibility = View.GONE
            openSubscription()
        }
        paywall.buttonTry.setOnClickListener(subscribe)
        paywall.buttonOfferFist.setOnClickListener(subscribe)
        paywall.buttonOfferSecond.setOnClickListener(subscribe)
    }

    private fun onTabsInitialized() {
        tabsInitialized = true
        // Falls back to the last tab when none is current; with no tabs the position is -1 and
        // showTab changes nothing.
        showTab(tabsManager.indexOfCurrentTab().takeIf { it >= 0 } ?: tabsManager.last())
        // When tabs were already open, initializeTabs added none and no listener fired, so the
        // count is set here.
        updateTabNumber(tabsManager.size())
        // A recreated screen handled its intent before, and handling it again would open a second
        // tab for the same link.
        if (!isRestored) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that onTabsInitialized, if it has not run yet, handles this newest intent.
        setIntent(intent)
        // Before the tabs exist the intent is handled by onTabsInitialized.
        if (tabsInitialized) {
            handleIntent(intent)
        }
    }

    /**
     * Handles the intent that started or re-entered the screen, once the tabs exist: a link to
     * view opens in a new tab.
     */
    protected open fun handleIntent(intent: Intent?) {
        // Only ACTION_VIEW with a non-blank data string opens anything.
        if (intent?.action == Intent.ACTION_VIEW) {
            // The link opens in a new foreground tab; the current tab keeps its page.
            intent.dataString?.takeIf { it.isNotBlank() }?.let { handleNewTab(it, true) }
        }
    }

    override fun onResume() {
        super.onResume()
        // A proxy chosen in the settings meanwhile
        proxyUtils.updateProxySettings(this)
        // Called even before tabs exist, when there is nothing to resume.
        tabsManager.resumeAll()
        // Preference changes made in the settings are applied to the tabs only once the tabs
        // exist.
        if (tabsInitialized) {
            tabsManager.allTabs().forEach { it.initializePreferences() }
        }
        suggestionsAdapter?.refreshBookmarks()
        // Each resume subscribes anew and onPause disposes it, so only one subscription is active
        // at a time.
        networkDisposable = networkConnectivityModel.connectivity()
            .observeOn(mainScheduler)
            .subscribe({ tabsManager.notifyConnectionStatus(it) }, { Log.e(TAG, "Connectivity failed", it) })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Kept for the next start in case the app is stopped in the background.
        tabsManager.freeze()
    }

    override fun onPause() {
        super.onPause()
        tabsManager.pauseAll()
        // Stops connectivity updates while the screen is paused.
        networkDisposable?.dispose()
        networkDisposable = null
    }

    override fun onStart() {
        super.onStart()
        proxyUtils.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        proxyUtils.onStop()
    }

    override fun onDestroy() {
        // Unregistered first, so no pushed proxy arrives while the screen is being taken down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newProxyReceiver)
        disposables.dispose()
        setDefaultBrowserDialog?.dismissDialog()
        // Runs only when the screen really finishes (not on a configuration change) and only for a
        // normal window, so closing an incognito window clears none of these stores.
        if (isFinishing && !isIncognito()) performExitCleanUp()
        // shutdown comes after the clean-up, because the clean-up clears the cache through the
        // current tab's web view, and shutdown destroys that view.
        tabsManager.shutdown()
        super.onDestroy()
    }

    /**
     * Clears what the privacy settings ask to clear on exit.
     */
    private fun performExitCleanUp() {
        // WebView's cache is per application, so clearing it through one web view clears it for
        // all tabs.
        if (userPreferences.clearCacheExit) tabsManager.currentTab?.webView?.clearCache(true)
        // This subscription is not added to disposables, because they were disposed above and a
        // disposed CompositeDisposable would cancel it at once.
        if (userPreferences.clearHistoryExitEnabled) historyModel.deleteHistory().subscribeOn(databaseScheduler).subscribe()
        if (userPreferences.clearCookiesExitEnabled) android.webkit.CookieManager.getInstance().removeAllCookies(null)
        if (userPreferences.clearWebStorageExitEnabled) android.webkit.WebStorage.getInstance().deleteAllData()
    }

    /**
     * Back closes an open sheet, menu or the exit dialog, then goes back in the tab, then closes a
     * tab that has no history when others are open, and otherwise asks before leaving the browser.
     */
    private fun handleBackPressed() {
        val currentTab = tabsManager.currentTab
        when {
            // With ||, a shown sheet is hidden first, and the menu frame stays open until the next
            // back.
            hideSheets() || closeMenuFrame() -> Unit
            exitDialog.visibility == View.VISIBLE -> exitDialog.visibility = View.GONE
            searchView.hasFocus() -> searchView.clearFocus()
            currentTab?.canGoBack() == true -> currentTab.goBack()
            // Closing the current tab makes the next tab current, or the previous one when it was
            // last.
            currentTab != null && tabsManager.size() > 1 -> deleteTab(tabsManager.indexOfCurrentTab())
            else -> exitDialog.visibility = View.VISIBLE
        }
    }

    private fun toggleSheet(sheet: View) {
        // Visibility is read before hideSheets, which would make every sheet look hidden; this is
        // how tapping an open sheet's button closes it.
        val show = sheet.visibility != View.VISIBLE
        hideSheets()
        closeMenuFrame()
        if (show) {
            searchView.clearFocus()
            sheet.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the tabs and menu sheets; true if one was shown.
     */
    protected fun hideSheets(): Boolean {
        var wasShown = false
        // Both sheets are checked, so if both were shown, one call hides both.
        for (sheet in listOf(tabsSheet.root, menuSheet.root)) {
            if (sheet.visibility == View.VISIBLE) {
                sheet.visibility = View.GONE
                wasShown = true
            }
        }
        return wasShown
    }

    /**
     * Shows [fragment] over the browser in the menu frame (the proxy menu, the bookmarks), until
     * [closeMenuFrame] or back.
     */
    protected fun showInMenuFrame(fragment: Fragment) {
        hideSheets()
        searchView.clearFocus()
        menuFrame.visibility = View.VISIBLE
        // commitAllowingStateLoss lets the menu open even after the state is saved; the fragment
        // is then not restored with the screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_menu, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Removes the menu frame's fragment; true if one was shown.
     */
    protected fun closeMenuFrame(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_menu)
        // The frame's visibility, not the fragment, decides the result: a hidden frame with a
        // fragment still attached gives false, yet the fragment is still removed.
        val wasShown = menuFrame.visibility == View.VISIBLE
        menuFrame.visibility = View.GONE
        fragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        return wasShown
    }

    /**
     * The screen as it is after start: no sheet, menu or paywall, the home page in the current
     * tab.
     */
    protected fun showStartState() {
        hideSheets()
        closeMenuFrame()
        paywall.root.visibility = View.GONE
        searchView.clearFocus()
        val currentTab = tabsManager.currentTab
        // The current tab goes back to the home page; with no tab, a new one is opened and shown.
        if (currentTab != null) {
            currentTab.loadHomePage()
        } else {
            newTab(homePageInitializer, true)
        }
    }

    /**
     * Puts the cursor in the search box with the keyboard up.
     */
    protected fun focusSearch() {
        hideSheets()
        closeMenuFrame()
        searchView.requestFocus()
        inputMethodManager.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Opens the proxy menu; a server chosen there is applied through [proxyUtils].
     */
    protected fun openProxyMenu() {
        // The fragment gets proxyMenuCallback below, so the servers chosen there come back to this
        // screen.
        showInMenuFrame(ProxyMenuFragment.createFragment(proxyMenuCallback, proxyUtils, userPreferences))
    }

    private val proxyMenuCallback = object : ProxyMenuView.IMenuCallback {
        override fun onProxySelect(proxyModel: ProxyModel) {
            // The fragment is looked up again by id; a menu closed in the meantime gives null and
            // is skipped.
            proxyUtils.connect(this@BrowserActivity, proxyModel)
            (supportFragmentManager.findFragmentById(R.id.fl_menu) as? ProxyMenuView)?.allowConnectToProxy(proxyModel)
        }

        override fun onProxyDisconnectSelect(proxyModel: ProxyModel) {
            proxyUtils.disconnect(this@BrowserActivity)
            showCurrentProxy(null)
        }

        override fun onProxyConnected(proxyModel: ProxyModel) {
            showCurrentProxy(proxyModel)
            // The current page reloads so it is fetched again after the server connects.
            tabsManager.currentTab?.reload()
        }

        override fun onBackClick() {
            closeMenuFrame()
        }
    }

    // A factory of its own: the shared AndroidViewModelFactory keeps the first Application it saw
    private val proxyViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[ProxyViewModel::class.java]
    }

    /**
     * A pushed server ("host:port" from MessagingService or MessagingIntentService) becomes the
     * current proxy; one with an empty host is not added.
     */
    private val newProxyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val server = intent.getStringExtra(EXTRA_PROXY) ?: return
            // "abc:8080" gives host "abc" and port 8080. Without a colon, the port text is "",
            // toIntOrNull gives null, and nothing happens.
            val host = server.substringBefore(':').trim()
            val port = server.substringAfter(':', "").trim().toIntOrNull() ?: return
            // An entry already in the list with the same host and port is reused, keeping its id
            // and name; otherwise a new one is made and named after the host.
            val proxy = proxyViewModel.getProxyList().value?.firstOrNull { it.ip == host && it.port == port }
                ?: ProxyModel(ip = host, name = host, port = port)
            proxyViewModel.addProxy(proxy)
            if (proxy.ip.isNotEmpty()) applyProxy(proxy)
        }
    }

    /**
     * Applies the stored proxy, listens for pushed servers and, while BrowserApp asks for the most
     * free server (at each start), connects to it once the list comes and stores its id.
     */
    private fun initializeProxy() {
        proxyUtils.updateProxySettings(this)
        // Registered in onCreate and removed in onDestroy, so pushed servers are received for as
        // long as the screen exists, even in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(newProxyReceiver, IntentFilter(ACTION_NEW_PROXY))
        val prefs = getSharedPreferences(BrowserApp.SP_PROXY, Context.MODE_PRIVATE)
        // As a LiveData observer tied to this activity, it runs only while the screen is started
        // and is removed when the screen is destroyed.
        proxyViewModel.getProxyList().observe(this) { list ->
            if (!prefs.getBoolean(BrowserApp.SP_PROXY_MOST_FREE_SERVER, false)) return@observe
            // Until the list contains the most free id, the flag stays set and a later list update
            // tries again; once the server is found, the flag is cleared, so it is applied only
            // once.
            val proxy = list.firstOrNull { it.id == proxyViewModel.getMostFreeId() } ?: return@observe
            prefs.edit().putBoolean(BrowserApp.SP_PROXY_MOST_FREE_SERVER, false)
                .putInt(BrowserApp.SP_PROXY_ID, proxy.id).apply()
            applyProxy(proxy)
        }
    }

    /**
     * The push receiver and the most-free-server observer both come here, so both connect and
     * update the bottom bar in the same way.
     */
    private fun applyProxy(proxy: ProxyModel) {
        proxyUtils.connect(this, proxy)
        showCurrentProxy(proxy)
    }

    /**
     * Shows the connected server's flag and name on the bottom bar, or the plain proxy icon.
     */
    protected fun showCurrentProxy(proxy: ProxyModel?) {
        if (proxy == null) {
            proxyFlagView.setImageResource(R.drawable.ic_notification_proxy)
            proxyNameView.visibility = View.GONE
        } else {
            proxyFlagView.setImageResource(proxy.getFlagByCountryCode(this))
            proxyNameView.text = proxy.name
            proxyNameView.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the clear screen, which clears the browser's cache and history as it starts.
     */
    protected fun openClearScreen() {
        val fragment = ClearScreenFragment()
        fragment.setCallback(object : BaseClearMenuView.IMenuCallback {
            override fun onBackClick() {
                closeMenuFrame()
            }

            // The clear screen's booster and ad events need nothing from this screen.
            override fun onBoosterStart() = Unit

            override fun onBoosterEnd() = Unit

            override fun launchActivityForResult(intent: Intent) {
                clearScreenResultLauncher.launch(intent)
            }

            override fun onAdClicked() = Unit
        })
        fragment.setStartAfterResume(true)
        showInMenuFrame(fragment)
    }

    protected fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    protected fun openSubscription() {
        startActivity(Intent(this, SubscriptionActivity::class.java))
    }

    /**
     * Shows the paywall over the browser; its cross stops it from being shown again by the guide.
     */
    fun showPaywall() {
        hideSheets()
        paywall.root.visibility = View.VISIBLE
    }

    /**
     * Empties the browsing history and confirms it with a toast and the clear-history
     * notification.
     */
    protected fun clearHistory() {
        // The deletion runs on the database scheduler, and observeOn brings the result back to the
        // main thread for the toast and the views.
        disposables.add(
            historyModel.deleteHistory()
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe({
                    Toast.makeText(this, R.string.clear_history_notification_title, Toast.LENGTH_SHORT).show()
                    ClearHistoryNotification(this, notificationManager).show()
                    // A history page open in the current tab reloads, so it shows the emptied
                    // history.
                    handleHistoryChange()
                }, { Log.e(TAG, "History could not be cleared", it) })
        )
    }

    private fun shareCurrentPage() {
        val currentTab = tabsManager.currentTab ?: return
        // App pages (home, bookmarks, about:) are not shared; the tap does nothing.
        if (isAppPage(currentTab.url)) return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, currentTab.title)
            .putExtra(Intent.EXTRA_TEXT, currentTab.url)
        startActivity(Intent.createChooser(intent, getString(R.string.action_share)))
    }

    /**
     * Opens [query] in the current tab: an address as a URL, anything else as a search with the
     * chosen engine. Blank text opens nothing.
     */
    private fun searchTheWeb(query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return
        val url = smartUrlFilter(trimmed, true, searchEngineProvider.provideSearchEngine().queryUrl)
        // An empty result from smartUrlFilter also opens nothing.
        if (url.isEmpty()) return
        // Clearing focus makes the focus listener put back the old page's text; updateUrl below
        // then replaces it with the new URL.
        searchView.dismissDropDown()
        searchView.clearFocus()
        val currentTab = tabsManager.currentTab
        if (currentTab == null) {
            // With no current tab, the address opens in a new tab that is shown at once.
            newTab(UrlInitializer(url), true)
        } else {
            currentTab.loadUrl(url)
            // Passing isLoading as true makes SearchBoxModel show the full URL until the page
            // finishes.
            updateUrl(url, true)
        }
    }

    private fun newTab(tabInitializer: TabInitializer, show: Boolean, incognito: Boolean = isIncognito()): LightningView {
        // The tab is added at the end; when show is false it loads in the background and the
        // current tab stays.
        val tab = tabsManager.newTab(this, tabInitializer, incognito)
        if (show) {
            showTab(tabsManager.indexOfTab(tab))
        }
        // The tabs sheet is refreshed whether or not the new tab is shown.
        tabsFragment()?.tabsChanged()
        return tab
    }

    /**
     * Makes the tab at [position] current and puts its web view on screen.
     */
    private fun showTab(position: Int) {
        val tab = tabsManager.switchToTab(position) ?: return
        val webView = tab.webView
        if (webView != null && contentFrame.getChildAt(0) !== webView) {
            // The identity check leaves the view alone when the tab already on screen is shown
            // again. A web view can have only one parent, so it is detached from any old container
            // before it is added here.
            contentFrame.removeAllViews()
            (webView.parent as? ViewGroup)?.removeView(webView)
            contentFrame.addView(
                webView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
        updateUrl(tab.url, false)
        updateProgress(tab.progress)
        setBackButtonEnabled(tab.canGoBack())
        setForwardButtonEnabled(tab.canGoForward())
        tabChanged(tab)
    }

    private fun deleteTab(position: Int) {
        // Invalid positions, such as -1 from indexOfTab for a tab no longer in the list, are
        // ignored.
        if (position < 0 || position >= tabsManager.size()) return
        if (tabsManager.size() == 1) {
            // The last tab stays, back on the home page.
            tabsManager.getTabAtPosition(0)?.loadHomePage()
            return
        }
        val currentTabRemoved = tabsManager.deleteTab(position)
        if (currentTabRemoved) {
            // With tabs 0 to 3, closing the current tab 3 leaves last() at 2, and minOf gives 2;
            // closing the current tab 1 gives 1, which is the former tab 2. Either way showTab
            // re-selects the tab TabsManager chose and puts its web view on screen.
            showTab(minOf(position, tabsManager.last()))
        }
        tabsFragment()?.tabsChanged()
    }

    private fun tabsFragment(): TabsFragment? =
        supportFragmentManager.findFragmentById(R.id.fl_tabs_bottom_sheet) as? TabsFragment

    private fun bookmarksView(): BookmarksView? =
        supportFragmentManager.findFragmentById(R.id.fl_menu) as? BookmarksView

    private fun showSetDefaultBrowserDialog() {
        val dialog = SetDefaultBrowserDialog(this)
        dialog.setOnClickListener { showDefaultBrowserSystemDialog() }
        dialog.showDialog()
        setDefaultBrowserDialog = dialog
    }

    override fun onSetupDefaultBrowserSuccess() {
        setDefaultBrowserDialog?.dismissDialog()
        setDefaultBrowserDialog = null
    }

    override fun onSetupDefaultBrowserError() {
        setDefaultBrowserDialog?.dismissDialog()
        setDefaultBrowserDialog = null
    }

    override fun getTabModel(): TabsManager = tabsManager

    override fun tabChanged(tab: LightningView) {
        // Reports from background tabs skip the toolbar but still refresh the tabs sheet.
        if (tab === tabsManager.currentTab) {
            updateToolbar(tab)
        }
        tabsFragment()?.tabsChanged()
    }

    private fun updateToolbar(tab: LightningView) {
        val url = tab.url
        if (isAppPage(url)) {
            // App pages show a prompt instead of a title and hide the edit, copy and share
            // actions.
            toolbar.siteTitle.text = getString(R.string.search_or_enter_the_address)
            toolbar.siteSubTitle.text = ""
            toolbar.queryActions.visibility = View.GONE
        } else {
            // A blank title shows the URL instead.
            toolbar.siteTitle.text = tab.title.ifBlank { url }
            toolbar.siteSubTitle.text = url
            toolbar.queryActions.visibility = View.VISIBLE
        }
        val favicon = tab.favicon
        if (favicon != null) {
            toolbar.favicon.setImageBitmap(favicon)
        } else {
            toolbar.favicon.setImageResource(R.drawable.ic_webpage)
        }
    }

    override fun updateUrl(url: String?, isLoading: Boolean) {
        val currentTab = tabsManager.currentTab ?: return
        // A null URL changes nothing.
        if (url == null) return
        // The start page covers the web view while the tab is on the home page or has no page yet.
        val onStartPage = url.isBlank() || url.isStartPageUrl()
        startPageView.visibility = if (onStartPage) View.VISIBLE else View.GONE
        contentFrame.visibility = if (onStartPage) View.GONE else View.VISIBLE
        // While the user is typing, the box keeps its text; only the start page and the frame
        // above still follow the page.
        if (searchView.hasFocus()) return
        // isAppPage covers more than SearchBoxModel's own check, so blank URLs and about: pages
        // also leave the box empty.
        val content = if (isAppPage(url)) "" else searchBoxModel.getDisplayContent(url, currentTab.title, isLoading)
        searchView.setText(content, false)
        updateToolbar(currentTab)
    }

    override fun updateProgress(progress: Int) {
        toolbar.progressView.progress = progress
    }

    override fun updateHistory(title: String?, url: String) {
        // Incognito windows and app pages leave no history entry.
        if (isIncognito() || isAppPage(url)) return
        disposables.add(
            historyModel.visitHistoryEntry(url, title)
                .subscribeOn(databaseScheduler)
                .subscribe({}, { Log.e(TAG, "History could not be updated", it) })
        )
    }

    override fun updateTabNumber(number: Int) {
        tabsNumberView.text = number.toString()
        tabsFragment()?.tabsChanged()
    }

    override fun setBackButtonEnabled(enabled: Boolean) {
        backButton.isEnabled = enabled
        // Disabled buttons are dimmed to DISABLED_ALPHA; enabled ones are fully opaque.
        backButton.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    override fun setForwardButtonEnabled(enabled: Boolean) {
        menuSheet.menuForward.isEnabled = enabled
        menuSheet.menuForward.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    override fun onCreateWindow(resultMsg: Message) {
        // The new tab starts with NoOpInitializer, so it loads nothing itself; once the transport
        // carries its web view and the message is sent, WebView loads the popup's page into it.
        val tab = newTab(NoOpInitializer(), true)
        val transport = resultMsg.obj as? WebView.WebViewTransport ?: return
        transport.webView = tab.webView
        resultMsg.sendToTarget()
    }

    override fun onCloseWindow(tab: LightningView) {
        // A tab that is no longer listed gives -1, which deleteTab ignores.
        deleteTab(tabsManager.indexOfTab(tab))
    }

    override fun newTabButtonClicked() {
        newTab(homePageInitializer, true)
    }

    override fun tabClicked(position: Int) {
        showTab(position)
        hideSheets()
    }

    override fun tabCloseClicked(position: Int) {
        // Goes through this screen's deleteTab, which keeps the last tab and sends it back to the
        // home page instead of closing it.
        deleteTab(position)
    }

    override fun bookmarkItemClicked(entry: Bookmark.Entry) {
        closeMenuFrame()
        val currentTab = tabsManager.currentTab
        if (currentTab == null) {
            newTab(UrlInitializer(entry.url), true)
        } else {
            // The bookmark loads in the current tab rather than in a new one.
            currentTab.loadUrl(entry.url)
        }
    }

    override fun handleBookmarksChange() {
        val currentTab = tabsManager.currentTab ?: return
        // A bookmark page open in the current tab reloads to show the change.
        if (currentTab.url.isBookmarkUrl()) {
            currentTab.loadBookmarkPage()
        }
        bookmarksView()?.handleUpdatedUrl(currentTab.url)
        suggestionsAdapter?.refreshBookmarks()
    }

    override fun handleBookmarkDeleted(bookmark: Bookmark) {
        bookmarksView()?.handleBookmarkDeleted(bookmark)
        handleBookmarksChange()
    }

    override fun handleNewTab(url: String, inForeground: Boolean) {
        // inForeground decides whether the new tab becomes current and is put on screen.
        newTab(UrlInitializer(url), inForeground)
    }

    override fun handleHistoryChange() {
        // Reloads only when the current tab shows the history page.
        tabsManager.currentTab?.takeIf { it.url.isHistoryUrl() }?.loadHistoryPage()
    }

    override fun handleDownloadDeleted() {
        tabsManager.currentTab?.takeIf { it.url.isDownloadsUrl() }?.loadDownloadsPage()
    }

    /**
     * True for no page yet, about: pages and the pages the app builds (home, bookmarks, ...).
     */
    private fun isAppPage(url: String) = url.isBlank() || url.startsWith(ABOUT) || isSpecialUrl(url)

    companion object {
        private const val TAG = "BrowserActivity"
        // The alpha of the back and forward buttons while they are disabled.
        private const val DISABLED_ALPHA = 0.4f

        /**
         * The intent action that has the main screen clear the browsing history.
         */
        const val ACTION_CLEAR_HISTORY = "proxy.browser.unblock.sites.proxybrowser.unblocksites.CLEAR_HISTORY"

        // The push senders' broadcast of a new proxy server and its "host:port" extra
        const val ACTION_NEW_PROXY = "new_proxy_settings"
        const val EXTRA_PROXY = "proxy"

        /**
         * Opens the main screen and clears the browsing history.
         */
        fun createClearHistoryIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java).setAction(ACTION_CLEAR_HISTORY)
    }
}
