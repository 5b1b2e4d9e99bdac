/*
 * Decides, on the main screen, whether the first-start guide paywall is shown.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.Context
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity

/**
 * Made once by BrowserApp at start. Shows the main screen's paywall as the guide of the first
 * start, until its cross stops the guide (BrowserApp.setNoNeedGuide); never to a premium user.
 */
class PaywallManager {

    fun showGuide(activity: BrowserActivity) {
        // The flag lives in its own preferences file. An unset flag reads as false, so a user who
        // never bought is treated as not premium.
        val premium = activity.getSharedPreferences("adRemoved", Context.MODE_PRIVATE)
            .getBoolean("adRemoved", false)
        if (BrowserApp.isNeedGuide(activity) && !premium) {
            activity.showPaywall()
        }
    }
}
