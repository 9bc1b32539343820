/*
 * Holds another flat set of public static String fields, each set by its initializer when the
 * class loads. They are fully qualified class and module names, one SQL statement, map keys,
 * messages, a regular expression and format patterns. No member of the class uses them.
 */
package com.google.android.gms.flags.impl.strings;

public class FlagStrings {
    /**
     * A fully qualified class name, the form Class.forName accepts. Loading it throws
     * ClassNotFoundException when that class is not on the classpath.
     */
    public static String adMobAdapterClassName = "com.google.ads.mediation.admob.AdMobAdapter";
    /**
     * With IF NOT EXISTS, running the statement again does nothing. work_spec_id is the primary
     * key, so each work spec has at most one row. ON DELETE CASCADE drops the row with its
     * WorkSpec row, and ON UPDATE CASCADE follows a changed id.
     */
    public static String createSystemIdInfoTableSql = "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )";
    public static String colonSpace = ": ";
    public static String fragmentPrefix = "Fragment ";
    public static String dollarSign = "$";
    public static String strokeMiterLimitKey = "strokeMiterLimit";
    public static String customEventAdapterNotInstantiatedPrefix = "Could not instantiate custom event adapter: ";
    /**
     * Starts with a space, so it follows the name of what was converted when the message is
     * concatenated.
     */
    public static String byteArrayIoExceptionSuffix = " to a byte array threw an IOException (should never happen).";
    public static String fixedSizeBgThreadPoolFlag = "gads:fixed_size_bg_thread_pool:enabled";
    public static String upcEKey = "upc_e";
    public static String readingStorageFileFailedMessage = "Reading from storage file failed.";
    public static String exceptionWhileFetchingFieldMessage = "Exception while fetching field values";
    public static String sfmcIdKey = "sfmc_id";
    public static String registeredValue = "REGISTERED";
    public static String textMimePrefix = "text/";
    public static String periodStartTimeKey = "period_start_time";
    public static String nullText = "null";
    public static String sourceExtensionJsonProto3Key = "sourceExtensionJsonProto3";
    /**
     * As a regular expression this matches a CRLF followed by one space or tab, which marks a
     * folded line that continues the previous one. Replacing each match with the empty string
     * unfolds the text.
     */
    public static String foldedLinePattern = "\r\n[ \t]";
    public static String googleCertificatesModule = "com.google.android.gms.googlecertificates";
    /**
     * Has one %s for String.format, filled with the reason the request was not queued.
     */
    public static String addRequestToQueueFailedFormat = "Couldn't add request to queue. %s";
    public static String attemptNumberKey = "attemptNumber";
    /**
     * The algorithm name that MessageDigest.getInstance accepts; its digest is 16 bytes long.
     */
    public static String md5Algorithm = "MD5";
    public static String nullParameterPrefix = "Parameter specified as non-null is null: method ";
    public static String settlingValue = "SETTLING";
    public static String firebaseRemoteConfigName = "FirebaseRemoteConfig";
    public static String collectSignalsName = "adapter.collectSignals";
    public static String spuriousInterruptMessage = "Ignoring spurious interrupt of NetworkDispatcher thread; use quit() to terminate it";
    public static String unknownCmdPrefix = "Unknown cmd: ";
    public static String mTokenKey = "mToken";
    /**
     * emptyString and emptyText both hold the empty literal, so they start as one interned
     * instance.
     */
    public static String emptyString = "";
    public static String mschapValue = "MSCHAP";
    public static String operationRequiresAtLeastText = " operation requires at least ";
    public static String dash = "-";
    public static String connectedValue = "CONNECTED";
    public static String zzdLabel = "zzd";
    public static String retryCountKey = "retry_count";
    public static String zzfLabel = "zzf";
    public static String nameKey = "name";
    public static String sourceKey = "source";
    public static String numberText = "4303";
    public static String emptyTokenMessage = "BUG: empty/null token!";
    public static String billingClientName = "BillingClient";
    public static String valueKey = "value";
    public static String emptyText = "";
    public static String updatingProgressPrefix = "Updating progress for ";
    public static String peekLongKey = "peekLong";
    public static String requiresChargingKey = "requires_charging";
    public static String contextKey = "context";
    public static String robolectricClassName = "org.robolectric.Robolectric";
    public static String themeKey = "theme";
    public static String mExitAnimPrefix = " mExitAnim=#";
}
