/*
 * Contract between a cleaning screen and its host: the host drives the screen through these
 * methods, and the screen reports back through the IMenuCallback given to setCallback.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.base_cleaners

import android.content.Intent
import androidx.activity.result.ActivityResult

interface BaseClearMenuView {
    interface IMenuCallback {
        fun onBackClick()
        fun onBoosterStart()
        fun onBoosterEnd()
        fun launchActivityForResult(intent: Intent)
        fun onAdClicked()
    }

    fun startClean();
    fun onActivityResult(result: ActivityResult);
    fun setCallback(callback: IMenuCallback)
    fun setStartAfterResume(value: Boolean)
    fun setSearchAfterResume(value: Boolean)
}
