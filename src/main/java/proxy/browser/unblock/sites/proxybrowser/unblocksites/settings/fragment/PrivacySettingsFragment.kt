/*
 * Builds the privacy page from R.xml.preference_privacy. Seven checkboxes write their flags
 * straight to UserPreferences, and four clickable entries clear data now. Cache and web storage
 * clear at once, while history and cookies first ask through a yes/no dialog. Clearing history is
 * the only asynchronous step: it runs on the injected database scheduler, reports on the main
 * scheduler, and keeps its subscription so onDestroy can dispose it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.database.history.HistoryRepository
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.toast

/**
 * Location, cookies, and clearing cache, history, cookies and web storage now or on exit.
 */
class PrivacySettingsFragment : AbstractSettingsFragment() {

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * clearHistory passes this to subscribeOn, so the delete runs on this scheduler.
     */
    @Inject
    lateinit var databaseScheduler: Scheduler

    /**
     * clearHistory passes this to observeOn, so the toast after the delete is shown on this
     * scheduler.
     */
    @Inject
    lateinit var mainScheduler: Scheduler

    /**
     * Holds the latest history deletion, so onDestroy can stop it and skip its toast once the
     * fragment is gone.
     */
    private var clearHistoryDisposable: Disposable? = null

    override fun providePreferencesXmlResource() = R.xml.preference_privacy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getInjector(activity).inject(this)

        checkBoxPreference(SETTINGS_LOCATION, userPreferences.locationEnabled) { userPreferences.locationEnabled = it }
        checkBoxPreference(SETTINGS_COOKIES, userPreferences.cookiesEnabled) { userPreferences.cookiesEnabled = it }
        checkBoxPreference(SETTINGS_THIRD_PARTY, userPreferences.blockThirdPartyCookiesEnabled) {
            userPreferences.blockThirdPartyCookiesEnabled = it
        }
        // The on-exit flags are only stored here. Nothing on this page clears data when the app
        // exits.
        checkBoxPreference(SETTINGS_CACHE_EXIT, userPreferences.clearCacheExit) { userPreferences.clearCacheExit = it }
        checkBoxPreference(SETTINGS_HISTORY_EXIT, userPreferences.clearHistoryExitEnabled) { userPreferences.clearHistoryExitEnabled = it }
        checkBoxPreference(SETTINGS_COOKIES_EXIT, userPreferences.clearCookiesExitEnabled) { userPreferences.clearCookiesExitEnabled = it }
        checkBoxPreference(SETTINGS_WEB_STORAGE_EXIT, userPreferences.clearWebStorageExitEnabled) {
            userPreferences.clearWebStorageExitEnabled = it
        }

        clickablePreference(SETTINGS_CLEAR_CACHE, null, ::clearCache)
        clickablePreference(SETTINGS_CLEAR_HISTORY, null, ::showClearHistoryDialog)
        clickablePreference(SETTINGS_CLEAR_COOKIES, null, ::showClearCookiesDialog)
        clickablePreference(SETTINGS_CLEAR_WEB_STORAGE, null, ::clearWebStorage)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearHistoryDisposable?.dispose()
    }

    private fun clearCache() {
        // A throwaway WebView gives access to the cache, which WebView keeps per application.
        // clearCache(true) therefore also drops disk files for every WebView in the app, and
        // destroy releases the WebView right after.
        WebView(activity).apply {
            clearCache(true)
            destroy()
        }
        toast(activity, getString(R.string.message_cache_cleared))
    }

    private fun showClearHistoryDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_clear_history)
            .setMessage(R.string.dialog_history)
            .setPositiveButton(R.string.action_yes) { _, _ -> clearHistory() }
            .setNegativeButton(R.string.action_no, null)
            .show()
    }

    /**
     * Deletes the history on the database scheduler and reports on the main one.
     */
    private fun clearHistory() {
        // The toast uses the application context, which outlives the fragment's activity.
        val context = activity.applicationContext
        // On success the toast appears. A failed delete only prints the stack trace and shows no
        // toast.
        clearHistoryDisposable = historyRepository.deleteHistory()
            .subscribeOn(databaseScheduler)
            .observeOn(mainScheduler)
            .subscribe({ toast(context, context.getString(R.string.message_clear_history)) }, { it.printStackTrace() })
    }

    private fun showClearCookiesDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_clear_cookies)
            .setMessage(R.string.dialog_cookies)
            .setPositiveButton(R.string.action_yes) { _, _ ->
                CookieManager.getInstance().removeAllCookies(null)
                // The toast shows right away: removeAllCookies got a null callback, so nothing
                // waits for the removal to finish.
                toast(activity, getString(R.string.message_cookies_cleared))
            }
            .setNegativeButton(R.string.action_no, null)
            .show()
    }

    private fun clearWebStorage() {
        // Clears web storage for all origins at once, and unlike history and cookies there is no
        // confirm dialog.
        WebStorage.getInstance().deleteAllData()
        toast(activity, getString(R.string.message_web_storage_cleared))
    }

    companion object {
        private const val SETTINGS_LOCATION = "location"
        private const val SETTINGS_COOKIES = "allow_cookies"
        private const val SETTINGS_THIRD_PARTY = "third_party"
        private const val SETTINGS_CACHE_EXIT = "clear_cache_exit"
        private const val SETTINGS_HISTORY_EXIT = "clear_history_exit"
        private const val SETTINGS_COOKIES_EXIT = "clear_cookies_exit"
        private const val SETTINGS_WEB_STORAGE_EXIT = "clear_web_storage_exit"
        private const val SETTINGS_CLEAR_CACHE = "clear_cache"
        private const val SETTINGS_CLEAR_HISTORY = "clear_history"
        private const val SETTINGS_CLEAR_COOKIES = "clear_cookies"
        private const val SETTINGS_CLEAR_WEB_STORAGE = "clear_web_storage"
    }
}
