/*
 * ProFeaturePreference tied to the duplicate barcodes feature. When a tap is diverted to the
 * purchase screen, its switch is reset to on.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import app.unlock.UnlockFeature;

public class DuplicateBarcodesPreference extends ProFeaturePreference {

    public DuplicateBarcodesPreference(Context context) {
        super(context);
    }

    public DuplicateBarcodesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UnlockFeature getFeature() {
        return UnlockFeature.DUPLICATE_BARCODES;
    }

    @Override
    protected boolean isEnabledByDefault() {
        return true;
    }
}
