/*
 * Boolean flags backed by bool resources; isEnabled reads the constant's resource from the given
 * context on every call.
 */
package app.camera.util;

import android.content.Context;

import com.teacapps.barcodescanner.R;

public enum FeatureFlag {
    ADS_ENABLED(R.bool.ads_enabled),
    IS_DEMO(R.bool.is_demo);

    private final int resId;

    FeatureFlag(int resId) {
        this.resId = resId;
    }

    public boolean isEnabled(Context context) {
        return context.getResources().getBoolean(resId);
    }
}
