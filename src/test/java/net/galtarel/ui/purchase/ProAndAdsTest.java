/*
 * Runs the purchase and advertising flows under Robolectric and checks what the user would see. It
 * covers the price on the purchase screen, a failed purchase leaving the free version in place,
 * and an owned product restored at start. It also covers rewarded-ad unlocks counting down,
 * banners being placed and removed, and a refused consent leading to the purchase screen. Tests
 * set shared static state first, such as ConsentManager.adsAllowed, the owned-purchases list
 * reached by reflection and the ump.consent system property, and idle the main looper after clicks
 * so posted work runs before assertions. The @After method clears the property, closes launched
 * screens and empties the owned list.
 */
package net.galtarel.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.settings.BooleanSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import ads.AdsManager;
import app.barcode.CodeFormat;
import app.camera.util.ConfigKey;
import app.unlock.UnlockFeature;
import app.unlock.VideoErrorDialog;
import billing.FeatureFlags;
import consent.ConsentDialog;
import consent.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class ProAndAdsTest {

    @Before
    public void startUpDefaults() {
        // Applies the ConfigKey defaults before every test, so config-dependent checks such as the
        // history banner flag read known values.
        ConfigKey.applyDefaults();
    }

    @After
    public void closeScreens() {
        // Only refusedConsentOffersProOrFree sets this property; clearing it keeps the
        // consent-required path from carrying into later tests in the same JVM.
        System.clearProperty("ump.consent");
        LaunchApp.close();
        // owned() hands back the static list itself, not a copy, so clearing it here undoes the
        // remove_ads purchase added by ownedProductIsRestoredAndEndsTheFreeBuild before the next
        // test.
        owned().clear();
    }

    /** Test-only: what the billing stand-in's account owns (it answers unpaid otherwise). */
    @SuppressWarnings("unchecked")
    private static List<Purchase> owned() {
        // Reads the private static field owned of BillingClient; field.get(null) works only
        // because the field is static. The returned reference is the live list, so add and clear
        // act on it directly.
        try {
            Field field = BillingClient.class.getDeclaredField("owned");
            field.setAccessible(true);
            return (List<Purchase>) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Turns reflection failures into an unchecked exception, so a renamed or missing field
            // fails the test at once.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a Purchase through its non-public (List, int) constructor, made accessible first;
     * paid("v2.remove_ads") yields one purchased entry holding that single SKU.
     */
    private static Purchase paid(String sku) throws Exception {
        Constructor<Purchase> constructor = Purchase.class.getDeclaredConstructor(List.class, int.class);
        constructor.setAccessible(true);
        return constructor.newInstance(Collections.singletonList(sku), Purchase.PurchaseState.PURCHASED);
    }

    @Test
    public void purchaseScreenShowsPriceAndStaysUnpaid() {
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().visible().get();
        // Idles the main looper so price loading posted to it finishes before the price view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = purchase.findViewById(R.id.price);
        assertEquals(View.VISIBLE, price.getVisibility());
        // Accepts both 3.49 and 3,49 because the decimal separator follows the locale the test
        // runs in.
        assertTrue(price.getText().toString().contains("3.49") || price.getText().toString().contains("3,49"));

        purchase.findViewById(R.id.upgrade_to_pro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing owned the purchase fails: the test expects the billing error toast, the app
        // still free, and the screen left open rather than finished.
        assertEquals(purchase.getString(R.string.message_error_billing), ShadowToast.getTextOfLatestToast());
        assertTrue(FeatureFlags.isFreeVersion(purchase));
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void ownedProductIsRestoredAndEndsTheFreeBuild() throws Exception {
        // The purchase is in place before the screen starts, so setting up PurchaseActivity alone
        // must restore it and end the free version, with no click.
        owned().add(paid("v2.remove_ads"));
        Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FeatureFlags.isFreeVersion(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rewardCountsOneUnlockDownAndNoFillShowsTheVideoError() {
        // Ads must be allowed for the rewarded path; the flag is a static field, set directly.
        ConsentManager.adsAllowed = true;
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                new Intent().putExtra("extra.UnlockFeature", UnlockFeature.MANUAL_SCAN.name())).setup().visible().get();
        // Keeps the starting count so the check is a decrement of exactly one, whatever the
        // initial number is.
        long before = UnlockFeature.MANUAL_SCAN.getRemainingUnlocks(purchase);

        // a rewarded ad that plays to its end
        purchase.showAd((activity, listener) -> listener.onRewardEarned());
        // The click plays the ad injected above, whose listener reports the reward immediately, so
        // one unlock is used up.
        purchase.findViewById(R.id.unlock_manual_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before - 1, UnlockFeature.MANUAL_SCAN.getRemainingUnlocks(purchase));

        // the stand-in serves no ad, so waiting for the next one ends in the video error
        purchase.findViewById(R.id.unlock_manual_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed wait for an ad leaves a VideoErrorDialog registered under the fragment tag
        // dialog.
        assertTrue(purchase.getSupportFragmentManager().findFragmentByTag("dialog") instanceof VideoErrorDialog);
    }

    @Test
    public void bannerIsPlacedWhenAdsAreAllowedAndGetsNoFill() {
        ConsentManager.adsAllowed = true;
        // A plain AppCompatActivity with no layout of its own is enough as host; the test finds
        // the ad container right after resumeAds, so resumeAds has to add it.
        Activity screen = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        AdsManager.resumeAds(screen, ConfigKey.BANNER_HISTORY_SCREEN_ENABLED);
        FrameLayout container = screen.findViewById(R.id.content_ad_view_layout);
        assertTrue(container.getChildAt(0) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idle();

        AdsManager.pauseAds(screen);
        // Pausing removes the AdView, leaving the container with no children.
        assertEquals(0, container.getChildCount());
        // Once ADS_REMOVED is true, resuming with the same config key places no banner, so the
        // count stays at zero.
        BooleanSetting.ADS_REMOVED.setValue(screen, true);
        AdsManager.resumeAds(screen, ConfigKey.BANNER_HISTORY_SCREEN_ENABLED);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void resultBannerStaysAtTheBottomAfterReturning() throws Exception {
        ConsentManager.adsAllowed = true;
        // Stores one QR history row and opens its detail screen through the returned row URI with
        // ACTION_VIEW.
        Uri row = HistoryHelper.addEntry(RuntimeEnvironment.getApplication(), CodeFormat.QR_CODE, "https://example.com", "", false, false);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(Intent.ACTION_VIEW, row)).setup().visible();
        DetailActivity detail = controller.get();
        // Waits until the result list shows more than three rows, so that its last child is the ad
        // row checked in the loop.
        LaunchApp.await(() -> detail.findViewById(R.id.list) != null && ((ListView) detail.findViewById(R.id.list)).getChildCount() > 3);
        ListView list = detail.findViewById(R.id.list);
        // Two rounds: the first checks the layout after start, the second after a pause, stop,
        // restart, start and resume cycle. This would catch the banner moving or a second AdView
        // being added on resume.
        for (int resume = 0; resume < 2; resume++) {
            FrameLayout container = detail.findViewById(R.id.content_ad_view_layout);
            // The banner container must hang directly under android.R.id.content, the activity's
            // root content frame, not inside the list.
            assertEquals(detail.findViewById(android.R.id.content), container.getParent());
            assertTrue(container.getChildAt(0) instanceof AdView);
            // the list's ad row keeps its own ad
            FrameLayout adRow = (FrameLayout) list.getChildAt(list.getChildCount() - 1);
            assertTrue(adRow.getChildAt(0) instanceof AdView);
            // Exactly one child; an extra AdView added on resume would make this 2.
            assertEquals(1, adRow.getChildCount());
            // away to the website and back
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ends the lifecycle this test's controller started.
        controller.pause().stop().destroy();
    }

    @Test
    public void refusedConsentOffersProOrFree() throws Exception {
        // Makes consent required for this run; the @After method clears the property again.
        System.setProperty("ump.consent", "required");
        MainActivityImpl main = (MainActivityImpl) LaunchApp.launch(LaunchApp.launcher());
        shadowOf(Looper.getMainLooper()).idle();
        // With consent required and not given, ads remain disallowed after launch.
        assertFalse(ConsentManager.adsAllowed);
        ConsentDialog choice = (ConsentDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
        // Drops activities started during launch, so the next started-for-result intent is the one
        // from the dialog click.
        shadowOf(main).clearNextStartedActivities();

        // Choosing the pro option in the consent dialog must start PurchaseActivity for a result.
        choice.getDialog().findViewById(R.id.pro_version).performClick();
        Intent purchase = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The consent choice must also be logged; any message on the analytics log tag that starts
        // with consent satisfies the check.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("consent")));
    }
}
