/*
 * Keeps a second pool of string literals as public static fields: messages, key and tag names,
 * fully qualified class names, SQL, a charset name and format patterns. Each field is independent
 * and assignable, because none is final. Callers read them by name, and fragments such as prefixes
 * and separators only make sense when joined with caller-supplied text.
 */
package app.messages;

public class AdStrings {
    public static String mainThreadError = "#008 Must be called on the main UI thread.";
    public static String insertPreferenceSql = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)";
    public static String zzacKey = "zzac";
    /**
     * The leading space lets a fragment or object name go directly in front of it.
     */
    public static String detachSuperError = " did not call through to super.onDetach()";
    public static String subjectDistanceKey = "SubjectDistance";
    public static String getFloatName = "getFloat";
    public static String mobileAdsSettingManagerClass = "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager";
    public static String leftApplicationMessage = "Adapter called onAdLeftApplication.";
    public static String relativePathError = "Impossible relative path to resolve: ";
    public static String gaIndexKey = "ga_index";
    public static String textKey = "text";
    public static String tooManyRequestsMessage = "Firebase servers have received too many requests from this client in a short period of time. Please try again later.";
    public static String gbraidUpdateKey = "measurement.gbraid_compaign.compaign_params_triggering_info_update";
    public static String customTabsAction = "android.support.customtabs.action.CustomTabsService";
    public static String descriptorFactoryClass = "androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory";
    public static String kiCode = "KI";
    public static String batteryNotLowKey = "requires_battery_not_low";
    public static String stripOffsetsTag = "StripOffsets";
    public static String ncCode = "NC";
    public static String gpsDestLongitudeTag = "GPSDestLongitude";
    public static String safeAtomicHelperError = "SafeAtomicHelper is broken!";
    public static String int64ListType = "INT64_LIST";
    public static String backtick = "`";
    /**
     * Takes one %s argument. With "/tmp/c", for example, it reads "Unable to create cache dir
     * /tmp/c".
     */
    public static String cacheDirError = "Unable to create cache dir %s";
    public static String continuationNullError = "Continuation returned null";
    public static String gmsPackage = "com.google.android.gms";
    public static String connectivityService = "connectivity";
    public static String loadedImageBitmapKey = "LOADED_IMAGE_STATE_BITMAP_KEY";
    public static String defaultEventParamsKey = "default_event_params";
    public static String nativeAdsUrl = "https://googleads.g.doubleclick.net/mads/static/mad/sdk/native/native_ads.html";
    public static String commaSpace = ", ";
    public static String lenientToStringName = "lenientToString";
    public static String playStorePurchaseListenerClass = "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener";
    public static String descriptionPrefix = "description_";
    public static String multipleRecordsError = "Got multiple records for conditional property, expected one";
    public static String maxErrorEventsKey = "measurement.upload.max_error_events_per_day";
    /**
     * A charset name for lookups such as Charset.forName, which throws an unchecked exception when
     * the platform does not support the name.
     */
    public static String iso885910Charset = "ISO-8859-10";
    /**
     * Opens a brace and leaves it unclosed, so the caller appends the state fields and the closing
     * brace.
     */
    public static String checkBoxSavedStatePrefix = "MaterialCheckBox.SavedState{";
    public static String fixed64ListType = "FIXED64_LIST";
    public static String unknownComparisonType = "UNKNOWN_COMPARISON_TYPE";
    public static String addToHistoryName = "addToHistory";
    public static String workSpecIdKey = "KEY_WORKSPEC_ID";
    public static String pagerAdapterKey = "pagerAdapter";
    public static String unknownValueMessage = "Loaded invalid unknown value type, ignoring it";
    public static String stringTypeName = "String";
    /**
     * The caller appends the number right after the colon, with no space, as in "SMSTO:12345".
     */
    public static String smsToPrefix = "SMSTO:";
    public static String resourcesImplError = "Could not retrieve value from Resources#mResourcesImpl";
    public static String colon = ":";
    /**
     * Holds the four-letter text, not a null reference, so equals matches only that exact text.
     */
    public static String nullString = "null";
    public static String paidEventListenerError = "Failed to setOnPaidEventListener";
    /**
     * Ends after a colon and space, ready for the authority value, and leaves its brace for the
     * caller to close.
     */
    public static String fontRequestPrefix = "FontRequest {mProviderAuthority: ";
    /**
     * An upper-case constant-style name, matching how the other type tags in these files are
     * spelled.
     */
    public static String centerCropType = "CENTER_CROP";
}
