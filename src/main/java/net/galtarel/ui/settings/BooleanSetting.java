/*
 * Named boolean preferences, each tied to a storage key, with every read and write routed through
 * PreferenceStore. Three entries carry a default of true; resetDefaults writes it into storage
 * only when the key is absent. The others have a null default and are never written by
 * resetDefaults, so their callers supply a fallback to getValue.
 */
package net.galtarel.ui.settings;

import android.content.Context;

public enum BooleanSetting {
    OPEN_WEBSITES_ENABLED("open_websites_enabled"),
    RATING_SUGGESTED("rating_suggested"),
    ADS_REMOVED("ads_removed"),
    KNOWS_ABOUT_ADS("knows_about_ads"),
    CREATE_FEATURE_SEEN("create_feature_seen"),
    HISTORY_SEEN("history_seen"),
    FAST_SCAN_ENABLED("fast_scan_enabled"),
    COPY_CLIPBOARD_ENABLED("copy_clipboard_enabled"),
    HELP_SEEN("help_seen"),
    HINTS_SEEN("hints_seen"),
    ONLY_PHOTOS_APP_ENABLED("only_photos_app_enabled"),
    SCAN_SOUND_ENABLED("scan_sound_enabled"),
    SCAN_VIBRATE_ENABLED("scan_vibrate_enabled", true),
    CHROME_CUSTOM_TABS_ENABLED("chrome_custom_tabs_enabled"),
    INTRO_SHOWN("intro_shown"),
    PRODUCT_SEARCH_EXPLANATION_SHOWN("product_search_explanation_shown"),
    EXTERNAL_WEBSITE_EXPLANATION_SHOWN("external_website_explanation_shown"),
    PRODUCT_INFO_ENABLED("product_info_enabled", true),
    DUPLICATE_BARCODES_ENABLED("duplicate_barcodes_enabled", true),
    NON_PRINTABLE_CHARACTERS_EXPLANATION_SHOWN("non_printable_characters_explanation_shown"),
    WIFI_CONNECT_DIALOG_SHOWN("wifi_connect_dialog_shown"),
    MANUAL_SCAN_ENABLED("manual_scan_enabled"),
    PURCHASE_SCREEN_SHOWN("purchase_screen_shown"),
    EBAY_AFFILIATE_DISCLAIMER_SHOWN("ebay_affiliate_disclaimer_shown");


    public final String key;

    /**
     * Boxed so that null can mean the entry has no default to store.
     */
    private final Boolean defaultValue;

    BooleanSetting(String key, Boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    BooleanSetting(String key) {
        this(key, null);
    }

    public static void resetDefaults(Context context) {
        for (BooleanSetting setting : values()) {
            // Skips keys that are already stored, so a stored value, including false, is never
            // overwritten.
            if (!setting.isStored(context) && setting.defaultValue != null) {
                setting.setValue(context, setting.defaultValue);
            }
        }
    }

    public boolean isStored(Context context) {
        return PreferenceStore.containsKey(context, key);
    }

    /**
     * The argument is the fallback for an unstored key; the entry's own defaultValue is not
     * consulted here.
     */
    public boolean getValue(Context context, boolean defaultValue) {
        return PreferenceStore.getBoolean2(context, key, defaultValue);
    }

    public boolean setValue(Context context, boolean value) {
        // Returns whatever putBooleanIfChanged reports.
        return PreferenceStore.putBooleanIfChanged(context, key, value);
    }

}
