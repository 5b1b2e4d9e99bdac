/*
 * Checks SetDefaultBrowserDialog's two buttons: OK calls the listener only once one is set and
 * leaves the dialog open, while the cancel icon dismisses it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

@RunWith(RobolectricTestRunner::class)
class SetDefaultBrowserDialogTest {
    private val dialog = SetDefaultBrowserDialog(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun okCallsListenerOnlyWhenSet() {
        dialog.showDialog()
        val shown = ShadowDialog.getLatestDialog()
        // This click comes before any listener is set, so it must neither throw nor count.
        shown.findViewById<android.view.View>(R.id.btnOk).performClick()
        var clicks = 0
        dialog.setOnClickListener { clicks++ }
        shown.findViewById<android.view.View>(R.id.btnOk).performClick()
        assertEquals(1, clicks)
        // OK does not close the dialog, so only the cancel path dismisses it.
        assertTrue(shown.isShowing)
    }

    @Test
    fun cancelIconDismisses() {
        dialog.showDialog()
        val shown = ShadowDialog.getLatestDialog()
        shown.findViewById<android.view.View>(R.id.iconCancel).performClick()
        assertFalse(shown.isShowing)
    }
}
