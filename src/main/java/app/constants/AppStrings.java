/*
 * Holds a flat set of string literals as public static fields that other code reads by name:
 * message texts, key names, type tags, two-letter codes, punctuation and one SQL statement. The
 * fields are not final, so a reader gets whatever value was last assigned, starting from the
 * literal set when the class is first initialized. No methods exist, and the fields do not depend
 * on one another.
 */
package app.constants;

public class AppStrings {
    public static String userInfoSuffix = "_ui";
    public static String niCode = "NI";
    public static String targetSdkKey = "android-target-sdk";
    /**
     * Starts lowercase and ends with a period, so it only reads correctly as the tail of a
     * sentence whose subject the caller puts in front.
     */
    public static String finishedReason = "because it is finished.";
    public static String pagerKey = "pager";
    public static String databaseErrorMessage = "Database error";
    public static String vietnamCountry = "VIETNAM";
    public static String scrollViewChildError = "ScrollView can host only one direct child";
    /**
     * Ends with a colon and no value, so callers append the index or view detail directly after
     * it.
     */
    public static String layoutIndexUnhideError = "layout index should not be -1 after unhiding a view:";
    /**
     * The trailing space after the colon separates the appended scheme from the label.
     */
    public static String browserEmptySchemeError = "Action[browser]: empty scheme: ";
    public static String openParen = "(";
    public static String descriptionKey = "DESCRIPTION";
    public static String networkReceiverAction = "NetworkBroadcastReceiver received action";
    public static String logSourceNameKey = "logSourceName";
    public static String beCode = "BE";
    /**
     * Adds one INTEGER column to the apps table. SQLite rejects ADD COLUMN for a column name that
     * already exists, so this statement can succeed only once per database.
     */
    public static String alterAppsTableSql = "ALTER TABLE apps ADD COLUMN failed_config_fetch_time INTEGER;";
    /**
     * Closes a parenthesis and then a brace, so it fits only after text that opened them in that
     * order.
     */
    public static String closeBraceColon = ")}:";
    public static String dot = ".";
    public static String serviceConnectionError = "Service connection failed";
    /**
     * The leading comma and space let this follow an earlier value, giving text like "..., size:
     * 3".
     */
    public static String sizeSeparator = ", size: ";
    public static String stringType = "STRING";
    public static String uint32ListType = "UINT32_LIST";
    public static String termKey = "term";
    public static String valueKey = "value";
    public static String measurementEventParamsKey = "measurement.rb.attribution.event_params";
    public static String undefinedType = "UNDEFINED";
    public static String cKey = "c";
    public static String symbolArrangementError = "Can't find a symbol arrangement that matches the message. Data codewords: ";
    public static String queryDatabaseError = "Error querying database.";
    public static String greaterThan = ">";
    public static String closeIconAttrError = "Please set end drawable using R.attr#closeIcon.";
    public static String sint64Type = "SINT64";
    public static String debugMessageType = "DEBUG_MESSAGE";
    /**
     * Five adjacent literals are joined with + into one constant expression, so the message is a
     * single string with no runtime concatenation.
     */
    public static String scrollCallbackError = "Cannot call this method in a scroll callback. Scroll callbacks might" +
            "be run during a measure & layout pass where you cannot change the" +
            "RecyclerView data. Any method call that might change the structure" +
            "of the RecyclerView or the adapter contents should be postponed to" +
            "the next frame.";
    public static String int32Type = "INT32";
    public static String pcSuffix = "_pc";
    public static String callbackProxyPrefix = "Callback proxy ";
    public static String receivedPrefix = "Received ";
    public static String repeatedScanOccurredType = "REPEATED_SCAN_OCCURRED";
    /**
     * Opens a brace-delimited text and names its first field with an equals sign. The caller
     * supplies the value and the closing brace.
     */
    public static String fullSpanItemPrefix = "FullSpanItem{mPosition=";
    public static String slidePrefix = "Slide ";
    public static String userPropertyFeMessage = "Setting user property(FE)";
    /**
     * The leading space lets a class name go directly in front of it.
     */
    public static String defaultConstructorError = " must have default constructor in order to be automatically recreated";
    /**
     * Begins with a closing parenthesis, so it completes a parenthetical that the caller's message
     * opened earlier.
     */
    public static String foregroundInfoMessage = ") but did not provide ForegroundInfo";
    public static String workerFailureMessage = "Worker result FAILURE for ";
    public static String byteType = "BYTE";
    public static String choiceIdKey = "choiceId";
    public static String commaSeparator = " , ";
    /**
     * Format pattern for one integer argument in decimal. For example, String.format with 42
     * yields "42".
     */
    public static String decimalFormat = "%d";
    public static String zziKey = "zzi";
    public static String indexKey = "index";
    public static String tagKey = "tag";
    public static String logError = "Unable to log.";
    public static String brCode = "BR";
    public static String adPersonalizationKey = "ad_personalization";
    public static String templateVersionKey = "template_version_number_key";
}
