/*
 * Connects to the Play Billing client for a single listener screen, and create starts that
 * connection. Once setup succeeds, the price of the active remove-ads product is loaded into
 * productDetails and passed to the listener, and the owned purchases are read again.
 * launchPurchase needs those details and a ready client. The store answers in onPurchasesUpdated,
 * which records owned products and ends the attempt through onPurchaseFinished.
 */
package billing;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.teacapps.barcodescanner.R;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

import app.camera.util.ToastUtils;
import app.unlock.Sku;
import net.galtarel.MyApp;
import net.galtarel.ui.settings.BooleanSetting;

/**
 * Talks to the store for one screen: loads the price of the active pro product, buys it, and
 * restores what was bought before. An owned pro product is recorded as ads removed, which is what
 * FeatureFlags reads.
 */
public class BillingManager implements Closeable, PurchasesUpdatedListener, BillingClientStateListener {

    private final BillingListener listener;
    private final Context context;
    private final BillingClient client;
    /**
     * This stays null until the details query succeeds, and it becomes null again after a
     * disconnect. launchPurchase refuses to start without it.
     */
    private SkuDetails productDetails;

    private BillingManager(BillingListener listener) {
        this.listener = listener;
        this.context = listener.getActivity().getApplicationContext();
        this.client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public static BillingManager create(BillingListener listener) {
        BillingManager manager = new BillingManager(listener);
        // The connection starts only after construction, so the setup callback finds a fully built
        // manager.
        manager.client.startConnection(manager);
        return manager;
    }

    public static void launchPurchase(BillingManager manager) {
        if (manager == null) {
            return;
        }
        // The error is shown and the attempt is ended at once, so the listener is not left waiting
        // for an answer from the store.
        if (manager.productDetails == null || !manager.client.isReady()) {
            manager.showError();
            manager.listener.onPurchaseFinished();
            return;
        }
        manager.client.launchBillingFlow(manager.listener.getActivity(),
                BillingFlowParams.newBuilder().setSkuDetails(manager.productDetails).build());
    }

    private void showError() {
        if (!listener.isSilentMode()) {
            ToastUtils.show(context, context.getString(R.string.message_error_billing), Toast.LENGTH_LONG);
        }
    }

    /**
     * Pro counts as bought once any remove-ads product is owned.
     */
    private void recordPurchases(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases and other states that are not PURCHASED are skipped, so they
            // unlock nothing.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            for (String sku : purchase.getSkus()) {
                if (Sku.REMOVE_ADS.sku.equals(sku) || Sku.REMOVE_ADS_2.sku.equals(sku)) {
                    // Each matching SKU sets the flag and logs the event again, and nothing in
                    // this class ever sets the flag back to false.
                    BooleanSetting.ADS_REMOVED.setValue(context, true);
                    MyApp.trackEventWithValue(context, "upgrade_pro", "owned");
                }
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(Sku.activeRemoveAdsSku().sku))
                .setType(BillingClient.SkuType.INAPP).build();
        client.querySkuDetailsAsync(params, (detailsResult, details) -> {
            if (detailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
                productDetails = details.get(0);
                listener.onPriceLoaded(productDetails.getPrice());
            }
        });
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (purchasesResult, purchases) -> recordPurchases(purchases));
    }

    @Override
    public void onBillingServiceDisconnected() {
        // This class starts the connection only in create, so after a disconnect every launch
        // reports an error.
        productDetails = null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK || code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            recordPurchases(purchases);
            // When the item is already owned, the owned purchases are queried again and the
            // listener is told only from that callback. The return keeps onPurchaseFinished from
            // running twice.
            if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (purchasesResult, owned) -> {
                    recordPurchases(owned);
                    listener.onPurchaseFinished();
                });
                return;
            }
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel ends the attempt without any message; any other failure shows a toast
            // unless the listener is silent.
            showError();
        }
        listener.onPurchaseFinished();
    }

    @Override
    public void close() {
        // Ends the store connection, and this manager is not reconnected afterwards.
        client.endConnection();
    }
}
