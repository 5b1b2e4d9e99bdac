/*
 * Browser screen that reports itself as not incognito, starts the control service when it is
 * created and finishes itself when asked to close. Incoming intents are routed by action: history
 * clearing, search focus, the proxy menu, the clear screen and settings each get their own
 * handler. ACTION_DELETE and the trends action both return to the start state. Any other action,
 * or a null intent, goes to the base BrowserActivity.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.content.Intent
import android.os.Bundle

import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.service.ControlService
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.IntentHelper

/**
 * The main browser screen (not incognito). Besides links to view it handles the actions other
 * screens and notifications open it with.
 */
class MainActivity : BrowserActivity() {

    override fun isIncognito(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The control service's notification holds the shortcuts back into this screen.
        startService(Intent(this, ControlService::class.java).setAction(ControlService.ACTION_START))
    }

    override fun closeActivity() {
        finish()
    }

    override fun handleIntent(intent: Intent?) {
        when (intent?.action) {
            // Screens that end (subscription, threats) return here to the start state.
            Intent.ACTION_DELETE -> showStartState()
            ACTION_CLEAR_HISTORY -> clearHistory()
            IntentHelper.ACTION_SERVICE_SEARCH -> focusSearch()
            IntentHelper.ACTION_SERVICE_PROXY -> openProxyMenu()
            IntentHelper.ACTION_SERVICE_TRENDS -> showStartState()
            IntentHelper.ACTION_SERVICE_CLEAR -> openClearScreen()
            IntentHelper.ACTION_SERVICE_SETTINGS -> openSettings()
            else -> super.handleIntent(intent)
        }
    }
}
