/*
 * Reads colors from the attributes of the context's current theme.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Colors of the current theme.
 */
object ThemeUtils {

    @ColorInt
    @JvmStatic
    fun getAccentColor(context: Context): Int = getColor(context, androidx.appcompat.R.attr.colorAccent)

    /**
     * The color the theme gives [resource], or 0 when the theme has none.
     */
    @ColorInt
    @JvmStatic
    fun getColor(context: Context, @AttrRes resource: Int): Int {
        val typedValue = TypedValue()
        // With true, resolveAttribute follows references, so an attribute that points at a color
        // resource leaves the final color in data. An attribute the theme lacks gives 0, which is
        // transparent black.
        return if (context.theme.resolveAttribute(resource, typedValue, true)) typedValue.data else 0
    }

}
