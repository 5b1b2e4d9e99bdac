/*
 * Builds a 300 ms card-flip animation for an ImageView that turns the image edge-on, swaps in a
 * new drawable, and turns it back to face the viewer.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.animation

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import androidx.annotation.DrawableRes

object AnimationUtils {

    // Rotates the view out during the first half, swaps the drawable, then rotates it back in.
    @JvmStatic
    fun createRotationTransitionAnimation(imageView: ImageView, @DrawableRes drawableRes: Int): Animation {
        val animation = object : Animation() {
            // Keeps the drawable from being reset on every frame of the second half; it lives per
            // animation object.
            private var setFinalDrawable = false

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime < 0.5f) {
                    // Goes from 0 to 90 degrees, so at 0.25 the view is at 45 degrees and the swap
                    // happens while it is edge-on.
                    imageView.rotationY = interpolatedTime * 2.0f * 90f
                } else {
                    if (!setFinalDrawable) {
                        setFinalDrawable = true
                        imageView.setImageResource(drawableRes)
                    }
                    // Starts at -90 and returns to 0, so at 0.75 the view is at -45 degrees and at
                    // 1.0 it faces front again.
                    imageView.rotationY = -90 + (interpolatedTime - 0.5f) * 2.0f * 90f
                }
            }
        }
        animation.duration = 300L
        animation.interpolator = AccelerateDecelerateInterpolator()
        return animation
    }

}
