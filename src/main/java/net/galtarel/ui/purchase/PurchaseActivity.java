/*
 * Purchase screen that offers a paid upgrade through BillingManager. When ads are allowed and an
 * ad unit is configured, it also lets the user unlock a feature by watching a rewarded ad. An ad
 * is requested in onCreate. When it arrives through showAd, it is shown at once if the loading
 * dialog is up; otherwise it is kept in pendingCallback for the next restore click. After each ad
 * is shown, another is requested. A reward runs onPurchased, which consumes the unlock and
 * refreshes the markers and the upgrade view.
 */
package net.galtarel.ui.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import ads.AdUnitSelector;
import ads.RewardCallback;
import ads.RewardedAdLoader;
import ads.RewardedShower;

import app.camera.util.CloseUtils;
import app.camera.util.ConfigKey;
import app.camera.util.StringUtils;
import app.unlock.RewardedLoadingDialog;
import app.unlock.UnlockFeature;
import app.unlock.UnlockMarkerController;
import app.unlock.VideoErrorDialog;

import billing.BillingListener;
import billing.BillingManager;
import billing.PriceLookup;

import consent.ConsentManager;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.BooleanSetting;

import ui.BaseActivity;

public class PurchaseActivity extends BaseActivity implements BillingListener, RewardCallback {

    private BillingManager purchaseManager;
    private final UnlockMarkerController featureUnlocker = new UnlockMarkerController();
    private TextView priceText;
    private TextView priceExplanationText;
    /**
     * Loads rewarded ads with this activity passed as the callback; load results come back through
     * showAd or dismiss.
     */
    private final RewardedAdLoader restorer = new RewardedAdLoader();
    private String adUnitId;
    /**
     * Ad that finished loading while no loading dialog was up; onPurchaseRequested uses it and
     * clears it.
     */
    private RewardedShower pendingCallback;
    private View upgradeFeaturesView;
    /**
     * Feature from the intent extra, replaced by detectUnlockedFeature; may be null.
     */
    private UnlockFeature unlockFeature;

    private CharSequence buildUpgradeLabel() {
        SpannableStringBuilder label = new SpannableStringBuilder();
        label.append(getString(R.string.purchase_upgrade_to_pro));
        label.append("\n");
        // A smaller line break (0.4 size) separates the main label from the restore text (0.8
        // size).
        label.append("\n", new RelativeSizeSpan(0.4f), 0);
        label.append(getString(R.string.purchase_restore_purchase), new RelativeSizeSpan(0.8f), 0);
        return label;
    }

    private void showPriceLater(final String price) {
        if (priceText != null) {
            // post runs displayPrice on the UI thread, so prices can arrive from any thread;
            // nothing happens before onCreate has found priceText.
            priceText.post(() -> displayPrice(price));
        }
    }

    private void displayPrice(String price) {
        priceText.setText(price);
        priceText.setVisibility(View.VISIBLE);
        priceExplanationText.setVisibility(View.VISIBLE);
    }

    private void onUnlockFeatureClicked(View view) {
        detectUnlockedFeature();
    }

    private void onUpgradeClicked(View view) {
        MyApp.trackEventWithValue(this, "upgrade_pro", "buy");
        BillingManager.launchPurchase(purchaseManager);
    }

    private void onUseFreeVersionClicked(View view) {
        onBackPressed();
    }

    private void onPurchased() {
        featureUnlocker.showMarker(this, null, null);
        // The marker is first shown with no feature and no handler, then the unlock is consumed
        // and the views are refreshed.
        unlockFeature.consumeUnlock(this);
        updateUnlockView();
    }

    private void onRestoreClicked(View view) {
        onPurchaseRequested();
    }

