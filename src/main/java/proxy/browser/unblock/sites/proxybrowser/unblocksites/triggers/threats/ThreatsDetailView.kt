/*
 * Contract for a threat detail screen: the host calls boost and forwards activity results, and the
 * screen reports back through the IMenuCallback passed to setCallback.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.content.Intent
import androidx.activity.result.ActivityResult

interface ThreatsDetailView {
    interface IMenuCallback {
        fun onBackToClearClick()
        fun onBoosterStart()
        fun onBoosterEnd()
        fun launchActivityForResult(intent: Intent)
        fun onInterstitialShowed()
        fun onAdClicked()
    }

    fun boost()
    fun onActivityResult(result: ActivityResult)
    fun setCallback(callback: IMenuCallback)
}
