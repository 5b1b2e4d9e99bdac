/*
 * Robolectric tests of the paid flow: the buttons that open SubscriptionActivity, the StartSub
 * checkout screen, the paywall at first start, and the purchase updates that set the adRemoved
 * flag read from the adRemoved preferences file. Helpers open the activity the previous screen
 * started and check that the close button returns to MainActivity with ACTION_DELETE while the
 * screen finishes. Another helper checks that the trial, terms and cancel-anytime views stay gone
 * when there is no offer to show.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PremiumScreensTest {

    private val app = RuntimeEnvironment.getApplication() as BrowserApp
    private val premium get() = app.getSharedPreferences("adRemoved", Context.MODE_PRIVATE)

    /**
     * Runs the main-looper tasks that fall due within the next second of Robolectric time.
     */
    private fun settle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun paywallShown(main: Activity) =
        main.findViewById<View>(R.id.included_paywall_content).visibility == View.VISIBLE

    /**
     * Fails unless the last activity started from `from` is of the expected type. It then builds
     * that activity from the very same intent, so the intent's extras reach it.
     */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        return Robolectric.buildActivity(type, next).setup().get().also { settle() }
    }

    /** Both exits of the premium screens: MainActivity with ACTION_DELETE, the screen finished. */
    private fun assertClosesToMain(screen: Activity) {
        screen.findViewById<View>(R.id.iv_close).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.ACTION_DELETE, next.action)
        assertTrue(screen.isFinishing)
    }

    private fun assertNoOffer(screen: Activity) {
        for (id in listOf(R.id.tv_try, R.id.tv_terms, R.id.tv_cancel_at_any_time)) {
            assertEquals(View.GONE, screen.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun diamondOpensSubscriptionWithoutOfferAndCloseReturnsToStartState() {
        // The toolbar diamond and the paywall diamond must both start SubscriptionActivity; only
        // the second screen is kept.
        val controller = main()
        val main = controller.get()
        main.findViewById<View>(R.id.ivToolbarDiamond).performClick()
        open(main, SubscriptionActivity::class.java)
        main.findViewById<View>(R.id.iv_diamond).performClick()
        val subscription = open(main, SubscriptionActivity::class.java)
        // Billing is unavailable here: no price, no trial button, and the user stays unpaid
        assertNoOffer(subscription)
        assertFalse(premium.getBoolean("adRemoved", false))
        assertClosesToMain(subscription)
        // Closing the subscription screen leaves the paywall up until MainActivity receives the
        // ACTION_DELETE intent through newIntent, which hides it.
        assertTrue(paywallShown(main))
        controller.newIntent(Intent(app, MainActivity::class.java).setAction(Intent.ACTION_DELETE))
        assertFalse(paywallShown(main))
    }

    @Test
    fun checkoutScreenRunsOnTheSameLayoutWithoutKey() {
        val screen = Robolectric.buildActivity(StartSub::class.java).setup().get()
        settle()
        assertNoOffer(screen)
        assertFalse(premium.getBoolean("adRemoved", false))
        assertClosesToMain(screen)
    }

    @Test
    fun paywallShowsAtFirstStartUntilItsCrossIsTapped() {
        // Try hides the paywall and opens subscriptions, but that does not count as dismissing it,
        // so the next start shows it again. Only the cross hides it for later starts too, and it
        // opens nothing.
        val first = main().get()
        assertTrue(paywallShown(first))
        first.findViewById<View>(R.id.buttonTry).performClick()
        assertFalse(paywallShown(first))
        open(first, SubscriptionActivity::class.java)

        val second = main().get()
        assertTrue(paywallShown(second))
        second.findViewById<View>(R.id.crossClosePaywall).performClick()
        assertFalse(paywallShown(second))
        assertNull(shadowOf(second).nextStartedActivity)
        assertFalse(paywallShown(main().get()))
    }

    @Test
    fun premiumUserGetsNoPaywall() {
        premium.edit().putBoolean("adRemoved", true).commit()
        assertFalse(paywallShown(main().get()))
    }

    /**
     * Builds a Purchase for one product id in the given purchaseState, not yet acknowledged, with
     * a token made from the product id.
     */
    private fun purchase(product: String, state: Int) = Purchase(
        """{"productIds":["$product"],"purchaseState":$state,"purchaseToken":"token-$product","acknowledged":false}""",
        ""
    )

    @Test
    fun onlyAPurchasedPremiumSubscriptionRemovesAds() {
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        settle()
        // The billing library's purchase updates, as the test gives them
        val field = SubscriptionActivity::class.java.getDeclaredField("purchasesUpdatedListener")
        field.isAccessible = true
        val listener = field.get(screen) as PurchasesUpdatedListener
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val canceled = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build()

        // None of these may grant premium: a USER_CANCELED result, a premium purchase in state 4,
        // or a product other than premium in state 0.
        listener.onPurchasesUpdated(canceled, mutableListOf(purchase("premium", 0)))
        listener.onPurchasesUpdated(ok, mutableListOf(purchase("premium", 4), purchase("other", 0)))
        settle()
        assertFalse(premium.getBoolean("adRemoved", false))
        assertFalse(screen.isFinishing)

        // An OK result carrying premium in state 0 sets adRemoved, sends MainActivity the
        // ACTION_DELETE intent and finishes the screen.
        listener.onPurchasesUpdated(ok, mutableListOf(purchase("premium", 0)))
        settle()
        assertTrue(premium.getBoolean("adRemoved", false))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, next.action)
        assertTrue(screen.isFinishing)
    }
}
