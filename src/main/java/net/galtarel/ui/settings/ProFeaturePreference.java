/*
 * Base for switch preferences tied to an UnlockFeature. Each shows or hides a pro badge and may
 * redirect taps to the purchase screen, rechecking this whenever a preference for its feature
 * changes. Binding stores the row view, applies the badge state and registers with
 * PreferenceStore; detaching unregisters. When the app is the free version and
 * getFeature().isUnlocked returns true, the badge shows, and a tap resets the switch to
 * isEnabledByDefault and opens the purchase screen. Otherwise the badge hides and the click
 * listener is cleared.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import billing.FeatureFlags;
import app.camera.util.ProBadge;
import app.unlock.UnlockFeature;
import net.galtarel.ui.purchase.PurchaseActivity;

public abstract class ProFeaturePreference extends SwitchPreference implements PreferenceStore.PrefChangeListener {

    /**
     * Row view from the latest bind. It is null until the first bind, which makes refreshLock a
     * no-op until then.
     */
    private View boundView;

    public ProFeaturePreference(Context context) {
        super(context);
    }

    public ProFeaturePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract UnlockFeature getFeature();

    protected abstract boolean isEnabledByDefault();

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        boundView = view.itemView;
        refreshLock();

        // Registers on each bind; onDetached removes the registration.
        PreferenceStore.registerListener(getContext(), this);
    }

    private void refreshLock() {
        if (boundView == null) {
            return;
        }
        Context context = boundView.getContext();
        if (FeatureFlags.isFreeVersion(context) && getFeature().isUnlocked(context)) {
            ProBadge.setProBadgeVisible(boundView, context, true);
            // A new listener is installed on each refresh and captures the bound view's context.
            setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return onUpgradeTapped(context, preference);
                }
            });
        } else {
            ProBadge.setProBadgeVisible(boundView, context, false);
            setOnPreferenceClickListener(null);
        }
    }

    private boolean onUpgradeTapped(Context context, Preference preference) {
        // Locked feature: open the purchase screen instead
        setChecked(isEnabledByDefault());
        PurchaseActivity.start(context, getFeature());
        // The switch has already toggled before this listener runs, so setChecked above puts it
        // back to the default. Returning false lets the click continue to the remaining preference
        // click handling.
        return false;
    }

    @Override
    public void onDetached() {
        super.onDetached();
        PreferenceStore.unregisterListener(getContext(), this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only keys that the feature's isSetting accepts trigger a refresh.
        if (getFeature().isSetting(key)) {
            refreshLock();
        }
    }
}
