/*
 * Holds a fixed set of text values as public static fields, each set once by the static
 * initializer when the class is first initialized. There are no methods. Other code reads the
 * fields directly, and the JVM finishes the initializer before the first read through the class,
 * so readers see the values assigned below. The fields are not final, so any code can overwrite
 * one, and every later reader then sees the new value. Many values are fragments, such as
 * prefixes, suffixes and separators, that only make sense once joined with other text.
 */
package app.support;

public class ClientStrings {
    /**
     * Each field starts as null and receives its text only in the static block below.
     */
    public static String kanjiCode;
    public static String startConnectionAction;
    public static String mainThreadRequiredMessage;
    public static String spaceOpenBrace;
    public static String commaSpace;
    public static String profileInstallerName;
    public static String viewPagerAdapterMessage;
    public static String int32ListType;
    public static String qCode;
    public static String mustHaveTagMessage;
    public static String levelIdKey;
    public static String unsupportedCodeSetMessage;
    public static String androidCertHeader;
    public static String clientApiInterface;
    public static String gpCode;
    public static String completionHandlerError;
    public static String cachedLongFlag;
    public static String uaCode;
    public static String cascadeAction;
    public static String typeKey;
    public static String exceptionKey;
    public static String hostKey;
    public static String noServiceInfoSuffix;
    public static String deadlockWarning;
    public static String zzhLabel;
    public static String invalidSchemaMessage;
    public static String parentHandleVolatileName;
    public static String unableToLogMessage;
    public static String externalOfferReceiverError;
    public static String workerWrapperNotFoundMessage;
    public static String loadedAdapterResponseFlag;
    public static String dataTooBigMessage;
    public static String corePlatformServicesFlag;
    public static String timeKey;
    public static String onAnyEvent;
    public static String versionString;
    public static String israelCode;
    public static String mustBeSetSuffix;
    public static String debugMessageSeparator;
    public static String firebaseErrorName;
    public static String emptyPlaceholder;
    public static String permissionNonNullMessage;
    public static String dynamiteLoaderInterface;
    public static String outerThisName;
    public static String typeLabel;
    public static String dynamiteTesterCreatorClass;
    public static String adLoaderBuilderInterface;
    public static String deadClientStatus;
    public static String inAppType;
    public static String getEmptyRegistryMethod;
    public static String measurementPackage;
    public static String commandNotFoundMessage;
    public static String gpsLongitudeRefTag;
    public static String cmpPrefix;
    public static String clipboardName;

    static {
        // The assignments run in textual order, and none reads another field. Reordering them
        // therefore changes nothing, and each field is assigned exactly once here.
        ClientStrings.kanjiCode = "KANJI";
        ClientStrings.startConnectionAction = "START_CONNECTION";
        // The leading code is part of the stored text, so callers get the message whole rather
        // than building it.
        ClientStrings.mainThreadRequiredMessage = "#008 Must be called on the main UI thread.";
        // Begins with a space, so appending it to a name gives text like "Foo {".
        ClientStrings.spaceOpenBrace = " {";
        ClientStrings.commaSpace = ", ";
        ClientStrings.profileInstallerName = "ProfileInstaller";
        // Ends with a space as a prefix awaiting the adapter text. For example, appending "X"
        // yields "ViewPager with adapter X".
        ClientStrings.viewPagerAdapterMessage = "ViewPager with adapter ";
        ClientStrings.int32ListType = "INT32_LIST";
        ClientStrings.qCode = "q";
        // Stops right after the opening angle bracket, so the element name and closing text must
        // be appended to form a complete message.
        ClientStrings.mustHaveTagMessage = "Must have a <";
        ClientStrings.levelIdKey = "levelId";
        // Ends in a colon and space, so the offending hint is appended directly after it.
        ClientStrings.unsupportedCodeSetMessage = "Unsupported code set hint: ";
        ClientStrings.androidCertHeader = "X-Android-Cert";
        ClientStrings.clientApiInterface = "com.google.android.gms.ads.internal.client.IClientApi";
        ClientStrings.gpCode = "GP";
        ClientStrings.completionHandlerError = "Exception in completion handler ";
        ClientStrings.cachedLongFlag = "measurement.test.cached_long_flag";
        ClientStrings.uaCode = "UA";
        ClientStrings.cascadeAction = "CASCADE";
        ClientStrings.typeKey = "type";
        ClientStrings.exceptionKey = "exception";
        ClientStrings.hostKey = "host";
        // Leading space lets it follow a name directly. For example, "svc" plus this gives "svc
        // has no service info.".
        ClientStrings.noServiceInfoSuffix = " has no service info.";
        ClientStrings.deadlockWarning = "Calling this from your main thread can lead to deadlock";
        ClientStrings.zzhLabel = "zzh";
        ClientStrings.invalidSchemaMessage = "Pre-packaged database has an invalid schema: ";
        ClientStrings.parentHandleVolatileName = "_parentHandle$volatile";
        ClientStrings.unableToLogMessage = "Unable to log.";
        ClientStrings.externalOfferReceiverError = "External offer flow result receiver is null";
        // Holds exactly one %s, so String.format expects one argument. Formatting with "w1" gives
        // "WorkerWrapper could not be found for w1".
        ClientStrings.workerWrapperNotFoundMessage = "WorkerWrapper could not be found for %s";
        ClientStrings.loadedAdapterResponseFlag = "gads:loaded_adapter_response_response_info:enabled";
        ClientStrings.dataTooBigMessage = "Data too big for any version";
        ClientStrings.corePlatformServicesFlag = "core_platform_services";
        ClientStrings.timeKey = "time";
        ClientStrings.onAnyEvent = "ON_ANY";
        // Kept as plain text, and nothing in this class parses or compares it as a number.
        ClientStrings.versionString = "3.2.0";
        ClientStrings.israelCode = "ISRAEL";
        // Leading space makes "name" + this read "name must be set".
        ClientStrings.mustBeSetSuffix = " must be set";
        // Starts with a comma and space and ends with a space, so it sits between two pieces of
        // text without further padding.
        ClientStrings.debugMessageSeparator = ", Debug Message: ";
        ClientStrings.firebaseErrorName = "firebase_error";
        // Holds the empty string, not null, so length checks see 0 and concatenation adds nothing.
        ClientStrings.emptyPlaceholder = "";
        ClientStrings.permissionNonNullMessage = "permission must be non-null";
        ClientStrings.dynamiteLoaderInterface = "com.google.android.gms.dynamite.IDynamiteLoader";
        ClientStrings.outerThisName = "this$0";
        // Same text as typeKey but a separate field, so reassigning one leaves the other
        // unchanged.
        ClientStrings.typeLabel = "type";
        ClientStrings.dynamiteTesterCreatorClass = "com.google.android.gms.ads.DynamiteOutOfContextTesterCreatorImpl";
        ClientStrings.adLoaderBuilderInterface = "com.google.android.gms.ads.internal.client.IAdLoaderBuilder";
        ClientStrings.deadClientStatus = "DEAD_CLIENT";
        ClientStrings.inAppType = "inapp";
        ClientStrings.getEmptyRegistryMethod = "getEmptyRegistry";
        ClientStrings.measurementPackage = "com.google.android.gms.measurement";
        // One %s placeholder. Formatting with "run" yields "Command not found: run".
        ClientStrings.commandNotFoundMessage = "Command not found: %s";
        ClientStrings.gpsLongitudeRefTag = "GPSLongitudeRef";
        ClientStrings.cmpPrefix = "_cmp";
        ClientStrings.clipboardName = "clipboard";
    }
}
