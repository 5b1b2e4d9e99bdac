/*
 * Handles one tab's page events from WebView. Page starts and finishes update currentUrl,
 * sslState, the tab's favicon and title, and the UIController's address bar, buttons and history.
 * After a finish, the reflow and invert scripts run when the preferences ask for them. Subresource
 * requests the ad blocker flags get an empty body, unless the page's URL is whitelisted. Links
 * that are not web, about, javascript, data or file URLs go to other apps as intents. SSL errors
 * and HTTP sign-ins are answered from remembered choices or the proxy's login before a dialog is
 * shown.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.AdBlocker
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.whitelist.WhitelistModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.constant.ABOUT
import proxy.browser.unblock.sites.proxybrowser.unblocksites.controller.UIController
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl.SSLState
import proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl.SslWarningPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.isSpecialUrl
import java.io.ByteArrayInputStream
import javax.inject.Inject

/**
 * The page events of one tab: reports loading to the [UIController], blocks ads outside the
 * whitelist, asks about SSL errors and sign-ins (the proxy's through [ProxyUtils]), runs the page
 * scripts and records history.
 */
class LightningWebClient(
    private val activity: Activity,
    private val lightningView: LightningView
) : WebViewClient() {

    @Inject
    lateinit var proxyUtils: ProxyUtils

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var sslWarningPreferences: SslWarningPreferences

    @Inject
    lateinit var whitelistModel: WhitelistModel

    private val uiController: UIController = activity as UIController

    /**
     * Fixed at construction, so changing the ad-block preference only affects tabs created
     * afterwards.
     */
    private val adBlock: AdBlocker

    /**
     * The URL of the page being loaded; read off the main thread when requests are checked.
     */
    @Volatile
    private var currentUrl: String = ""

    /**
     * The SSL state of the current page.
     */
    var sslState: SSLState = SSLState.None
        private set

    init {
        getInjector(activity).inject(this)
        // Must follow the injection, since chooseAdBlocker reads userPreferences.
        adBlock = chooseAdBlocker()
    }

    private fun chooseAdBlocker(): AdBlocker = if (userPreferences.adBlockEnabled) {
        getInjector(activity).provideAssetsAdBlocker()
    } else {
        getInjector(activity).provideNoOpAdBlocker()
    }

    /**
     * The same test the chrome client uses: only a foreground or visible tab drives the shared
     * address bar and buttons.
     */
    private fun isForeground(view: WebView) = lightningView.isForegroundTab || view.isShown

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Read once into a local, because WebView calls this on a background thread while
        // onPageStarted may change currentUrl on the main one.
        val pageUrl = currentUrl
        // A whitelisted page loads all its requests. Before the first page starts, the URL is
        // empty and ad blocking applies.
        if (pageUrl.isNotEmpty() && whitelistModel.isUrlWhitelisted(pageUrl)) {
            return null
        }
        if (!adBlock.isAd(request.url.toString())) {
            return null
        }
        // An empty text/plain body replaces the ad, so the page gets a response with no content.
        // Returning null lets WebView fetch the resource normally.
        return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        currentUrl = url
        // An https page starts as Valid; onReceivedSslError may turn it Invalid during the same
        // load.
        sslState = if (URL_HTTPS.matches(url)) SSLState.Valid else SSLState.None
        // Clears the previous page's icon until onReceivedIcon delivers the new one.
        lightningView.favicon = null
        if (isForeground(view)) {
            uiController.updateUrl(url, true)
        }
        // Background tabs still report here, so their tab entries stay current.
        uiController.tabChanged(lightningView)
    }

    override fun onPageFinished(view: WebView, url: String) {
        currentUrl = url
        if (isForeground(view)) {
            uiController.updateUrl(url, false)
            uiController.setBackButtonEnabled(view.canGoBack())
            uiController.setForwardButtonEnabled(view.canGoForward())
            view.postInvalidate()
        }
        val title = view.title
        // A blank title, or one equal to the URL, is stored as null, so LightningView.title shows
        // the untitled string.
        lightningView.setTitle(if (title.isNullOrBlank() || title == url) null else title)
        if (userPreferences.textReflowEnabled) {
            view.evaluateJavascript(TextReflowScript.provideJs(), null)
        }
        // Rendering modes 1 and 3 run the invert script, as does the invertColors flag.
        if (userPreferences.invertColors || userPreferences.renderingMode == 1 || userPreferences.renderingMode == 3) {
            view.evaluateJavascript(InvertPageScript.provideJs(), null)
        }
        uiController.tabChanged(lightningView)
        // Only pages in non-incognito tabs are recorded, and only if they are http or https URLs
        // that isSpecialUrl rejects. The raw view.title is passed, not the filtered title stored
        // above.
        if (!lightningView.isIncognito && URL_WEB.matches(url) && !isSpecialUrl(url)) {
            uiController.updateHistory(title, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Returning false lets WebView load these itself; URL_WEB ignores case.
        if (URL_WEB.matches(url) || url.startsWith(ABOUT) || url.startsWith("javascript:")
            || url.startsWith("data:") || url.startsWith("file:")) {
            return false
        }
        // Another app's link: mailto, tel, intent, market...
        val intent = try {
            // intent: URIs are parsed with their extras, and any other scheme becomes a plain VIEW
            // intent on the URI. If parsing fails, the link is dropped; returning true keeps
            // WebView from trying it.
            if (url.startsWith("intent:")) Intent.parseUri(url, Intent.URI_INTENT_SCHEME) else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } catch (exception: Exception) {
            return true
        }
        // A parsed intent: URI may name a component or a selector. Clearing both and adding
        // BROWSABLE leaves only activities that accept browsable links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        try {
            activity.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // When no app can open it, a browser_fallback_url extra is loaded in this tab with the
            // tab's headers. Without that extra, nothing happens.
            intent.getStringExtra("browser_fallback_url")?.let { view.loadUrl(it, lightningView.requestHeaders()) }
        }
        // Returns true for every case that reaches here, so WebView never loads the non-web URL
        // itself.
        return true
    }

    override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) {
        sslState = SSLState.Invalid(error)
        // The key for remembered choices is the error's URL, falling back to the view's URL.
        val domainUrl = error.url ?: webView.url.orEmpty()
        // A remembered choice answers at once; null means nothing is stored, and the user is
        // asked.
        when (sslWarningPreferences.recallBehaviorForDomain(domainUrl)) {
            SslWarningPreferences.Behavior.PROCEED -> {
                handler.proceed()
                return
            }
            SslWarningPreferences.Behavior.CANCEL -> {
                handler.cancel()
                return
            }
            null -> Unit
        }

        // Example: an error with SSL_EXPIRED and SSL_UNTRUSTED gives two lines, each " - " plus
        // its message, in the order of sslErrorMessages.
        val messages = sslErrorMessages(error).joinToString("\n") { " - " + activity.getString(it) }
        val dontAskAgain = CheckBox(activity).apply { setText(R.string.ssl_warning_dont_ask_again) }
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_warning)
            .setMessage(activity.getString(R.string.message_insecure_connection, messages))
            .setView(dontAskAgain)
            .setCancelable(true)
            .setOnCancelListener { handler.cancel() }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (dontAskAgain.isChecked) {
                    // The checkbox stores a choice only for the button pressed; dismissing the
                    // dialog with back stores nothing and cancels the load.
                    sslWarningPreferences.rememberBehaviorForDomain(domainUrl, SslWarningPreferences.Behavior.PROCEED)
                }
                handler.proceed()
            }
            .setNegativeButton(R.string.action_cancel) { _, _ ->
                if (dontAskAgain.isChecked) {
                    sslWarningPreferences.rememberBehaviorForDomain(domainUrl, SslWarningPreferences.Behavior.CANCEL)
                }
                handler.cancel()
            }
            .show()
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String?) {
        // The proxy server's own sign-in is answered from its saved login.
        if (proxyUtils.onProxyAuthRequest(handler, host)) {
            return
        }
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_auth_request, null)
        val realmLabel = dialogView.findViewById<TextView>(R.id.auth_request_realm_textview)
        val name = dialogView.findViewById<EditText>(R.id.auth_request_username_edittext)
        val password = dialogView.findViewById<EditText>(R.id.auth_request_password_edittext)
        // A null realm shows the host instead.
        realmLabel.text = activity.getString(R.string.label_realm) + "\n" + (realm ?: host)
        // Cancelling the dialog or pressing Cancel rejects the sign-in. Sign in passes the name
        // and password with surrounding spaces trimmed.
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_sign_in)
            .setView(dialogView)
            .setCancelable(true)
            .setOnCancelListener { handler.cancel() }
            .setPositiveButton(R.string.title_sign_in) { _, _ ->
                handler.proceed(name.text.toString().trim(), password.text.toString().trim())
            }
            .setNegativeButton(R.string.action_cancel) { _, _ -> handler.cancel() }
            .show()
    }

    companion object {
        private val URL_WEB = Regex("^(?i)https?://.*")
        private val URL_HTTPS = Regex("^(?i)https://.*")

        /**
         * The messages of every problem [error] has.
         */
        fun sslErrorMessages(error: SslError): List<Int> = listOf(
            SslError.SSL_DATE_INVALID to R.string.message_certificate_date_invalid,
            SslError.SSL_EXPIRED to R.string.message_certificate_expired,
            SslError.SSL_IDMISMATCH to R.string.message_certificate_domain_mismatch,
            SslError.SSL_NOTYETVALID to R.string.message_certificate_not_yet_valid,
            SslError.SSL_UNTRUSTED to R.string.message_certificate_untrusted,
            SslError.SSL_INVALID to R.string.message_certificate_invalid
        ).filter { (code, _) -> error.hasError(code) }.map { it.second }
    }

}
