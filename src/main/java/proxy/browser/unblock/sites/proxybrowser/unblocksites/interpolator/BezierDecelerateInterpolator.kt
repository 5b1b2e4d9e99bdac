/*
 * Passes animation progress through one fixed cubic Bezier curve with control points (0.25, 0.1)
 * and (0.25, 1.0).
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.interpolator

import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat

class BezierDecelerateInterpolator : Interpolator {

    companion object {

        /**
         * Built once in the companion and shared by every instance; the curve runs from (0,0) to
         * (1,1).
         */
        private val PATH_INTERPOLATOR = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f)
    }

    override fun getInterpolation(amount: Float): Float {
        return PATH_INTERPOLATOR.getInterpolation(amount)
    }

}
