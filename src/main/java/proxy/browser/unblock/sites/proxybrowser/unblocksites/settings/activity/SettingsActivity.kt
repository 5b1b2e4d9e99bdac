/*
 * Shows the app's preference headers and wraps the screen built by the superclass in a toolbar
 * layout. onBuildHeaders loads the headers, drops the debug header in release builds and records
 * the remaining fragment class names in a shared list, which isValidFragment then uses to allow
 * only those fragments. An ACTION_SEARCH_SETTINGS intent opens the general settings header with a
 * flag asking it to open search.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity

import android.os.Bundle
import android.preference.PreferenceActivity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.GeneralSettingsFragment

class SettingsActivity : ThemableSettingsActivity() {

    companion object {
        const val ACTION_SEARCH_SETTINGS = "proxy.browser.unblock.sites.proxybrowser.unblocksites.search_settings"

        /**
         * Companion-level, so it is shared by all instances and is cleared and refilled on each
         * onBuildHeaders call.
         */
        private val fragments = mutableListOf<String>()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wrap the existing content in the toolbar layout
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // Assumes the first child of the content frame is a LinearLayout; any other view makes
        // this cast throw.
        val linearLayout = contentView.getChildAt(0) as LinearLayout
        val toolbarLayout = View.inflate(this, R.layout.toolbar_settings, null) as LinearLayout
        // A view must be detached from its parent before it is added elsewhere, or addView throws
        // IllegalStateException, so the frame is cleared first.
        contentView.removeAllViews()
        toolbarLayout.addView(linearLayout)
        contentView.addView(toolbarLayout)
        setSupportActionBar(toolbarLayout.findViewById<Toolbar>(R.id.toolbar))

        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        // 打开常规设置并请求打开搜索
        if (intent?.action == ACTION_SEARCH_SETTINGS) {
            val args = Bundle()
            args.putBoolean(GeneralSettingsFragment.NEED_OPEN_SEARCH, true)
            // This name must match a header fragment recorded in fragments, or isValidFragment
            // rejects it.
            switchToHeader("proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.GeneralSettingsFragment", args)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBuildHeaders(target: MutableList<PreferenceActivity.Header>) {
        loadHeadersFromResource(R.xml.preferences_headers, target)
        fragments.clear()
        // Removed before names are recorded, so in release builds the debug fragment also fails
        // isValidFragment.
        target.removeAll { header ->
            header.titleRes == R.string.debug_title && BrowserApp.isRelease
        }
        // Headers that launch an intent instead of a fragment have a null fragment, and such nulls
        // are added as well.
        fragments.addAll(target.map { it.fragment })
    }

    /**
     * PreferenceFragment classes are stored in fragments list constructed in
     * [onBuildHeaders] method.
     */
    @Suppress("DEPRECATION")
    override fun isValidFragment(fragmentName: String): Boolean = fragments.contains(fragmentName)

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the Up arrow, closes the activity.
        finish()
        return true
    }
}
