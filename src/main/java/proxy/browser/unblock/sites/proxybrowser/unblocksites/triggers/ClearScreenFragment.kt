/*
 * Runs the cleanup behind the notification's clean screen and supplies the titles and subtitle
 * that the base class shows. When the base class starts the clean, this class drops the web view
 * cache and deletes the browsing history in the background. Back clicks and activity results are
 * ignored.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers

import android.util.Log
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import io.reactivex.schedulers.Schedulers
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryDatabase
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.base_cleaners.BaseClearMenuFragment

/**
 * The clear screen of the control service's "clean" button: when its clean starts it clears the
 * browser's cache and history, then the base class shows the interstitial (unless premium) and
 * the result.
 */
class ClearScreenFragment : BaseClearMenuFragment(
    R.layout.base_clear_menu_layout,
    R.string.interstitial_triggers,
    ANIMATION_ASSET
) {

    override fun onBackClick() = Unit

    /**
     * Runs as the clean starts, on both the resume and the direct path.
     */
    override fun hideBoostContent() {
        // A detached fragment has no context, and then the whole cleanup is skipped.
        val context = context ?: return
        // A throwaway web view is made only to reach clearCache(true), which clears the app-wide
        // web cache including its disk files. It is destroyed at once.
        WebView(context).apply {
            clearCache(true)
            destroy()
        }
        // The delete runs on the io scheduler, and doFinally closes the database on success or
        // error. The subscription is not kept, so leaving the screen does not cancel it.
        val history = HistoryDatabase(requireActivity().application)
        history.deleteHistory()
            .doFinally { history.close() }
            .subscribeOn(Schedulers.io())
            .subscribe({ Log.d(TAG, "history cleared") }, { Log.d(TAG, "history not cleared", it) })
    }

    override fun getMainTitle(): Int = R.string.notification_title_clean

    override fun getResultTitle(): Int = R.string.success

    override fun getResultSubtitle(): String? = context?.getString(R.string.message_clear_history)

    override fun onActivityResult(result: ActivityResult) = Unit

    companion object {
        private const val TAG = "ClearScreenFragment"
        // Lottie animation in the app's assets
        const val ANIMATION_ASSET = "clear_screen.json"
    }
}
