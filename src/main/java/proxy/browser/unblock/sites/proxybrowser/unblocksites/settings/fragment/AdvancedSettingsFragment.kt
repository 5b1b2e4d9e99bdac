/*
 * Binds five rows of the advanced settings page to UserPreferences: three checkboxes write their
 * flags straight through, and two rows open choice dialogs for text encoding and search box
 * contents. Each dialog saves the choice and then rewrites its row's summary, because the summary
 * is otherwise set only once, when the page is built.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment

import android.os.Bundle
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences

/**
 * New windows, restoring tabs, cookies in incognito, text encoding and the search box contents.
 */
class AdvancedSettingsFragment : AbstractSettingsFragment() {

    @Inject
    lateinit var userPreferences: UserPreferences

    override fun providePreferencesXmlResource() = R.xml.preference_advanced

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes after super.onCreate has loaded the xml and before any userPreferences
        // read below.
        getInjector(activity).inject(this)

        checkBoxPreference(SETTINGS_NEW_WINDOW, userPreferences.popupsEnabled) { userPreferences.popupsEnabled = it }
        checkBoxPreference(SETTINGS_RESTORE_TABS, userPreferences.restoreLostTabsEnabled) { userPreferences.restoreLostTabsEnabled = it }
        checkBoxPreference(SETTINGS_INCOGNITO_COOKIES, userPreferences.incognitoCookiesEnabled) {
            userPreferences.incognitoCookiesEnabled = it
        }
        // The stored encoding name is shown unchanged as the summary.
        clickablePreference(SETTINGS_TEXT_ENCODING, userPreferences.textEncoding, ::showEncodingDialog)
        clickablePreference(SETTINGS_URL_CONTENT, urlContentSummary(), ::showUrlContentDialog)
    }

    private fun showEncodingDialog() {
        // A stored name that is not in TEXT_ENCODINGS gives index -1, so no item starts checked.
        showChoiceDialog(R.string.text_encoding, TEXT_ENCODINGS, TEXT_ENCODINGS.indexOf(userPreferences.textEncoding)) { which ->
            userPreferences.textEncoding = TEXT_ENCODINGS[which]
            setSummary(SETTINGS_TEXT_ENCODING, TEXT_ENCODINGS[which])
        }
    }

    private fun urlContentSummary(): String =
        resources.getStringArray(R.array.url_content_array)[URL_CONTENT_CHOICES.indexOf(userPreferences.urlBoxContentChoice).coerceAtLeast(0)]

    /**
     * The array lists domain, full URL, page title; urlBoxContentChoice stores 1, 0, 2.
     */
    private fun showUrlContentDialog() {
        val checked = URL_CONTENT_CHOICES.indexOf(userPreferences.urlBoxContentChoice)
        showChoiceDialog(R.string.url_contents, resources.getStringArray(R.array.url_content_array), checked) { which ->
            userPreferences.urlBoxContentChoice = URL_CONTENT_CHOICES[which]
            setSummary(SETTINGS_URL_CONTENT, urlContentSummary())
        }
    }

    companion object {
        private const val SETTINGS_NEW_WINDOW = "allow_new_window"
        private const val SETTINGS_RESTORE_TABS = "restore_tabs"
        private const val SETTINGS_INCOGNITO_COOKIES = "incognito_cookies"
        private const val SETTINGS_TEXT_ENCODING = "text_encoding"
        private const val SETTINGS_URL_CONTENT = "url_contents"

        private val TEXT_ENCODINGS = arrayOf("ISO-8859-1", "UTF-8", "GBK", "Big5", "ISO-2022-JP", "Shift_JIS", "EUC-JP", "EUC-KR")
        /**
         * A position in this list is the index in the string array, and the value at it is what
         * gets stored.
         */
        private val URL_CONTENT_CHOICES = listOf(1, 0, 2)
    }
}
