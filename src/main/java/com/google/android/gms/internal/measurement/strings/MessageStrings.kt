/*
 * Collects string constants in one singleton object: message fragments meant for concatenation,
 * keys, flag names, codes and a date pattern. Every member is a public var, and the object has no
 * methods, so values can be replaced at runtime and each read returns the current text.
 */
package com.google.android.gms.internal.measurement.strings

object MessageStrings {
    var inCode = "IN"
    /**
     * This starts with a period and a space, so it is appended directly to a sentence that has no
     * final period of its own.
     */
    var fallbackDefaultSuffix = ". Falling back to default."
    var firebaseInvokeFailedMessage = "Failed to invoke the Firebase static method."
    var fetchFailedPrefix = "Fetch failed: "
    var valueKey = "value"
    var actionRescheduleKey = "ACTION_RESCHEDULE"
    var closeStreamFailedMessage = "IOException occurred while closing InputStream"
    var contextKey = "context"
    var serviceIntentCallKey = "serviceIntentCall"
    var wildcardValue = "*"
    var ifCode = "IF"
    var deletedRowsMismatchMessage = "Deleted fewer rows from upload_queue than expected"
    var urlLabel = "URL"
    var admobValue = "admob"
    var idKey = "id"
    var tCode = "t"
    var wifiSettingsAction = "android.settings.WIFI_SETTINGS"
    var androidIdKey = "android_id"
    var annotationClassName = "kotlin.Annotation"
    var closedValue = "closed"
    var fixedTextZoomKey = "gads:webview:set_fixed_text_zoom"
    var underscore = "_"
    var queryKey = "query"
    /**
     * This ends with "=", so the offending value is meant to follow it directly.
     */
    var badCharCodeSetMessage = "Bad character in input for forced code set C: ASCII value="
    var closePostStreamErrorMessage = "Error closing HTTP compressed POST connection output stream. appId"
    var nativeValue = "native"
    var openBracket = "["
    var fromKey = "from"
    /**
     * This holds two entries separated by "|", and each entry is a comma-separated pair. Splitting
     * on "|" and then on "," yields [_npa, npa] and [_fot, fot].
     */
    var consentParamMapping = "_npa,npa|_fot,fot"
    var defaultEventParamsFixFlag = "measurement.set_default_event_parameters.fix_app_update_logging"
    var longValueKey = "long_value"
    var workSpecIdKey = "KEY_WORKSPEC_ID"
    var barcodeScannerProviderAuthority = "com.example.barcodescanner.app.provider"
    var websiteV1Value = "WEBSITE_V1"
    /**
     * Read as date pattern letters, this is four year letters, two month letters and two day
     * letters with no separators, which gives eight digits when formatted.
     */
    var dateFormatPattern = "yyyyMMdd"
    var keyframeValue = "keyframe"
    /**
     * These numeric-looking codes are stored as strings, so matching them against a value needs
     * string equality rather than integer comparison.
     */
    var code3205 = "3205"
    var fastScrollerDrawablesMessage = "Trying to set fast scroller without both required drawables."
    var urlKey = "url"
    var asViewClickLatencyFlag = "gads:as_view_click_latency_logging:enabled"
    var metadataFailedMessage = "Failed to get metadata. "
    var specialEffectsContainerPrefix = "SpecialEffectsController: Container "
    var editTextOnlyOneMessage = "We already have an EditText, can only have one"
    var castErrorMessage = "null cannot be cast to non-null type kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot<kotlin.Any>"
    var code415 = "415"
    var phenotypeBypassPrefix = "Bypass reading Phenotype values for flag: "
    var appVersKey = "APPVERS"
    var classInitFailedMessage = "Class initialization cannot fail."
    var dequeuedCommandOrderMessage = "Dequeue-d command is not the first."
    var sint64ListPackedType = "SINT64_LIST_PACKED"
    var observeKey = "observe"
}
