/*
 * Loads a preference screen from the xml resource a subclass names, then gives subclasses helpers
 * that bind a key to a value and a callback: checkboxes, tappable rows, summaries, and dialogs for
 * one choice or a line of text. Subclasses call the helpers after super.onCreate, because keys can
 * be found only once the xml is loaded.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.annotation.XmlRes

/**
 * A settings page from an xml resource. Its preferences store nothing themselves
 * (persistent="false"): each change is written through the preference classes' properties.
 */
@Suppress("DEPRECATION")
abstract class AbstractSettingsFragment : PreferenceFragment() {

    @XmlRes
    protected abstract fun providePreferencesXmlResource(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(providePreferencesXmlResource())
    }

    /**
     * Shows [isChecked]; each change goes to [onCheckChange].
     */
    protected fun checkBoxPreference(key: String, isChecked: Boolean, onCheckChange: (Boolean) -> Unit) {
        (findPreference(key) as CheckBoxPreference).apply {
            // The key has to name a CheckBoxPreference in the loaded xml, or the cast throws.
            this.isChecked = isChecked
            setOnPreferenceChangeListener { _, value ->
                onCheckChange(value as Boolean)
                // Returning true lets the box take the new state once the value has been passed
                // on.
                true
            }
        }
    }

    /**
     * Shows [summary] and runs [onClick] when tapped.
     */
    protected fun clickablePreference(key: String, summary: String?, onClick: () -> Unit) {
        findPreference(key).apply {
            // A null summary keeps whatever the xml set.
            summary?.let { this.summary = it }
            setOnPreferenceClickListener {
                onClick()
                true
            }
        }
    }

    protected fun setSummary(key: String, summary: String) {
        // A missing key is ignored here, unlike in the other helpers.
        findPreference(key)?.summary = summary
    }

    /**
     * A list of [items] with [checked] marked; a tap passes its index to [onChoice] and closes it.
     */
    protected fun showChoiceDialog(@StringRes title: Int, items: Array<String>, checked: Int, onChoice: (Int) -> Unit) {
        // A checked index of -1, which indexOf gives for an unknown value, marks no item.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                onChoice(which)
                // Dismissing after onChoice makes one tap both save and close; cancel closes
                // without a call.
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * A text field holding [text]; OK passes the trimmed text to [onText].
     */
    protected fun showTextDialog(@StringRes title: Int, text: String, onText: (String) -> Unit) {
        val editText = EditText(activity).apply {
            setSingleLine()
            setText(text)
        }
        // Only OK calls onText; cancel drops the edit.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(editText)
            .setPositiveButton(android.R.string.ok) { _, _ -> onText(editText.text.toString().trim()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
