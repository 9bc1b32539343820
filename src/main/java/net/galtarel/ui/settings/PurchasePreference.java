/*
 * Settings entry that records an analytics event and opens the purchase screen when tapped. Both
 * constructors attach the click listener with the construction context.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.MyApp;
import net.galtarel.ui.purchase.PurchaseActivity;

public class PurchasePreference extends Preference {

    public PurchasePreference(Context context) {
        super(context);
        setOnClick(context);
    }

    public PurchasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openPurchase(context, preference);
            }
        });
    }

    private static boolean openPurchase(Context context, Preference preference) {
        // The event names settings as the source of the upgrade, and it is recorded before the
        // screen launches.
        MyApp.trackEventWithValue(context, "upgrade_pro", "from_settings");
        // Passes no feature, unlike the pro switches, which pass their own UnlockFeature.
        PurchaseActivity.start(context, null);
        // Returning true marks the click as handled.
        return true;
    }

}
