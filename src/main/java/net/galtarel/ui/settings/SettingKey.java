/*
 * String-valued settings, each tied to one preference key. applyDefaults stores a computed default
 * for each key not yet present; only THEME and CAMERA_ID supply one, so the other keys stay absent
 * until written.
 */
package net.galtarel.ui.settings;

import android.content.Context;

import com.teacapps.barcodescanner.R;

import camera.CameraHelper;

public enum SettingKey {

    THEME("theme") {
        @Override
        protected String defaultValue(Context context) {
            return context.getString(R.string.theme_value_auto);
        }
    },
    CAMERA_ID("camera_id") {
        @Override
        protected String defaultValue(Context context) {
            // Stored as a decimal string such as "0", the same form the camera ListPreference uses
            // for its entry values.
            return String.valueOf(CameraHelper.getRecommendedCameraId(CameraHelper.getCameraCount()));
        }
    },
    SCAN_AREA_SIZE_PORTRAIT("scan_area_size_portrait"),
    SCAN_AREA_SIZE_LANDSCAPE("scan_area_size_landscape"),
    PRODUCT_SEARCH_COUNTRY("product_search_country"),
    LAST_FILE_OUTPUT_FOLDER("last_file_output_folder"),
    CREATE_LOCATION_LAT_LON_ZOOM("create_location_lat_lon_zoom"),
    ;

    public final String prefKey;

    SettingKey(String prefKey) {
        this.prefKey = prefKey;
    }

    /**
     * Existing values are never overwritten, so calling this on every start only fills gaps.
     */
    public static void applyDefaults(Context context) {
        for (SettingKey key : values()) {
            if(!key.isSet(context)) {
                String value = key.defaultValue(context);
                if(value != null) {
                    key.setValue(context, value);
                }
            }
        }
    }

    /**
     * null means no default, and applyDefaults then leaves the key unset.
     */
    protected String defaultValue(Context context) {
        return null;
    }

    public boolean isSet(Context context) {
        return PreferenceStore.containsKey(context, prefKey);
    }

    public String getOrDefault(Context context, String defaultValue) {
        return PreferenceStore.getString2(context, prefKey, defaultValue);
    }

    public void setValue(Context context, String value) {
        PreferenceStore.putString2(context, prefKey, value);
    }

}
