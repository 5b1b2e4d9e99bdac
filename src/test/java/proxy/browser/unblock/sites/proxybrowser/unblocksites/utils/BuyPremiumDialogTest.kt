/*
 * Shows BuyPremiumDialog under Robolectric and clicks its buttons through ShadowDialog. The tests
 * check which clicks close the dialog and which listener method each click calls. calls records
 * the listener calls in order, and shown() can leave the listener unset.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.app.Application
import android.widget.TextView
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
class BuyPremiumDialogTest {
    private val calls = mutableListOf<String>()
    private val listener = object : BuyPremiumDialog.OnDialogButtonClick {
        override fun onWatchClick() { calls += "watch" }
        override fun onBuyClick() { calls += "buy" }
        override fun onCancelClick() { calls += "cancel" }
    }

    private fun shown(withListener: Boolean): BuyPremiumDialog {
        val dialog = BuyPremiumDialog(ApplicationProvider.getApplicationContext<Application>())
        if (withListener) dialog.setOnDialogButtonClick(listener)
        dialog.showDialog()
        return dialog
    }

    /**
     * Clicks a button in the latest shown dialog, which is the one showDialog just opened.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()

    @Test
    fun buyDismissesThenCallsListener() {
        val dialog = shown(true)
        click(R.id.btn_buy)
        assertFalse(dialog.isShowing())
        assertEquals(listOf("buy"), calls)
    }

    @Test
    fun watchKeepsDialogOpen() {
        val dialog = shown(true)
        click(R.id.btn_watch)
        // Watch leaves the dialog open, unlike buy.
        assertTrue(dialog.isShowing())
        assertEquals(listOf("watch"), calls)
    }

    @Test
    fun clicksWithoutListenerDoNotCrash() {
        // With no listener set, the clicks must not throw, and buy still closes the dialog.
        val dialog = shown(false)
        click(R.id.btn_watch)
        click(R.id.btn_buy)
        assertFalse(dialog.isShowing())
    }
}
