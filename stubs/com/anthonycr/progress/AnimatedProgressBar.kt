// Stand-in for com.anthonycr.progress.AnimatedProgressBar (not served by Maven Central): a plain
// progress view drawing a bar in the theme's accent colour across its width, 0..100; nothing is
// drawn at 0 or once progress reaches 100 (the page is loaded).
package com.anthonycr.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class AnimatedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply { color = accentColor(context) }

    /**
     * Jumps to the new value and redraws, while the library's bar animates toward it.
     */
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress in 1..99) {
            canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
        }
    }

    private companion object {
        fun accentColor(context: Context): Int {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true) &&
                value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) value.data else Color.BLUE
        }
    }
}
