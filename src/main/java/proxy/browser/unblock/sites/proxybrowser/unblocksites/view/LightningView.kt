/*
 * Wraps one tab's WebView. It builds the view with this tab's chrome and web clients, copies the
 * UserPreferences into its settings, cookies and extra request headers, and gives it its first
 * content through a TabInitializer. Ordinary URL loads and reloads go through only when ProxyUtils
 * reports the proxy ready, while the special pages come from the page initializers. After
 * onDestroy, webView is null and every other method becomes a no-op, so callers may keep calling
 * them on a closed tab. The header map is one object, shared with the initializers and
 * LightningWebClient and refilled whenever the preferences are applied.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import io.reactivex.Scheduler
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.DESKTOP_USER_AGENT
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.MOBILE_USER_AGENT
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_BOOKMARKS
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.SCHEME_HOMEPAGE
import proxy.browser.unblock.sites.proxybrowser.unblocksites.controller.UIController
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.LightningDownloadListener
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isBookmarkUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isDownloadsUrl
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isHistoryUrl
import javax.inject.Inject

/**
 * One tab: wraps its [WebView], applies the [UserPreferences] to it and reports to the
 * [UIController].
 */
class LightningView(
    private val activity: Activity,
    tabInitializer: TabInitializer,
    val isIncognito: Boolean,
    private val homePageInitializer: HomePageInitializer,
    private val bookmarkPageInitializer: BookmarkPageInitializer,
    private val downloadPageInitializer: DownloadPageInitializer,
    private val historyPageInitializer: HistoryPageInitializer
) {

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var dialogBuilder: LightningDialogBuilder

    @Inject
    lateinit var proxyUtils: ProxyUtils

    @Inject
    lateinit var databaseScheduler: Scheduler

    @Inject
    lateinit var mainScheduler: Scheduler

    private val uiController: UIController = activity as UIController

    /**
     * The web view, null once the tab is destroyed.
     */
    var webView: WebView? = null
        private set

    private val lightningWebClient: LightningWebClient

    /**
     * Insertion-ordered. The same object is passed to every load and returned by requestHeaders,
     * so refilling it in initializePreferences changes what later loads send.
     */
    private val requestHeaders = LinkedHashMap<String, String>()

    /**
     * The WebView's own user agent, so that preferredUserAgent and toggleDesktopUA can return to
     * it.
     */
    private var defaultUserAgent: String = ""

    /**
     * The raw title from the page. It may be null or blank, and title then replaces it with the
     * untitled string.
     */
    private var pageTitle: String? = null

    /**
     * The page's icon, null until the page gives one.
     */
    var favicon: Bitmap? = null
        internal set

    /**
     * True while the desktop user agent is on.
     */
    var desktopMode: Boolean = false
        private set

    /**
     * True for the tab the screen shows; setting it tells the [UIController].
     */
    var isForegroundTab: Boolean = false
        set(value) {
            // Every assignment, even of an unchanged value, also calls tabChanged.
            field = value
            uiController.tabChanged(this)
        }

    /**
     * True when the web view is on screen.
     */
    val isShown: Boolean
        get() = webView?.isShown == true

    /**
     * The page's load progress, 0 to 100.
     */
    val progress: Int
        get() = webView?.progress ?: 100

    /**
     * The page's URL, "" when there is none.
     */
    val url: String
        get() = webView?.url ?: ""

    /**
     * The page's title, "Untitled" when it has none.
     */
    @get:JvmName("title")
    val title: String
        get() = pageTitle?.takeIf(String::isNotBlank) ?: activity.getString(R.string.untitled)

    init {
        // Injection comes first because initializePreferences and both clients read the injected
        // fields.
        getInjector(activity).inject(this)
        // Created before the WebView, so this one instance is both the view's client and the one
        // kept for the tab.
        lightningWebClient = LightningWebClient(activity, this)
        val view = WebView(activity).apply {
            id = View.generateViewId()
            isFocusable = true
            isFocusableInTouchMode = true
            isSaveEnabled = true
            setBackgroundColor(Color.WHITE)
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            webChromeClient = LightningChromeClient(activity, this@LightningView)
            webViewClient = lightningWebClient
            setDownloadListener(LightningDownloadListener(activity))
            // longClickPage returns false when it shows nothing, which leaves the press to the
            // WebView.
            setOnLongClickListener { longClickPage() }
        }
        webView = view
        // Read before initializePreferences replaces the user agent string; read later, it would
        // capture the preference instead of the WebView default.
        defaultUserAgent = view.settings.userAgentString.orEmpty()
        initializePreferences()
        // Runs last, so the first load already carries the settings and headers applied above.
        tabInitializer.initialize(view, requestHeaders)
    }

    /**
     * The page's title; see [title].
     */
    fun getTitle(): String = title

    /**
     * Sets the page's title, as the page reports it.
     */
    internal fun setTitle(title: String?) {
        pageTitle = title
    }

    /**
     * Applies the preferences to the web view: JavaScript, user agent, text size, cookies,
     * images, popups and the extra request headers.
     */
    fun initializePreferences() {
        // Does nothing after onDestroy.
        val webView = webView ?: return
        val settings = webView.settings

        settings.javaScriptEnabled = userPreferences.javaScriptEnabled
        settings.javaScriptCanOpenWindowsAutomatically = userPreferences.popupsEnabled
        settings.setSupportMultipleWindows(userPreferences.popupsEnabled)
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.useWideViewPort = userPreferences.useWideViewportEnabled
        settings.loadWithOverviewMode = userPreferences.overviewModeEnabled
        settings.blockNetworkImage = userPreferences.blockImagesEnabled
        // Both flags follow one preference: blockNetworkImage stops network images, and
        // loadsImagesAutomatically stops images from any source.
        settings.loadsImagesAutomatically = !userPreferences.blockImagesEnabled
        settings.setGeolocationEnabled(userPreferences.locationEnabled)
        settings.defaultTextEncodingName = userPreferences.textEncoding
        settings.textZoom = textZoomFor(userPreferences.textSize)
        // When text reflow is on, LightningWebClient also runs TextReflowScript after each page
        // finishes.
        settings.layoutAlgorithm = if (userPreferences.textReflowEnabled) {
            WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        } else {
            WebSettings.LayoutAlgorithm.NORMAL
        }
        // Desktop mode overrides the preference choice until it is toggled off.
        settings.userAgentString = if (desktopMode) DESKTOP_USER_AGENT else preferredUserAgent()
        // Only incognito tabs change the cache mode; other tabs keep whatever mode the WebView
        // already has.
        if (isIncognito) {
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // CookieManager is one instance for the whole app, so whichever tab applied its
        // preferences last decides whether cookies are accepted. Only the third-party setting is
        // per view.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(
            if (isIncognito) userPreferences.incognitoCookiesEnabled else userPreferences.cookiesEnabled
        )
        cookieManager.setAcceptThirdPartyCookies(webView, !userPreferences.blockThirdPartyCookiesEnabled)

        // Cleared first, so turning a preference off removes its header. Example: with Do Not
        // Track on and identifying headers removed, the map ends as DNT=1, X-Requested-With="",
        // X-Wap-Profile="".
        requestHeaders.clear()
        if (userPreferences.doNotTrackEnabled) {
            requestHeaders[HEADER_DNT] = "1"
        }
        if (userPreferences.removeIdentifyingHeadersEnabled) {
            requestHeaders[HEADER_REQUESTED_WITH] = ""
            requestHeaders[HEADER_WAP_PROFILE] = ""
        }
    }

    /**
     * Choice 2 gives the desktop agent and 3 the mobile one. Choice 4 gives the custom string
     * unless it is blank; a blank custom string or any other choice gives the WebView's own
     * default.
     */
    private fun preferredUserAgent(): String = when (userPreferences.userAgentChoice) {
        2 -> DESKTOP_USER_AGENT
        3 -> MOBILE_USER_AGENT
        4 -> userPreferences.userAgentString.takeIf(String::isNotBlank) ?: defaultUserAgent
        else -> defaultUserAgent
    }

    /**
     * The headers sent with each request the tab makes.
     */
    internal fun requestHeaders(): Map<String, String> = requestHeaders

    /**
     * Switches between the desktop user agent and the one the preferences choose, and reloads.
     */
    fun toggleDesktopUA() {
        // The user agent changes even when the reload below is skipped because the proxy is not
        // ready; the next load then uses it.
        desktopMode = !desktopMode
        webView?.settings?.userAgentString = if (desktopMode) DESKTOP_USER_AGENT else preferredUserAgent()
        reload()
    }

    /**
     * Loads [url] when the proxy is ready for it; [SCHEME_HOMEPAGE] and [SCHEME_BOOKMARKS] load
     * the start and bookmark pages.
     */
    fun loadUrl(url: String) {
        // The two special schemes must match exactly. SCHEME_HOMEPAGE loads the start page rather
        // than the homepage preference, which only loadHomePage follows.
        when (url) {
            SCHEME_HOMEPAGE -> loadStartPage()
            SCHEME_BOOKMARKS -> loadBookmarkPage()
            else -> if (proxyUtils.isProxyReady(activity)) {
                webView?.loadUrl(url, requestHeaders)
            }
        }
    }

    /**
     * Follows the homepage preference through HomePageInitializer.
     */
    fun loadHomePage() = initializeWith(homePageInitializer)

    fun loadStartPage() = initializeWith(homePageInitializer.startPageInitializer)

    fun loadBookmarkPage() = initializeWith(bookmarkPageInitializer)

    fun loadHistoryPage() = initializeWith(historyPageInitializer)

    fun loadDownloadsPage() = initializeWith(downloadPageInitializer)

    private fun initializeWith(tabInitializer: TabInitializer) {
        // Skipped once the tab is destroyed; the initializer receives the live header map.
        webView?.let { tabInitializer.initialize(it, requestHeaders) }
    }

    /**
     * False on a destroyed tab.
     */
    fun canGoBack(): Boolean = webView?.canGoBack() == true

    fun goBack() {
        webView?.goBack()
    }

    fun canGoForward(): Boolean = webView?.canGoForward() == true

    fun goForward() {
        webView?.goForward()
    }

    fun reload() {
        // Uses the same proxy check as loadUrl; while the proxy is not ready, the page stays as it
        // is.
        if (!proxyUtils.isProxyReady(activity)) {
            return
        }
        webView?.reload()
    }

    fun stopLoading() {
        webView?.stopLoading()
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onResume() {
        webView?.onResume()
    }

    /**
     * WebView.pauseTimers acts on every WebView in the process, not just this tab; resumeTimers
     * likewise.
     */
    fun pauseTimers() {
        webView?.pauseTimers()
    }

    fun resumeTimers() {
        webView?.resumeTimers()
    }

    /**
     * Takes the focus for the web view.
     */
    fun requestFocus() {
        webView?.let {
            // Skips the request when the view already holds focus.
            if (!it.hasFocus()) {
                it.requestFocus()
            }
        }
    }

    fun setNetworkAvailable(isAvailable: Boolean) {
        webView?.setNetworkAvailable(isAvailable)
    }

    fun find(text: String) {
        // Highlights every match asynchronously. findNext(true) moves forward and findNext(false)
        // backward through them.
        webView?.findAllAsync(text)
    }

    fun findNext() {
        webView?.findNext(true)
    }

    fun findPrevious() {
        webView?.findNext(false)
    }

    fun clearFindMatches() {
        webView?.clearMatches()
    }

    /**
     * Removes the web view from the screen and destroys it.
     */
    fun onDestroy() {
        val view = webView ?: return
        // Cleared before teardown, so every other method already sees a destroyed tab.
        webView = null
        (view.parent as? ViewGroup)?.removeView(view)
        // The view is detached first, then stopped, paused, emptied and hidden, and destroy comes
        // last, after nothing else will use it.
        view.stopLoading()
        view.onPause()
        view.clearHistory()
        view.visibility = View.GONE
        view.removeAllViews()
        view.destroy()
    }

    private fun longClickPage(): Boolean {
        val webView = webView ?: return false
        val result = webView.hitTestResult
        val currentUrl = url
        // With no extra for the pressed point, returning false leaves the press to the WebView.
        val target = result.extra ?: return false
        // The special pages are checked before the hit type, so on the bookmark, downloads or
        // history page every long press with a target opens that page's dialog.
        when {
            currentUrl.isBookmarkUrl() -> dialogBuilder.showLongPressedDialogForBookmarkUrl(activity, uiController, target)
            currentUrl.isDownloadsUrl() -> dialogBuilder.showLongPressedDialogForDownloadUrl(activity, uiController, target)
            currentUrl.isHistoryUrl() -> dialogBuilder.showLongPressedHistoryLinkDialog(activity, uiController, target)
            // Plain images and linked images both get the image dialog, which also receives the
            // current user agent.
            result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ->
                dialogBuilder.showLongPressImageDialog(activity, uiController, target, webView.settings.userAgentString)
            result.type == WebView.HitTestResult.SRC_ANCHOR_TYPE ->
                dialogBuilder.showLongPressLinkDialog(activity, uiController, target)
            else -> return false
        }
        // True consumes the long click.
        return true
    }

    companion object {
        private const val HEADER_DNT = "DNT"
        private const val HEADER_REQUESTED_WITH = "X-Requested-With"
        private const val HEADER_WAP_PROFILE = "X-Wap-Profile"

        /**
         * The text zoom of a [UserPreferences.textSize]: 0 largest to 5 smallest, 3 normal.
         */
        fun textZoomFor(textSize: Int): Int = when (textSize) {
            // Example: size 1 gives 150 percent; size 3, or any value outside 0 to 5, falls
            // through to 100.
            0 -> 200
            1 -> 150
            2 -> 125
            4 -> 75
            5 -> 50
            else -> 100
        }
    }

}
