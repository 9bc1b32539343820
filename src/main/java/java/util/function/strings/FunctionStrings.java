/*
 * Holds a fixed set of text values in public static String fields, each given its value once by
 * the static initializer when the class is first initialized. The class only stores these values
 * and never combines, checks or reads them itself, so any leading or trailing spaces are part of
 * the value. The fields are not final, so any code may replace a value after initialization, and
 * every later read sees the replacement.
 */
package java.util.function.strings;

/**
 * Has no methods of its own; all of its state is the static fields below.
 */
public class FunctionStrings {
    /**
     * These fields are declared without initial values and are not compile-time constants. They
     * start as null until the static block assigns them, and each read goes through the field
     * rather than a copy inlined at compile time.
     */
    public static String mediationAdapterListenerDescriptor;
    public static String viewKey;
    public static String extraDescriptorsKey;
    public static String bLetter;
    public static String hnCode;
    public static String invalidTabIndicatorAnimationSuffix;
    public static String zzgLabel;
    public static String gmsClientName;
    public static String desugaringStrategyErrorPrefix;
    public static String zzeLabel;
    public static String epicenterBoundsNotSetMessage;
    public static String preloadAdRetryMaxTimesFlag;
    public static String zzeLabelCopy;
    public static String implKey;
    public static String causeKey;
    public static String sendAction;
    public static String mapsCreatorDescriptor;
    public static String unknownValue;
    public static String classMismatchPrefix;
    public static String zztuLabel;
    public static String edgeValue;
    public static String negativeSizePrefix;
    public static String periodSpace;
    public static String networkErrorMessage;
    public static String dataKey;
    public static String eventFiltersKey;
    public static String storageKey;
    public static String zzjLabel;
    public static String sendActionCopy;
    public static String androidViewPackagePrefix;
    public static String rewardedSsvOptionsHolderHolderFlag;
    public static String queueKey;
    public static String colon;
    public static String aeCode;
    public static String rawEventsKey;
    public static String typefaceCompatUtilName;
    public static String adMetadataListenerDescriptor;
    public static String continueOnProcessResponseFlag;
    public static String gmsClientSupervisorName;
    public static String nameKey;

    static {
        // The assignments run top to bottom in one pass, and each field is set exactly once here.
        FunctionStrings.mediationAdapterListenerDescriptor = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener";
        FunctionStrings.viewKey = "view";
        FunctionStrings.extraDescriptorsKey = "EXTRA_DESCRIPTORS";
        FunctionStrings.bLetter = "b";
        FunctionStrings.hnCode = "HN";
        FunctionStrings.invalidTabIndicatorAnimationSuffix = " is not a valid TabIndicatorAnimationMode";
        FunctionStrings.zzgLabel = "zzg";
        FunctionStrings.gmsClientName = "GmsClient";
        // The value ends in a space, so text joined after it stays separated from the last word.
        FunctionStrings.desugaringStrategyErrorPrefix = "An error has occurred when initializing the try-with-resources desuguring strategy. The default strategy ";
        FunctionStrings.zzeLabel = "zze";
        FunctionStrings.epicenterBoundsNotSetMessage = "Could not invoke setEpicenterBounds on PopupWindow";
        FunctionStrings.preloadAdRetryMaxTimesFlag = "gads:preload_ad_retry_max:times";
        // zzeLabel and zzeLabelCopy hold the same literal "zze" and start as the same interned
        // String.
        FunctionStrings.zzeLabelCopy = "zze";
        FunctionStrings.implKey = "impl";
        FunctionStrings.causeKey = "cause";
        FunctionStrings.sendAction = "android.intent.action.SEND";
        FunctionStrings.mapsCreatorDescriptor = "com.google.android.gms.maps.internal.ICreator";
        FunctionStrings.unknownValue = "UNKNOWN";
        // The leading and trailing spaces belong to the value, so joining it between two texts
        // leaves a space on each side.
        FunctionStrings.classMismatchPrefix = " #009 Class mismatch: ";
        FunctionStrings.zztuLabel = "zztu";
        FunctionStrings.edgeValue = "EDGE";
        // The trailing space keeps the prefix apart from whatever is joined after it, for example
        // "negative size: " plus "-1" gives "negative size: -1".
        FunctionStrings.negativeSizePrefix = "negative size: ";
        // Two characters, a period and a space, so "a" + periodSpace + "b" gives "a. b".
        FunctionStrings.periodSpace = ". ";
        FunctionStrings.networkErrorMessage = "Network error occurred. Please retry request later.";
        FunctionStrings.dataKey = "data";
        FunctionStrings.eventFiltersKey = "event_filters";
        FunctionStrings.storageKey = "storage";
        FunctionStrings.zzjLabel = "zzj";
        // Same literal as sendAction, so both fields start as one shared instance.
        FunctionStrings.sendActionCopy = "android.intent.action.SEND";
        FunctionStrings.androidViewPackagePrefix = "android.view.";
        FunctionStrings.rewardedSsvOptionsHolderHolderFlag = "gads:rewarded:ssv_options_holder_holder:enabled";
        FunctionStrings.queueKey = "queue";
        // A single colon with no spaces, unlike the separators above that carry their own spacing.
        FunctionStrings.colon = ":";
        FunctionStrings.aeCode = "AE";
        FunctionStrings.rawEventsKey = "raw_events";
        FunctionStrings.typefaceCompatUtilName = "TypefaceCompatUtil";
        FunctionStrings.adMetadataListenerDescriptor = "com.google.android.gms.ads.internal.client.IAdMetadataListener";
        FunctionStrings.continueOnProcessResponseFlag = "gads:continue_on_process_response:enabled";
        FunctionStrings.gmsClientSupervisorName = "GmsClientSupervisor";
        FunctionStrings.nameKey = "name";
    }
}
