package proxy.browser.unblock.sites.proxybrowser.unblocksites.view

import android.os.Handler
import android.os.Looper

/**
 * Shared handlers.
 */
object Handlers {

    /**
     * Posts to the main thread.
     */
    @JvmField
    val MAIN = Handler(Looper.getMainLooper())

}
