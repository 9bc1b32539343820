/*
 * Holds a flat set of string constants in one singleton object: message texts, prefixes and
 * suffixes for concatenation, separators, short codes and keys. Each member is a public var, so
 * any caller can reassign it at runtime, and every later read of the object sees the new text. The
 * object has no methods, and its fields are read by name independently of one another.
 */
package app.text

object CommonStrings {
    var codeL = "L"
    var autoReconnectMessage = "Already connected or not opted into auto reconnection."
    var consentPublisherKey = "IABTCF_PublisherCC"
    var separatorSlash = " / "
    var placeholderBraces = "{}"
    var badConfigMessage = "BAD CONFIG"
    var adrCode = "ADR"
    var networkProxyEnabledKey = "KEY_NETWORK_STATE_PROXY_ENABLED"
    var wearableAppPackage = "com.google.android.wearable.app"
    var emptyString = ""
    var cancellingMessage = "Cancelling"
    var elementAtIndexPrefix = "Element at index "
    var southwestValue = "southwest"
    var descTypefaceKey = "desc_typeface"
    var localFragmentActivityPrefix = "Local FragmentActivity "
    var httpsScheme = "https"
    var nullParamMessage = "Param value can't be null"
    var commaSeparator = ", "
    var elSuffix = "_el"
    var removeFromDetachMessage = "remove from detach: "
    var toIntSuffix = " to int"
    var vectorValue = "vector"
    var evSuffix = "_ev"
    var zzhKey = "zzh"
    var runInForegroundKey = "run_in_foreground"
    /**
     * This is regex source text. The doubled backslashes become single ones, so the pattern
     * matches a brace-enclosed run of one or more uppercase ASCII letters. For example, "{NAME}"
     * matches, while "{}" and "{name}" do not.
     */
    var placeholderRegex = "\\{[A-Z]+\\}"
    var readOnlyMessage = "Operation is not supported for read-only collection"
    /**
     * This has the same text as readOnlyMessage but is a separate var, so reassigning one leaves
     * the other unchanged.
     */
    var readOnlyCollectionMessage = "Operation is not supported for read-only collection"
    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    var bfCode = "BF"
    var blankValue = ""
    var queuedServiceTasksMessage = "Processing queued up service tasks"
    var adidUnavailableMessage = "ADID unavailable to retrieve Deferred Deep Link. Skipping"
    var emptyText = ""
    var taskRejectedMessage = "The task was rejected"
    var rootCauseSeparator = ", rootCause="
    var recyclerCreateViewLabel = "RV CreateView"
    var mnCode = "MN"
    var requiresBatteryNotLowKey = "requires_battery_not_low"
    var playBillingVersionKey = "playBillingLibraryVersion"
    var unableToLoadPrefix = "Unable to load "
    var serviceInvalidCode = "SERVICE_INVALID"
    var payloadEncodingKey = "payload_encoding"
    /**
     * This is two characters, a backslash followed by t, not a tab character.
     */
    var tabEscape = "\\t"
    var requireSufficientConsentKey = "REQUIRE_SUFFICIENT_CONSENT"
    var workerSuccessPrefix = "Worker result SUCCESS for "
    var vcardBeginLine = "BEGIN:VCARD"
    var bracketSeparator = " ["
    var noStartTagMessage = "No start tag found"
}
