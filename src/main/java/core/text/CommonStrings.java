/*
 * Stores a set of text constants in public static fields that the static block assigns once during
 * class initialization. No methods exist, so other code reads or joins these values directly.
 * Because the fields are not final, a reassignment anywhere changes what all later readers get.
 * Several entries are punctuation or clause fragments meant for concatenation, and a few share
 * identical text under different names.
 */
package core.text;

public class CommonStrings {
    public static String actionPrefix;
    public static String pawSignalsJsName;
    public static String retryCountSuffix;
    public static String openParen;
    public static String putLongName;
    public static String appCompatDelegateName;
    public static String nullBinderMessage;
    public static String eventFilterWarning;
    public static String sgtmRetryIntervalFlag;
    public static String textAppearanceError;
    public static String zzeLabel;
    public static String closeBrace;
    public static String emptyString;
    public static String unsetValue;
    public static String ebOpenParen;
    public static String noneValue;
    public static String billingTransactionIdKey;
    public static String inputValue;
    public static String fixed64Type;
    public static String emptyText;
    public static String textValue;
    public static String fragmentManagerName;
    public static String impressionPingSchema;
    public static String elSalvadorCode;
    public static String truncatedInputMessage;
    public static String arrayBaseOffsetName;
    public static String executorShutdownError;
    public static String boundsLowerPrefix;
    public static String colonNewline;
    public static String zwCode;
    public static String vendorLegitimateInterest;
    public static String space;
    public static String peCode;
    public static String modelClassKey;
    public static String singleValue;
    public static String int32Type;
    public static String pagerValue;
    public static String ltCode;
    public static String identifierKey;
    public static String appIdFailureMessage;
    public static String moduleNameKey;
    public static String unknownValue;
    public static String elementsKey;
    public static String gppHeaderKey;
    public static String purchaseDecodeError;
    public static String contentResolverRequired;
    public static String missingPropertiesMessage;

    static {
        // Ends with a dot, so a suffix is appended directly, as in "action." plus "run" giving
        // "action.run".
        CommonStrings.actionPrefix = "action.";
        CommonStrings.pawSignalsJsName = "gads:paw_app_signals_javascript";
        // Reads as a query clause fragment that starts with a space so it can follow a preceding
        // condition. It contains two spaces after the equals sign, and 2147483647 equals
        // Integer.MAX_VALUE.
        CommonStrings.retryCountSuffix = " AND retry_count =  2147483647 LIMIT 1";
        CommonStrings.openParen = "(";
        CommonStrings.putLongName = "putLong";
        CommonStrings.appCompatDelegateName = "AppCompatDelegate";
        CommonStrings.nullBinderMessage = "Service connected with null binder";
        CommonStrings.eventFilterWarning = "Event filter had no event name. Audience definition ignored. appId, audienceId, filterId";
        CommonStrings.sgtmRetryIntervalFlag = "measurement.sgtm.batch.retry_interval";
        CommonStrings.textAppearanceError = "This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).";
        CommonStrings.zzeLabel = "zze";
        // Leading space pairs with text like " {" elsewhere to close a braced rendering.
        CommonStrings.closeBrace = " }";
        // Same empty text as emptyText. Both are empty strings, not null, and are independent
        // fields.
        CommonStrings.emptyString = "";
        CommonStrings.unsetValue = "unset";
        // Opens a parenthesis without closing it, so a closing parenthesis must be appended by
        // whoever builds the full text.
        CommonStrings.ebOpenParen = "EB(";
        CommonStrings.noneValue = "NONE";
        CommonStrings.billingTransactionIdKey = "billingClientTransactionId";
        CommonStrings.inputValue = "input";
        CommonStrings.fixed64Type = "FIXED64";
        CommonStrings.emptyText = "";
        CommonStrings.textValue = "text";
        CommonStrings.fragmentManagerName = "FragmentManager";
        CommonStrings.impressionPingSchema = "gads:sai:impression_ping_schema_v2";
        CommonStrings.elSalvadorCode = "EL_SALVADOR";
        // Contains two spaces after the first sentence. It is used as one literal, so that spacing
        // appears wherever the message is shown.
        CommonStrings.truncatedInputMessage = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.";
        CommonStrings.arrayBaseOffsetName = "arrayBaseOffset";
        CommonStrings.executorShutdownError = "There was an exception while shutting down the executor service while ending connection!";
        // Opens a brace and stops at the equals sign, leaving the value and closing text to the
        // caller.
        CommonStrings.boundsLowerPrefix = "Bounds{lower=";
        // Ends with a line break, so whatever is appended starts on a new line.
        CommonStrings.colonNewline = ":\n";
        CommonStrings.zwCode = "ZW";
        CommonStrings.vendorLegitimateInterest = "VendorLegitimateInterest";
        // A single space, handy as a separator when joining words.
        CommonStrings.space = " ";
        CommonStrings.peCode = "PE";
        CommonStrings.modelClassKey = "modelClass";
        CommonStrings.singleValue = "SINGLE";
        CommonStrings.int32Type = "INT32";
        CommonStrings.pagerValue = "pager";
        CommonStrings.ltCode = "LT";
        CommonStrings.identifierKey = "obfuscatedIdentifier";
        CommonStrings.appIdFailureMessage = "getGoogleAppId failed with exception";
        CommonStrings.moduleNameKey = "moduleName";
        CommonStrings.unknownValue = "unknown";
        CommonStrings.elementsKey = "elements";
        CommonStrings.gppHeaderKey = "IABGPP_HDR_GppString";
        CommonStrings.purchaseDecodeError = "ERROR_DECODING_PURCHASE_DATA";
        CommonStrings.contentResolverRequired = "ContentResolver needed with GservicesDelegateSupplier.init()";
        // Ends in a colon with no trailing space, so appended names need their own leading space.
        CommonStrings.missingPropertiesMessage = "Missing required properties:";
    }
}