    public static void start(Context context, UnlockFeature feature) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        if (feature != null) {
            // Stored by enum name; readUnlockFeatureExtra maps it back with valueOf.
            intent.putExtra("extra.UnlockFeature", feature.name());
        }
        context.startActivity(intent);
    }

    private void requestRestore() {
        restorer.load(this, adUnitId, this);
    }

    private void detectUnlockedFeature() {
        for (UnlockFeature feature : UnlockFeature.values()) {
            // The first unlocked feature in enum order wins.
            if (feature.isUnlocked(this)) {
                unlockFeature = feature;
                updateUnlockView();
                break;
            }
        }
    }

    private void onPurchaseRequested() {
        final RewardedShower pendingCallback = this.pendingCallback;
        if (pendingCallback == null) {
            // No ad ready: show the loading dialog and request one; showAd then dismisses the
            // dialog and shows the ad.
            RewardedLoadingDialog.show(this);
            requestRestore();
        } else {
            runPendingCallback(pendingCallback);
            this.pendingCallback = null;
        }

    }

    private boolean isPurchaseAvailable() {
        // When either check fails, updateUnlockView does nothing and onCreate requests no ad.
        return ConsentManager.adsAllowed && StringUtils.isNotEmpty(adUnitId);
    }

    private void runPendingCallback(RewardedShower callback) {
        callback.show(this, this::onPurchased);
        // A new ad is requested right after showing one, so the next restore click can show it
        // without waiting.
        requestRestore();
    }

    private void updateUnlockView() {
        if (!isPurchaseAvailable()) {
            return;
        }
        // The return value decides whether the upgrade view shows when no unlocked feature is
        // being displayed.
        boolean shouldVerifyPurchases = featureUnlocker.updateLockIcons(this);
        if (unlockFeature != null && unlockFeature.isUnlocked(this)) {
            featureUnlocker.showMarker(this, unlockFeature, this::onRestoreClicked);
            upgradeFeaturesView.setVisibility(View.GONE);
        } else {
            upgradeFeaturesView.setVisibility(shouldVerifyPurchases ? View.VISIBLE : View.GONE);
        }
    }

    public UnlockFeature readUnlockFeatureExtra() {
        String unlockFeatureName = getIntent().getStringExtra("extra.UnlockFeature");
        // valueOf throws IllegalArgumentException for a name that is not a constant.
        return unlockFeatureName == null ? null : UnlockFeature.valueOf(unlockFeatureName);
    }

    @Override
    public void showAd(RewardedShower rewardedShower) {
        RewardedLoadingDialog loadingDialog = RewardedLoadingDialog.find(this);
        // The ad is shown only if the user is waiting on a resumed loading dialog; otherwise it is
        // kept for the next click.
        if (loadingDialog != null && loadingDialog.isResumed()) {
            loadingDialog.dismiss();
            runPendingCallback(rewardedShower);
        } else {
            pendingCallback = rewardedShower;
        }
    }

    @Override
    public void onPriceLoaded(String price) {
        // Cached so a later onCreate can show the price without waiting for billing.
        PriceLookup.setPrice(price);
        showPriceLater(price);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isSilentMode() {
        return false;
    }

    @Override
    public void dismiss() {
        RewardedLoadingDialog loadingDialog = RewardedLoadingDialog.find(this);
        // The error dialog appears only when the user was waiting on the loading dialog; failures
        // during the background preload stay silent.
        if (loadingDialog != null && loadingDialog.isResumed()) {
            loadingDialog.dismiss();
            VideoErrorDialog.create().showDialogSafely(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adUnitId = AdUnitSelector.selectAdUnit(this, ConfigKey.REWARDED_AD_CONFIG.getString());
        unlockFeature = readUnlockFeatureExtra();
        setContentView(R.layout.activity_purchase);
        // Analytics stop only when setValue returns true.
        if (BooleanSetting.PURCHASE_SCREEN_SHOWN.setValue(this, true)) {
            MyApp.stopAnalytics(this);
        }
        upgradeFeaturesView = findViewById(R.id.unlock_pro_features);
        upgradeFeaturesView.setOnClickListener(this::onUnlockFeatureClicked);
        purchaseManager = BillingManager.create(this);
        priceText = (TextView) findViewById(R.id.price);
        priceExplanationText = (TextView) findViewById(R.id.price_explanation);

        // A cached price is shown at once; onPriceLoaded updates it later.
        String price = PriceLookup.getPrice();
        if (price != null) {
            showPriceLater(price);
        }
        View.OnClickListener upgradeListener = this::onUpgradeClicked;
        Button upgradeButton = (Button) findViewById(R.id.upgrade_to_pro);
        upgradeButton.setOnClickListener(upgradeListener);
        upgradeButton.setText(buildUpgradeLabel());
        ((Button) findViewById(R.id.use_free_version)).setOnClickListener(this::onUseFreeVersionClicked);
        // Lock icons and markers are set up before the first ad request.
        updateUnlockView();
        if (isPurchaseAvailable()) {
            requestRestore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloseUtils.closeQuietly(purchaseManager);
        // Cleared after closing so the released manager is no longer referenced.
        purchaseManager = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
