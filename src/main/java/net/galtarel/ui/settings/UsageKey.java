/*
 * Long-valued usage counters and timestamps, each tied to one preference key and read, set or
 * incremented through PreferenceStore. applyDefaults writes a default only for keys not yet
 * present, and only FIRST_OPEN_TIME_MILLIS has one, so the first call records the current time and
 * later calls leave it alone. The other keys stay absent until they are set or incremented, and
 * getValue returns the caller's default for them.
 */
package net.galtarel.ui.settings;

import android.content.Context;

public enum UsageKey {

    INTERSTITIAL_SHOW_TIME_MILLIS("interstitial_show_time_millis"),
    NICE_USER_ACTION_COMPLETED_TIME_MILLIS("nice_user_action_completed_time_millis"),
    RATING_SNOOZED_TIME_MILLIS("rating_snoozed_time_millis"),
    FIRST_OPEN_TIME_MILLIS("first_open_time_millis") {
        @Override
        protected Long defaultValue(Context context) {
            // Evaluated only when applyDefaults finds the key missing, so the stored time is that
            // of the first run that calls it.
            return System.currentTimeMillis();
        }
    },
    CAMERA_SCAN_COUNT("camera_scan_count"),
    CAMERA_PRODUCT_SCAN_COUNT("product_scan_count"),
    FILE_SCAN_COUNT("file_scan_count"),
    CREATE_CODE_COUNT("create_code_count"),
    PRINT_COUNT("print_count"),
    NOTE_CHANGE_COUNT("note_change_count"),
    API_RESULT_COUNT("api_result_count"),
    CSV_EXPORT_COUNT("csv_export_count"),
    INTERSTITIAL_VIEW_COUNT("interstitial_show_count"),
    COIN_COUNT("coin_count"),
    RATING_COLLECTION_COUNT("rating_collection_count"),
    RATING_SNOOZED_SCAN_COUNT("rating_snoozed_scan_count"),

    // Feature needs
    NEEDED_FOR_CONTINUOUS_SCANNING("needed_for_continuous_scanning"),
    NEEDED_FOR_DUPLICATE_BARCODES("needed_for_duplicate_barcodes"),
    NEEDED_FOR_MANUAL_SCAN("needed_for_manual_scan"),
    NEEDED_FOR_DARK_THEME("needed_for_dark_theme"),
    ;

    public final String prefKey;

    UsageKey(String prefKey) {
        this.prefKey = prefKey;
    }

    /**
     * Safe to run on every start: isSet keeps any key that is already present from being
     * overwritten.
     */
    public static void applyDefaults(Context context) {
        for (UsageKey key : values()) {
            if (!key.isSet(context)) {
                Long value = key.defaultValue(context);
                if (value != null) {
                    key.setValue(context, value);
                }
            }
        }
    }

    protected Long defaultValue(Context context) {
        return null;
    }

    public boolean isSet(Context context) {
        return PreferenceStore.containsKey(context, prefKey);
    }

    public long getValue(Context context, long defaultValue) {
        return PreferenceStore.getLong2(context, prefKey, defaultValue);
    }

    public void setValue(Context context, long value) {
        PreferenceStore.putLong2(context, prefKey, value);
    }

    /**
     * A missing key starts from 0, so the first call returns 1.
     */
    public long increment(Context context) {
        return PreferenceStore.increment(context, prefKey);
    }

}
