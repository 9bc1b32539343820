/*
 * ProFeaturePreference tied to the manual scan feature. When a tap is diverted to the purchase
 * screen, its switch is reset to off.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import app.unlock.UnlockFeature;

public class ManualScanPreference extends ProFeaturePreference {

    public ManualScanPreference(Context context) {
        super(context);
    }

    public ManualScanPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UnlockFeature getFeature() {
        return UnlockFeature.MANUAL_SCAN;
    }

    @Override
    protected boolean isEnabledByDefault() {
        return false;
    }
}
