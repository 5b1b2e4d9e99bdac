/*
 * Builds the intents behind the buttons of the control service notification. Every builder goes
 * through mainIntent(), so all of them target MainActivity with the same flags and differ only by
 * action.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.Context
import android.content.Intent
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity

/**
 * The intents of the control service notification's buttons. Each opens MainActivity with its own
 * action, so their pending intents stay apart.
 */
class IntentHelper {

    companion object {
        /**
         * The actions must stay distinct. Two equal actions would make the intents equal when
         * pending intents are matched.
         */
        const val ACTION_SERVICE_SEARCH = "proxy.browser.unblock.sites.proxybrowser.unblocksites.service_search"
        const val ACTION_SERVICE_PROXY = "proxy.browser.unblock.sites.proxybrowser.unblocksites.service_proxy"
        const val ACTION_SERVICE_TRENDS = "proxy.browser.unblock.sites.proxybrowser.unblocksites.service_trends"
        const val ACTION_SERVICE_CLEAR = "proxy.browser.unblock.sites.proxybrowser.unblocksites.service_clear"
        const val ACTION_SERVICE_SETTINGS = "proxy.browser.unblock.sites.proxybrowser.unblocksites.service_settings"

        // Focus the search box
        @JvmStatic
        fun createServiceSearchIntent(context: Context): Intent = mainIntent(context, ACTION_SERVICE_SEARCH)

        // Open the proxy menu
        @JvmStatic
        fun createServiceProxyIntent(context: Context): Intent = mainIntent(context, ACTION_SERVICE_PROXY)

        // Open the start page
        @JvmStatic
        fun createServiceTrendsIntent(context: Context): Intent = mainIntent(context, ACTION_SERVICE_TRENDS)

        // Open the clear screen
        @JvmStatic
        fun createServiceClearIntent(context: Context): Intent = mainIntent(context, ACTION_SERVICE_CLEAR)

        // Open settings
        @JvmStatic
        fun createServiceSettingsIntent(context: Context): Intent = mainIntent(context, ACTION_SERVICE_SETTINGS)

        /**
         * NEW_TASK lets a service or a notification start the activity outside an activity
         * context. CLEAR_TOP reuses a MainActivity already in the task and closes the screens
         * above it.
         */
        private fun mainIntent(context: Context, action: String): Intent =
            Intent(context, MainActivity::class.java).apply {
                this.action = action
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
    }
}
