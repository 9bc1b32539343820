package com.google.firebase.abt.BD

object BMnHxdQJENprhI {
    @JvmField var ApHWQSfWVgsFFGS = "Protocol message had invalid UTF-8."
    @JvmField var CDBDUP = "Index:"
    /**
     * This and jATMYgQ both hold "" but are independent mutable fields.
     */
    @JvmField var CpjHchMqgAbehGd = ""
    @JvmField var LHbqWwdSs = "tag shouldn't be null"
    @JvmField var LiwnP = "iconSize cannot be less than 0"
    @JvmField var LmeiYuK = "Unrecognized crop shape"
    @JvmField var PcQwBpbQaf = "BY"
    @JvmField var PlSgn = "event"
    @JvmField var QRMrwwSDWgJwcN = "android.support.customtabs.extra.TOOLBAR_COLOR"
    @JvmField var QyHX = "set"
    @JvmField var THZZTchq = "ImageDescription"
    @JvmField var TpJ = "Failed to load remote module."
    @JvmField var TyLPxgpQlA = "FIXED32"
    @JvmField var TzH = ", mVariationSettings: "
    @JvmField var VEAr = "ProductAdvertisingAPI"
    @JvmField var VHdMtLtQShIx = "dialog"
    @JvmField var WEyAdVLZaRcWGs = "Button does not exist"
    @JvmField var YGkk = "ALPHA"
    @JvmField var YlTvLCJogqj = "WorkSpec"
    @JvmField var ZFctj = "com.google.android.gms.signin.internal.ISignInService"
    @JvmField var ZORFctnBN = "kotlin.Any"
    /**
     * Matches only input of at least 755 characters whose character at index 754 is '1'.
     */
    @JvmField var bVqGVdIUIb = "^.{754}1.*"
    @JvmField var cDtMmN = " were added to fillInIntent "
    @JvmField var cJFgXDQsb = "Cannot invoke remote loader."
    @JvmField var cfdCJYOW = "com.google.firebase.components.ComponentRegistrar"
    @JvmField var cnTewrPlRQ = ": <item> tag requires a 'drawable' attribute or child tag defining a drawable"
    /**
     * Same text as fOEZxzzB; changing one does not change the other.
     */
    @JvmField var dCZWDUxRIrebqC = "<this>"
    @JvmField var dLls = "MK"
    @JvmField var fOEZxzzB = "<this>"
    /**
     * A single space character.
     */
    @JvmField var gAGEqVIZwnCKPie = " "
    /**
     * Same text as UiStrings.RESUME_BEFORE_INVOKE_MESSAGE, but stored separately.
     */
    @JvmField var gGEDBz =
        "call to 'resume' before 'invoke' with coroutine"
    @JvmField var iLQCEJf = "guava.concurrent.generate_cancellation_cause"
    @JvmField var iUTgCVhENDogYYn = "zze"
    @JvmField var jATMYgQ = ""
    @JvmField var jiJQiStEkkjGsoz = "FO"
    @JvmField var lOgSSUnG = ".cropper.fileprovider"
    @JvmField var ndCqhrYqNRDQITh =
        "Invalid time querying timed out conditional properties"
    @JvmField var nhRj = "gads:sdk_csi_write_to_file"
    @JvmField var oSg = "app_version"
    @JvmField var wevqZJydBOBd = "RESUMING_BY_EB"
    /**
     * A string, not a Boolean, so comparisons against it are text comparisons.
     */
    @JvmField var wiOwI = "false"
    /**
     * A single double-quote character.
     */
    @JvmField var yHxQeiusBkNhvaC = "\""
    @JvmField var ambu = ", mPreviousLayoutItemCount="
    @JvmField var amignduXEAo = "listener"
    @JvmField var baVPrAoadTK =
        "Could not call setClipToScreenEnabled() on PopupWindow. Oh well."
}
