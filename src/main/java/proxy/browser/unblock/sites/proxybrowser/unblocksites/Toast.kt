/*
 * Wraps Toast.makeText with LENGTH_SHORT and shows the result at once.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.content.Context
import android.widget.Toast

/**
 * Shows text in a short toast.
 */
fun toast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
