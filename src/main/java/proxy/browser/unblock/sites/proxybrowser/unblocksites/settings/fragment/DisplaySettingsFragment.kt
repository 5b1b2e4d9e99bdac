/*
 * Builds the display page from R.xml.preference_display and ties each entry to a field of
 * UserPreferences. onCreate injects userPreferences, then registers two entries that open choice
 * dialogs, one that opens a seek-bar dialog, and two checkboxes. Each dialog reads the current
 * value, shows it as the checked item or bar position, and writes the pick back to
 * UserPreferences. Theme and rendering mode also refresh what the screen shows, by recreating the
 * activity or by setting the summary.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.widget.SeekBar
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences

/**
 * Theme, text size, full screen, overview mode, wide view port and rendering mode.
 */
class DisplaySettingsFragment : AbstractSettingsFragment() {

    @Inject
    lateinit var userPreferences: UserPreferences

    override fun providePreferencesXmlResource() = R.xml.preference_display

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getInjector(activity).inject(this)

        clickablePreference(SETTINGS_THEME, themeSummary(), ::showThemeDialog)
        // Text size gets no summary, so picking a new size does not change what this entry shows.
        clickablePreference(SETTINGS_TEXT_SIZE, null, ::showTextSizeDialog)
        clickablePreference(SETTINGS_RENDERING_MODE, renderingSummary(), ::showRenderingDialog)
        checkBoxPreference(SETTINGS_OVERVIEW_MODE, userPreferences.overviewModeEnabled) { userPreferences.overviewModeEnabled = it }
        checkBoxPreference(SETTINGS_WIDE_VIEWPORT, userPreferences.useWideViewportEnabled) { userPreferences.useWideViewportEnabled = it }
    }

    /**
     * Indexes the themes array by the stored theme number. A number outside the array gives an
     * empty summary instead of throwing.
     */
    private fun themeSummary(): String =
        resources.getStringArray(R.array.themes).getOrElse(userPreferences.useTheme) { "" }

    /**
     * A new theme makes the settings screen again in it.
     */
    private fun showThemeDialog() {
        showChoiceDialog(R.string.theme, resources.getStringArray(R.array.themes), userPreferences.useTheme) { which ->
            if (which != userPreferences.useTheme) {
                // Picking the theme already in use does nothing, which avoids a needless recreate.
                userPreferences.useTheme = which
                activity.recreate()
            }
        }
    }

    /**
     * The seek bar runs from smallest to largest; textSize is stored the other way round
     * (0 largest, 5 smallest).
     */
    private fun showTextSizeDialog() {
        val view = activity.layoutInflater.inflate(R.layout.dialog_seek_bar, null)
        val bar = view.findViewById<SeekBar>(R.id.text_size_seekbar)
        bar.max = MAX_TEXT_SIZE
        // A stored 0, the largest size, puts the bar at 5, its right end, and a stored 5 puts it
        // at 0. On OK, bar position 2 is stored back as 3.
        bar.progress = MAX_TEXT_SIZE - userPreferences.textSize
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_text_size)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                userPreferences.textSize = MAX_TEXT_SIZE - bar.progress
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * renderingMode is the index into this list: 0 normal, 1 inverted, 2 grayscale, 3 inverted
     * grayscale, 4 increased contrast.
     */
    private fun renderingModes(): Array<String> = arrayOf(
        getString(R.string.name_normal),
        getString(R.string.name_inverted),
        getString(R.string.name_grayscale),
        getString(R.string.name_inverted_grayscale),
        getString(R.string.name_increase_contrast)
    )

    private fun renderingSummary(): String = renderingModes().getOrElse(userPreferences.renderingMode) { "" }

    private fun showRenderingDialog() {
        showChoiceDialog(R.string.rendering_mode, renderingModes(), userPreferences.renderingMode) { which ->
            userPreferences.renderingMode = which
            // The mode is saved even when it equals the current one, and the summary is then
            // rebuilt from the stored value.
            setSummary(SETTINGS_RENDERING_MODE, renderingSummary())
        }
    }

    companion object {
        private const val SETTINGS_THEME = "app_theme"
        private const val SETTINGS_TEXT_SIZE = "text_size"
        private const val SETTINGS_RENDERING_MODE = "rendering_mode"
        private const val SETTINGS_OVERVIEW_MODE = "overview_mode"
        private const val SETTINGS_WIDE_VIEWPORT = "wide_viewport"

        private const val MAX_TEXT_SIZE = 5
    }
}
