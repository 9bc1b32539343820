/*
 * Each constant pairs a Firebase Remote Config key with an in-app default of type Boolean, String
 * or Long. At start-up the static methods set the fetch interval, register all the defaults in one
 * map, then fetch and activate the server values. After that, each getter reads the active value
 * of its key, which is the default until a fetch has been activated.
 */
package app.camera.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote configuration keys, each with the default that applies until a fetched value replaces it.
 */
public enum ConfigKey {
    /**
     * Boolean defaults are read with getBoolean, e.g. the banner switches that are passed to
     * AdsManager.resumeAds.
     */
    ALLOW_DISABLING_CUSTOM_TABS("allow_disabling_custom_tabs", true),
    API_DOCUMENTATION_URL("api_documentation_url", "https://example.com/barcode-scanner/api"),
    BANNER_CREATE_SCREEN_ENABLED("banner_create_screen_enabled", true),
    BANNER_DETAIL_SCREEN_ENABLED("banner_detail_screen_enabled", true),
    BANNER_HISTORY_SCREEN_ENABLED("banner_history_screen_enabled", true),
    CONTENT_BANNER_AD_SIZE("content_banner_ad_size", "medium_rectangle"),
    /**
     * Several string defaults hold JSON that their readers parse; "{}" is an empty object and ""
     * means nothing is set.
     */
    ENCODING_DETECTOR("encoding_detector", "{}"),
    HELP_VIDEO_URLS("help_video_urls", "{}"),
    EXTERNAL_WEBSITE_EXPLANATION_ENABLED("external_website_explanation_enabled", true),
    EXTERNAL_WEBSITE_INTERSTITIAL_CONFIG("external_website_interstitial_config", "[{\"minInstallDays\":2,\"minScanCount\":5,\"adUnitId\":\"interstitial-external-website\"}]"),
    /**
     * Numbers are given as long literals and read with getLong.
     */
    MAX_BRIGHTNESS_FOR_FLASHLIGHT("max_brightness_for_flashlight", 40L),
    ONLINE_SHOPS("online_shops", "[{\"id\":\"ebay\",\"name\":\"eBay\",\"iconUrl\":\"https://www.ebay.com/favicon.ico\",\"actionUrl\":\"https://www.ebay.com/sch/i.html?_nkw={code}\"}]"),
    PDF_URL_BLOCKED_PACKAGES("pdf_url_blocked_packages", ""),
    PRIVACY_POLICY_URL("privacy_policy_url", "https://example.com/barcode-scanner/privacy"),
    RATING_COLLECTION_ON_APP_START_ONLY("rating_collection_on_app_start_only", false),
    RATING_COLLECTOR_SNOOZE("rating_collector_snooze", "5 3 20 30"),
    REMOVE_ADS_2_ACTIVE("remove_ads_2_active", false),
    REWARDED_AD_CONFIG("rewarded_ad_config", "[{\"adUnitId\":\"rewarded-unlock\"}]"),
    SCAN_ENGINES("scan_engines", ""),
    SHOW_HELP_VIDEO_ON_NO_CAMERA_SCREEN("show_help_video_on_no_camera_screen", true),
    SPECIAL_CODE_DIALOG("special_code_dialog", "{}"),
    SUPPORT_EMAIL("support_email", "support@example.com"),
    UNLOCK_NEED_FOR_BIG_FEATURE("unlock_need_for_big_feature", 3L);

    /**
     * One hour: within this time, fetchAndActivate reuses cached values instead of contacting the
     * server again.
     */
    private static final long FETCH_INTERVAL_SECONDS = 3600L;

    private final String key;
    private final Object defaultValue;

    ConfigKey(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static void applyFetchInterval() {
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_SECONDS).build());
    }

    /**
     * Builds one map from key to default over all constants and hands it to Firebase in a single
     * call; if two constants shared a key string, the later constant's default would win.
     */
    public static void applyDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        for (ConfigKey configKey : values()) {
            defaults.put(configKey.key, configKey.defaultValue);
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
    }

    /**
     * The fetched values are activated as soon as the returned task completes; nothing here waits
     * for it, so getters called before then still see the previous values.
     */
    public static void fetchConfig() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /**
     * Reads the active value; until defaults are registered, Firebase returns its own static
     * values of "", false or 0.
     */
    public String getString() {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public boolean getBoolean() {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    public long getLong() {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }
}
