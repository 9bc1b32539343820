/*
 * ProFeaturePreference tied to the continuous scanning feature. When a tap is diverted to the
 * purchase screen, its switch is reset to off.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import app.unlock.UnlockFeature;

public class FastScanPreference extends ProFeaturePreference {

    public FastScanPreference(Context context) {
        super(context);
    }

    public FastScanPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UnlockFeature getFeature() {
        return UnlockFeature.CONTINUOUS_SCANNING;
    }

    @Override
    protected boolean isEnabledByDefault() {
        return false;
    }
}
