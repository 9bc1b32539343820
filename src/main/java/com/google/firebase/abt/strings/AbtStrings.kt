/*
 * Holds string values as fields of a Kotlin object. Each @JvmField var compiles to a public static
 * field of AbtStrings, so Java code reads and writes it directly, with no getter or INSTANCE
 * lookup. Because the fields are var and not const, any value can be reassigned at runtime. No
 * field reads another, so fields with the same text remain separate values. Nothing in the object
 * uses these values itself.
 */
package com.google.firebase.abt.strings

object AbtStrings {
    @JvmField var invalidUtf8Message = "Protocol message had invalid UTF-8."
    /**
     * It has no trailing space, so any text appended to it follows the colon directly.
     */
    @JvmField var indexPrefix = "Index:"
    /**
     * This and emptyText both hold "" but are independent mutable fields.
     */
    @JvmField var emptyString = ""
    @JvmField var nullTagMessage = "tag shouldn't be null"
    @JvmField var negativeIconSizeMessage = "iconSize cannot be less than 0"
    @JvmField var unrecognizedCropShapeMessage = "Unrecognized crop shape"
    @JvmField var byCode = "BY"
    @JvmField var eventKey = "event"
    @JvmField var toolbarColorExtra = "android.support.customtabs.extra.TOOLBAR_COLOR"
    @JvmField var setKey = "set"
    @JvmField var imageDescriptionTag = "ImageDescription"
    @JvmField var failedLoadRemoteModuleMessage = "Failed to load remote module."
    @JvmField var fixed32Value = "FIXED32"
    /**
     * It opens with a comma and space and ends with a colon and space, so it joins onto earlier
     * text as one more labelled item.
     */
    @JvmField var mVariationSettingsPrefix = ", mVariationSettings: "
    @JvmField var productAdvertisingApiName = "ProductAdvertisingAPI"
    @JvmField var dialogKey = "dialog"
    @JvmField var missingButtonMessage = "Button does not exist"
    @JvmField var alphaValue = "ALPHA"
    @JvmField var workSpecName = "WorkSpec"
    @JvmField var signInServiceDescriptor = "com.google.android.gms.signin.internal.ISignInService"
    /**
     * This is text only, not a reference to the Kotlin type.
     */
    @JvmField var kotlinAnyName = "kotlin.Any"
    /**
     * Matches only input of at least 755 characters whose character at index 754 is '1'.
     */
    @JvmField var index754SetPattern = "^.{754}1.*"
    /**
     * The spaces at both ends let it sit between two concatenated values.
     */
    @JvmField var addedToFillInIntentText = " were added to fillInIntent "
    @JvmField var cannotInvokeRemoteLoaderMessage = "Cannot invoke remote loader."
    @JvmField var componentRegistrarClassName = "com.google.firebase.components.ComponentRegistrar"
    @JvmField var itemTagRequiresDrawableSuffix = ": <item> tag requires a 'drawable' attribute or child tag defining a drawable"
    /**
     * Same text as thisReceiverCopy; changing one does not change the other.
     */
    @JvmField var thisReceiver = "<this>"
    @JvmField var mkCode = "MK"
    @JvmField var thisReceiverCopy = "<this>"
    /**
     * A single space character.
     */
    @JvmField var space = " "
    /**
     * Same text as UiStrings.RESUME_BEFORE_INVOKE_MESSAGE, but stored separately.
     */
    @JvmField var resumeBeforeInvokeMessage =
        "call to 'resume' before 'invoke' with coroutine"
    @JvmField var generateCancellationCauseProperty = "guava.concurrent.generate_cancellation_cause"
    @JvmField var zzeLabel = "zze"
    @JvmField var emptyText = ""
    @JvmField var foCode = "FO"
    @JvmField var cropperFileProviderSuffix = ".cropper.fileprovider"
    /**
     * It is split over two source lines but is one string with no line break.
     */
    @JvmField var invalidTimeConditionalPropertiesMessage =
        "Invalid time querying timed out conditional properties"
    @JvmField var sdkCsiWriteToFileFlag = "gads:sdk_csi_write_to_file"
    @JvmField var appVersionKey = "app_version"
    @JvmField var resumingByEbValue = "RESUMING_BY_EB"
    /**
     * A string, not a Boolean, so comparisons against it are text comparisons.
     */
    @JvmField var falseText = "false"
    /**
     * A single double-quote character.
     */
    @JvmField var quote = "\""
    /**
     * It ends in an equals sign, so an appended value reads as name=value.
     */
    @JvmField var mPreviousLayoutItemPrefix = ", mPreviousLayoutItemCount="
    @JvmField var listenerKey = "listener"
    @JvmField var clipToScreenNotSetMessage =
        "Could not call setClipToScreenEnabled() on PopupWindow. Oh well."
}
