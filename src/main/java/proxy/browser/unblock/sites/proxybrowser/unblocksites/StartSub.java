/*
 * Shows the premium subscription offer. It binds the Play billing service, starts a Checkout on
 * the app's Billing, loads inventory for the "premium" subscription, and reveals the price text
 * and trial button only once that SKU arrives. Trial taps request the purchase through the flow
 * created in onCreate, whose result comes back through onActivityResult, and any outcome reloads
 * inventory. Ownership found in inventory sets adRemoved, which is saved to SharedPreferences on
 * pause and read back on resume.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

public class StartSub extends AppCompatActivity implements View.OnClickListener
{
    private boolean adRemoved;
    /**
     * This single SKU id is used both for inventory queries and for purchase requests; SKUS wraps
     * it for the list-based loadSkus overload.
     */
    private static final String SKU_NAME = "premium";
    private static final List<String> SKUS = Collections.singletonList(SKU_NAME);
    private Inventory mInventory;
    /**
     * reloadInventory notifies these listeners with each freshly loaded product set.
     */
    private final List<Inventory.Callback> mInventoryCallbacks = new ArrayList<>();
    private TextView tvStartFreeTrial;
    private TextView tvTerms;
    private ImageView ivCancel;
    /**
     * Raw AIDL billing binder, set on connect and cleared on disconnect.
     */
    private IInAppBillingService inAppBillingService;
    ActivityCheckout mCheckout;
    private SharedPreferences pref;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            inAppBillingService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            inAppBillingService = null;
        }
    };
    private boolean isBannerClicked = false;
    /**
     * Saves the current adRemoved under the "adRemoved" key of the "adRemoved" preferences file;
     * apply() writes asynchronously.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("adRemoved", adRemoved);
        editor.apply();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Defaults to false when nothing has been saved yet, for example on first launch.
        adRemoved = pref.getBoolean("adRemoved", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        tvStartFreeTrial = findViewById(R.id.tv_try);
        ivCancel = findViewById(R.id.iv_close);
        tvTerms = findViewById(R.id.tv_terms);
        TextView tvPolicies = findViewById(R.id.tv_terms_conditions);
        tvPolicies.setMovementMethod(LinkMovementMethod.getInstance());

        // The explicit package is needed because recent Android versions reject binding with an
        // implicit service intent.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);


        // Mode 0 is MODE_PRIVATE. pref must be assigned here because onPause and onResume
        // dereference it.
        pref = getSharedPreferences("adRemoved", 0);

        mCheckout = Checkout.forActivity(this, ((BrowserApp) this.getApplication()).getBilling());
        // start() must come before reloadInventory and makeInventory, which both issue requests on
        // this checkout.
        mCheckout.start();
        reloadInventory();

        // The flow is created before any purchase call, so getPurchaseFlow() in the click handlers
        // returns it with its PurchaseListener.
        mCheckout.createPurchaseFlow(new PurchaseListener());
        mInventory = mCheckout.makeInventory();
        // This is a second inventory load; its results go to InventoryCallback, which updates the
        // views and adRemoved.
        mInventory.load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus(ProductTypes.SUBSCRIPTION,  SKU_NAME), new InventoryCallback());

        // whenReady defers the purchase request until the checkout's billing connection is ready.
        tvStartFreeTrial.setOnClickListener(v -> mCheckout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                YandexMetrica.reportEvent("Banner screen: start free trial click");
                requests.purchase(ProductTypes.SUBSCRIPTION, SKU_NAME, null, mCheckout.getPurchaseFlow());
            }
        }));

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with ACTION_DELETE set and then finishes, removing this
                // screen from the back stack.
                Intent intent = new Intent(StartSub.this, MainActivity.class);
                intent.setAction(Intent.ACTION_DELETE);
                startActivity(intent);
                finish();
            }
        });

    }
    @Override
    protected void onDestroy()
    {
        // The checkout is stopped before super, and the billing binder is released afterwards.
        mCheckout.stop();
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required so the purchase flow receives the billing result and calls
        // PurchaseListener.
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Requests the subscription like the trial button does, but without reporting the analytics
     * event.
     */
    @Override
    public void onClick(View v) {
        mCheckout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                requests.purchase(ProductTypes.SUBSCRIPTION, SKU_NAME, null, mCheckout.getPurchaseFlow());
            }
        });
    }
    private void reloadInventory() {
        final Inventory.Request request = Inventory.Request.create();
        // Loads owned subscriptions plus the SKU details for the single premium id.
        request.loadPurchases(ProductTypes.SUBSCRIPTION);
        request.loadSkus(ProductTypes.SUBSCRIPTION, SKUS);
        mCheckout.loadInventory(request, new Inventory.Callback() {
            @Override
            public void onLoaded(@Nonnull Inventory.Products products) {
                // Passes the products to every callback currently in mInventoryCallbacks.
                for (Inventory.Callback successCallback : mInventoryCallbacks) {
                    successCallback.onLoaded(products);
                }
            }
        });
    }
    /**
     * Inventory is reloaded after both success and error, so ownership is re-read whatever the
     * purchase outcome.
     */
    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(Purchase purchase) {
            reloadInventory();
        }

        @Override
        public void onError(int response, Exception e) {
            reloadInventory();
        }
    }
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            final Inventory.Product product = products.get(ProductTypes.SUBSCRIPTION);
            Sku mTrialSku = product.getSku(SKU_NAME);
            // getSku returns null when the store supplied no premium SKU, and then the views are
            // left untouched.
            if(mTrialSku!=null){
                // The text is the localized sentence, a space, the price string and R.string.mon;
                // for a price of "$2.99" it becomes that sentence, then " $2.99", then the mon
                // text.
                tvTerms.setText(getString(R.string.premium_will_be_active_for_3_days_then_you_ll_be_charged)+" "+mTrialSku.price + getString(R.string.mon));
                // The shared layout keeps the offer hidden until its price is known.
                tvTerms.setVisibility(View.VISIBLE);
                tvStartFreeTrial.setVisibility(View.VISIBLE);

                Log.d("LOGI", "cost2: "+mTrialSku.price);
            }

            // This only ever sets adRemoved to true; when no purchase is found, the previous value
            // stays.
            if(product.isPurchased(SKU_NAME)) {
                adRemoved = true;
            }
        }
    }
    /**
     * The empty body ignores back presses without calling super, so back never finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {

    }
}
