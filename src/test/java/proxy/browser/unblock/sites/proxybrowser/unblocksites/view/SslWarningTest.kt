/*
 * Raises SSL errors through the current tab's LightningWebClient and checks that a dialog asks
 * each time until its answer is remembered for the host, and asks again once that answer is
 * forgotten. A fake SslErrorHandler records each proceed or cancel. Each dialog must be answered
 * before the next error resets it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SslWarningTest {

    @Test
    fun warningAsksUntilTheAnswerIsRememberedForTheHostAndAgainOnceForgotten() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = activity.tabsManager.currentTab!!.webView!!
        val client = shadowOf(webView).webViewClient as LightningWebClient
        val answers = mutableListOf<String>()
        val handler = object : SslErrorHandler() {
            override fun proceed() { answers += "proceed" }
            override fun cancel() { answers += "cancel" }
        }
        fun error(url: String) {
            // Clearing the recorded dialog first means that a null latest dialog shows this error
            // opened none.
            ShadowAlertDialog.reset()
            val certificate = SslCertificate("bad.example", "nobody", Date(), Date())
            client.onReceivedSslError(webView, handler, SslError(SslError.SSL_UNTRUSTED, certificate, url))
        }
        fun answer(remember: Boolean, button: Int) {
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            (shadowOf(dialog).view as CheckBox).isChecked = remember
            dialog.getButton(button).performClick()
            ShadowLooper.idleMainLooper()
        }

        error("https://bad.example/a")
        answer(remember = false, DialogInterface.BUTTON_NEGATIVE)
        error("https://Bad.example/b")
        answer(remember = true, DialogInterface.BUTTON_POSITIVE)
        // The host's case, the path and the query all differ from Bad.example, yet the remembered
        // answer applies without a dialog.
        error("https://bad.example/c?x=1")
        assertNull("remembered: no dialog", ShadowAlertDialog.getLatestAlertDialog())
        // A subdomain is its own host, so the remembered answer misses it and a dialog opens.
        error("https://sub.bad.example/")
        answer(remember = true, DialogInterface.BUTTON_NEGATIVE)
        // Passing null forgets bad.example's answer and leaves the one stored for sub.bad.example.
        client.sslWarningPreferences.rememberBehaviorForDomain("https://bad.example/", null)
        error("https://bad.example/d")
        answer(remember = false, DialogInterface.BUTTON_NEGATIVE)
        error("https://sub.bad.example/e")
        // Dialog cancel, dialog proceed, remembered proceed, subdomain dialog cancel, cancel after
        // forgetting, remembered subdomain cancel.
        assertEquals(listOf("cancel", "proceed", "proceed", "cancel", "cancel", "cancel"), answers)
    }
}
