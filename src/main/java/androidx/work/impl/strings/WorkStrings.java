/*
 * Holds a flat set of public static String fields, each set by its initializer when the class is
 * loaded and read by name from other code. The values are a mix of map keys, log and error
 * messages, flag names, short codes, format patterns and single characters. Nothing inside the
 * class reads or combines them.
 */
package androidx.work.impl.strings;

/**
 * The class has only the implicit constructor and no methods. The fields are not final, so they
 * are not compile-time constants: each read goes to the field at run time, and any reassignment is
 * seen by every later reader.
 */
public class WorkStrings {
    public static String indexKey = "index";
    public static String uploadControllerNotInitializedMessage = "UploadController is not initialized";
    public static String registryKey = "registry";
    /**
     * The value is appended straight after the opening bracket, e.g. "remaining delay=[" + 500
     * gives "remaining delay=[500".
     */
    public static String remainingDelayPrefix = "remaining delay=[";
    public static String zzgLabel = "zzg";
    public static String kotlinName = "kotlin";
    public static String amCode = "AM";
    public static String gbCode = "GB";
    public static String sgtmBatchesAvailableMessage = "[sgtm] Sending sgtm batches available notification to app";
    public static String slash = "/";
    public static String sgtmUploadBatchesFailedMessage = "[sgtm] Failed to get upload batches; not connected to service";
    public static String systemFontKey = "systemfont";
    /**
     * Takes three arguments for String.format, in order: "index", 5 and 3 give "index (5) must be
     * less than size (3)".
     */
    public static String indexMustBeLessThanSizeFormat = "%s (%s) must be less than size (%s)";
    public static String adImpressionNotCalledMessage = "Could not call onAdImpression since setOverrideImpressionRecording is not set to true";
    /**
     * Holds the four-letter text, not a null reference. Concatenating a null reference produces
     * this same text.
     */
    public static String nullText = "null";
    public static String numberText = "3931";
    public static String postMethod = "POST";
    public static String aLetter = "a";
    public static String adStorageKey = "ad_storage";
    public static String elSalvadorValue = "EL_SALVADOR";
    public static String emptyString = "";
    public static String smsPrefix = "SMS:";
    public static String closeBrace = "}";
    public static String equalsSign = "=";
    /**
     * Names a request body of key=value pairs joined by "&", with bytes percent-encoded as UTF-8,
     * the form that POST fields are sent in.
     */
    public static String formUrlEncodedContentType = "application/x-www-form-urlencoded;charset=UTF-8";
    /**
     * Starts and ends with a space, so it can sit between a field name and the list of known
     * fields in a concatenation.
     */
    public static String notFoundKnownFieldsText = " not found. Known fields are ";
    public static String anCode = "AN";
    public static String notActiveFragmentText = " is not an active fragment of FragmentManager ";
    public static String errorUpdatingRawEventMessage = "Error updating raw event. appId";
    public static String responseCodeNotRetrievedMessage = "Could not retrieve response code from HttpUrlConnection.";
    public static String recursiveAdapterResponseInfoFlag = "gads:recursive:adapter_response_info:enabled";
    public static String dataPrefix = "data=[";
    public static String dailyRegisteredTriggersCountKey = "daily_registered_triggers_count";
    public static String groupValue = "GROUP";
    public static String bufferToStringText = "buffer.toString()";
    public static String noFactoryForMessageTypePrefix = "No factory is available for message type: ";
    /**
     * Begins with a comma and a space, so it reads as a continuation after earlier text in the
     * same message.
     */
    public static String eventUptimeMsPrefix = ", eventUptimeMs=";
    public static String largeAnimalsValue = "LARGE_ANIMALS";
    public static String failedGetConditionalPropertiesMessage = "Failed to get conditional properties; not connected to service";
    public static String visibilityScreenLocationKey = "android:visibility:screenLocation";
    public static String keyText = "key";
    public static String notOnGoogleApiHandlerThreadMessage = "Must not be called on GoogleApiHandler thread.";
    public static String uploadMaxBundleSizeFlag = "measurement.upload.max_bundle_size";
    public static String currentMonthKey = "CURRENT_MONTH_KEY";
    public static String observeForeverKey = "observeForever";
    public static String manyScansKey = "many_scans";
    public static String codenameValue = "CODENAME";
    public static String firebaseRemoteConfigName = "FirebaseRemoteConfig";
    /**
     * emptyString and emptyText both hold the empty literal, so they start as one interned
     * instance and compare equal even with ==.
     */
    public static String emptyText = "";
    public static String obfuscatedIdentifierKey = "obfuscatedIdentifier";
    public static String configureAppAssetsKey = "configure_app_assets";
    public static String typefaceCompatApi24ImplName = "TypefaceCompatApi24Impl";
    public static String indexOverflowMessage = "Index overflow has happened.";
}
