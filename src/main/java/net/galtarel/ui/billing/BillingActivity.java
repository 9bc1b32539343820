/*
 * Shows a loading screen while a BillingManager is created with this activity as its listener.
 * Once the manager reports a price, the purchase is launched, and the activity finishes when the
 * manager reports the purchase finished. The manager is created in onCreate and closed in
 * onDestroy, so it is tied to this activity's lifetime.
 */
package net.galtarel.ui.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import ui.BaseActivity;

import billing.BillingListener;
import billing.BillingManager;

public class BillingActivity extends BaseActivity implements BillingListener {

    private BillingManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_loading);

        manager = BillingManager.create(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        manager.close();
    }

    /**
     * Plain explicit intent with no extras; the flow starts by itself once the activity is
     * created.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BillingActivity.class));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isSilentMode() {
        return false;
    }

    /**
     * The product is known once its price is: the purchase starts then. Purchases are recorded by
     * the BillingManager.
     */
    @Override
    public void onPriceLoaded(String price) {
        // The price value is ignored; only its arrival triggers the purchase, which runs on the UI
        // thread.
        runOnUiThread(this::startPurchase);
    }

    @Override
    public void onPurchaseFinished() {
        finish();
    }

    /**
     * The "buy" event is tracked only when launchPurchase returns normally. On an exception, the
     * error is logged and the activity stays on the loading screen.
     */
    private void startPurchase() {
        try {
            BillingManager.launchPurchase(manager);
            MyApp.trackEventWithValue(this, "upgrade_pro", "buy");

        } catch (Exception ex) {
            MyApp.logException(ex);
        }
    }



}
