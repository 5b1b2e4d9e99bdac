/*
 * Shows a subscription offer screen on top of Google Play Billing and sends the user on to
 * MainActivity once a "premium" subscription is owned or newly acknowledged. onCreate wires the
 * buttons, builds a BillingClient that reports new purchases to purchasesUpdatedListener, and
 * connects. After a successful setup it checks existing subscriptions: an owned premium
 * subscription records ad removal and leaves, and otherwise queryProductDetails loads the offer.
 * That query stores productDetails and reveals the price text and the trial button, which the
 * click handler needs before it can launch the purchase. Each path writes the "adRemoved" flag
 * into the private preferences file of the same name.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.yandex.metrica.YandexMetrica

import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.Handlers

class SubscriptionActivity : AppCompatActivity() {

    /**
     * Created in onCreate after the click handlers are set; the safe calls keep any use before
     * then from doing anything.
     */
    private var billingClient: BillingClient? = null

    /**
     * Assigned only in the queryProductDetails callback; it stays null until then, so trial clicks
     * do nothing.
     */
    private var productDetails: ProductDetails? = null
    private var pref: SharedPreferences? = null
    /**
     * Set to true only in the acknowledgement callback of handlePurchase.
     */
    private var adRemoved = false

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Log.d(TAG, "billingResult: $billingResult")
            // Response code 0 is BillingResponseCode.OK. On other codes, such as a cancelled
            // purchase, the result is only logged and nothing is handled.
            if (billingResult.responseCode == 0 && purchases != null) {
                for (p in purchases) {
                    Log.d(TAG, "p: ${p.skus.joinToString(",")}")
                    handlePurchase(p)
                }
            }
        }

    /**
     * Acts only on a PRODUCT_NAME purchase in the PURCHASED state that is not yet acknowledged, so
     * pending and already-acknowledged purchases pass through with no effect. Already-owned
     * subscriptions are instead caught by the adEnabled check in onCreate.
     */
    private fun handlePurchase(purchase: Purchase?) {
        //if item is purchased
        Log.d(TAG, "p: ${purchase?.products?.joinToString(",")}")
        purchase?.products?.forEach { sku ->
            if (sku == PRODUCT_NAME && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    // The callback does not read its BillingResult, so these steps run whenever
                    // the acknowledgement call completes. It stores the flag, opens MainActivity
                    // with the same ACTION_DELETE intent that the other exits use, and finishes
                    // this screen.
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                        adRemoved = true
                        pref?.edit()?.putBoolean("adRemoved", true)?.apply()
                        val startIntent = Intent(this, MainActivity::class.java)
                        startIntent.action = Intent.ACTION_DELETE
                        startActivity(startIntent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * pref is assigned before the billing connection starts, so the asynchronous callbacks that
     * write the flag find it set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        // LinkMovementMethod makes links in the terms text respond to taps.
        findViewById<TextView>(R.id.tv_terms_conditions).movementMethod =
            LinkMovementMethod.getInstance()
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        pref = getSharedPreferences("adRemoved", Context.MODE_PRIVATE)
        findViewById<TextView>(R.id.tv_try).setOnClickListener {
            // Clicks are ignored until queryProductDetails has stored the details. The button also
            // stays hidden until then, because the product-details callback is the only place it is shown.
            val productDetails = productDetails ?: return@setOnClickListener

            YandexMetrica.reportEvent("Banner screen: start free trial click")

            // Uses the offer token of the first subscription offer. If there are no offers, the
            // nullable chain's toString() passes the literal string "null".
            val productList = ArrayList<BillingFlowParams.ProductDetailsParams>()
            productList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setOfferToken(productDetails.subscriptionOfferDetails?.get(0)?.offerToken.toString())
                    .setProductDetails(productDetails)
                    .build()
            )

            // setIsOfferPersonalized(true) marks the price as personalized for the Play purchase
            // screen.
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .setIsOfferPersonalized(true)
                .build()
            if (intent == null) {
                intent = Intent()
            }
            // Launch the billing flow
            billingClient?.launchBillingFlow(this, billingFlowParams)
        }
        // Closing takes the same route as a completed purchase, opening MainActivity with
        // ACTION_DELETE and finishing this screen, but does not touch the stored flag.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            val startIntent = Intent(this, MainActivity::class.java)
            startIntent.action = Intent.ACTION_DELETE
            startActivity(startIntent)
            finish()
        }
        // The library requires enablePendingPurchases for the client to build.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        billingClient?.apply {
            startConnection(object : BillingClientStateListener {
                // A disconnect is only logged. No reconnection is attempted.
                override fun onBillingServiceDisconnected() {
                    Log.d(TAG, "onBillingServiceDisconnected")
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.d(TAG, "onBillingSetupFinished, responseCode=${billingResult.responseCode}")
                    // On any result other than OK, neither query runs, so the trial button stays
                    // hidden.
                    if (billingResult.responseCode ==
                        BillingClient.BillingResponseCode.OK
                    ) {
                        val params = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()

                        // adEnabled starts true and turns false if any returned subscription is
                        // PRODUCT_NAME in the PURCHASED state. For example, with an empty list it
                        // stays true, so the flag is stored as false and the offer is loaded. With
                        // one purchased "premium" subscription, the flag is stored as true and the
                        // screen exits. Each purchase also goes through handlePurchase, so an
                        // unacknowledged one is acknowledged as well.
                        billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
                            var adEnabled = true

                            Log.d(
                                TAG,
                                "purchases: billingResult=${billingResult.responseCode}, responseCode=${billingResult.responseCode}"
                            )
                            Log.d(TAG, "purchases: size=${purchases.size}")
                            for (p in purchases) {
                                Log.d(TAG, "queryPurchases: ${p.skus.joinToString(",")}")
                                p.products.forEach { sku ->

                                    if (sku == PRODUCT_NAME && p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        adEnabled = false
                                    }
                                }
                                //if item is purchased
                                handlePurchase(p)
                            }
                            if (adEnabled) {
                                pref?.edit()?.putBoolean("adRemoved", false)?.apply()
                                queryProductDetails()
                            } else {
                                pref?.edit()?.putBoolean("adRemoved", true)?.apply()
                                val startIntent = Intent(this@SubscriptionActivity, MainActivity::class.java)
                                startIntent.action = Intent.ACTION_DELETE
                                startActivity(startIntent)
                                finish()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Asks Play for the details of the single PRODUCT_NAME subscription. The callback fills in the
     * price and reveals the purchase controls.
     */
    fun queryProductDetails() {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_NAME)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productList)

        billingClient?.queryProductDetailsAsync(params.build(),
            object : ProductDetailsResponseListener {
                override fun onProductDetailsResponse(
                    billingResult: BillingResult,
                    productDetailList: MutableList<ProductDetails>
                ) {
                    Log.d(TAG, "responseCode=${billingResult.responseCode}")
                    // Any non-OK code shows a toast and leaves productDetails null, so the trial
                    // button stays hidden and inactive.
                    if (billingResult.responseCode != 0) {
                        Toast.makeText(this@SubscriptionActivity, "Error Something went wrong", Toast.LENGTH_SHORT).show()
                        return
                    }
                    var price = ""
                    // Only the first returned entry is used, matching the one product requested.
                    val productDetails = productDetailList[0]
                    Log.d(
                        TAG,
                        "sku=${productDetails.productId}, price=${productDetails.subscriptionOfferDetails}"
                    )
                    // Stored before the UI post below, so by the time tv_try becomes visible, a
                    // click finds the details.
                    this@SubscriptionActivity.productDetails = productDetails
                    // Takes the formatted price of the first pricing phase of the first offer. If
                    // any link in the chain is null, price becomes the text "null".
                    price = productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice.toString()
                    Log.d(TAG, "priceCurrencyCode=" + productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode)
                    Log.d(TAG, "price=$price")
                    // The terms text joins two string resources with the price underlined by <u>,
                    // parsed through Html.fromHtml. tv_try is made visible here and nowhere else
                    // in this class.
                    Handlers.MAIN.post {
                        findViewById<TextView>(R.id.tv_terms).setText(
                            Html.fromHtml(
                                getString(R.string.premium_will_be_active_for_3_days_then_you_ll_be_charged) +
                                        " <u>" + price + "</u>" + getString(R.string.mon)
                            )
                        )
                        findViewById<TextView>(R.id.tv_terms)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_cancel_at_any_time)?.visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_try).visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    companion object {
        private const val TAG = "SubscriptionActivity"
        /**
         * The same id is queried for details and matched against owned and new purchases in both
         * places.
         */
        const val PRODUCT_NAME = "premium"
    }
}
