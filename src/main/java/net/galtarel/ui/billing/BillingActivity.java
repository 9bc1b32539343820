package net.galtarel.ui.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import java.util.List;

import net.galtarel.MyApp;
import net.galtarel.ThemeHelper;
import net.galtarel.util.Toaster;
import net.galtarel.ui.BaseActivity;
import net.galtarel.ui.scan.ProPurchaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends BaseActivity implements BillingManager.Listener {

    private BillingManager manager;

    private List<Purchase> purchases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent(ThemeHelper.create());

        manager = new BillingManager(this);
        manager.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        manager.removeListener(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BillingActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4711 && resultCode == RESULT_OK) {
            final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (purchaseData != null) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    final String productId = jo.getString("productId");
                    final String orderId = jo.getString("orderId");

                    for (Purchase purchase : purchases) {
                        if (purchase.getProductId().equals(productId)) {
                            purchase.setPurchased(true);
                            if(orderId.startsWith("GPA.")) {
                                final ProductSku sku = ProductSku.fromProductId(productId);
                                MyApp.trackPurchase(productId, sku != null ? sku.name() : null, purchase.getPrice(), purchase.getCurrency(), orderId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    MyApp.reportException(this, e);
                }

                ProPurchaseHelper.applyPurchases(this, purchases);
            }
        }

        finish();
    }

    @Override
    public void onPurchasesLoaded(final List<Purchase> purchases) {

        if (purchases.isEmpty()) {

            Toaster.show(this, getString(R.string.message_error_billing), 1);
            finish();

        } else if (ProPurchaseHelper.applyPurchases(this, purchases)) {

            finish();

        } else {

            this.purchases = purchases;
            startPurchase();
        }
    }

    private void startPurchase() {
        try {
            final ProductSku removeAds = ProductSku.REMOVE_ADS;
            String productId = removeAds.productId;

            PendingIntent buyIntent = (PendingIntent) manager.getBuyIntent(productId).getParcelable("BUY_INTENT");
            if (buyIntent == null)
                throw new RuntimeException("Buy Intent is null!");
            // 4711 is the request code checked in onActivityResult
            startIntentSenderForResult(buyIntent.getIntentSender(), 4711, new Intent(), 0, 0, 0);
            MyApp.trackEvent("Billing" , "BUY", productId);

        } catch (Exception ex) {
            MyApp.reportException(this, ex);
        }
    }



}
