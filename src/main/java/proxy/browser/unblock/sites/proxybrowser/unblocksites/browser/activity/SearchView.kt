/*
 * Makes the autocomplete field submit on go, done, search, next or Enter. Both listeners set up in
 * init lead to submit, which trims the text, closes the suggestion list and passes the query to
 * onSearch; setting onSearch is all a caller needs to do.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The search box of the toolbar and of the start page: a URL or a search term is typed here, and
 * [onSearch] gets the text when the user presses go or enter.
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    /**
     * Called with the typed text when it is submitted.
     */
    var onSearch: ((String) -> Unit)? = null

    init {
        setOnEditorActionListener { _, actionId, event ->
            val isEnter = event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT || isEnter
            ) {
                submit()
                true
            } else {
                false
            }
        }
        // Enter key-down is consumed without doing anything and key-up submits, so one press
        // submits once here; other keys return false and reach the field as usual.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                submit()
                true
            } else {
                keyCode == KeyEvent.KEYCODE_ENTER
            }
        }
    }

    /**
     * Hands the text to [onSearch]; blank text submits nothing.
     */
    fun submit() {
        // Null text becomes empty and outer spaces are dropped, so "  cats " is passed on as
        // "cats".
        val query = text?.toString()?.trim().orEmpty()
        if (query.isEmpty()) return
        dismissDropDown()
        onSearch?.invoke(query)
    }
}
