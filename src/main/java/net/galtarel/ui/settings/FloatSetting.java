/*
 * Named float preferences, with a single entry for camera scale, read and written through
 * PreferenceStore under the entry's key with a caller-supplied fallback.
 */
package net.galtarel.ui.settings;

import android.content.Context;

public enum FloatSetting {
    CAMERA_SCALE("camera_scale");


    public final String key;

    FloatSetting(String key) {
        this.key = key;
    }

    public float getValue(Context context, float defaultValue) {
        return PreferenceStore.getFloat2(context, key, defaultValue);
    }

    public void setValue(Context context, float value) {
        PreferenceStore.putFloat2(context, key, value);
    }

}
