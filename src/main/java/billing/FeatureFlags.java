package billing;

import android.content.Context;

import net.galtarel.ui.settings.BooleanSetting;

import app.camera.util.FeatureFlag;

/**
 * The free build shows ads and locks the pro features until the pro version is bought.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isFreeVersion(Context context) {
        return FeatureFlag.ADS_ENABLED.isEnabled(context) && !BooleanSetting.ADS_REMOVED.getValue(context, false);
    }
}
