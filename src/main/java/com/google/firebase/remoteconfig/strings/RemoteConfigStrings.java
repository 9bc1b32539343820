/*
 * Declares public static String fields with no initializers and assigns each of them in one static
 * block. The block runs once, when the class is first initialized, so any read from outside the
 * class already sees the values. The values are messages, SQL statements, flag names, keys and
 * short labels; the class itself never reads them.
 */
package com.google.firebase.remoteconfig.strings;

public class RemoteConfigStrings {
    /**
     * Each field holds null until its assignment in the static block below. The fields are not
     * final, so other code can still reassign them after class initialization.
     */
    public static String protobufRuntimeNotLoadedMessage;
    public static String invalidDropReasonMessage;
    public static String futureNotDoneFormat;
    public static String retryNotExecutedPrefix;
    public static String adManagerDescriptor;
    public static String fixed64Value;
    public static String paramsPrefix;
    public static String adloaderLoadBgThreadFlag;
    public static String ignoringAddRetainedFragmentMessage;
    public static String appOpenPrecachePoolSizeFlag;
    public static String rttValue;
    public static String zzdLabel;
    public static String lastCpmContentKey;
    public static String zzbbLabel;
    public static String clientApiNotLoadedMessage;
    public static String mNotificationPrefix;
    public static String msaGctToFlag;
    public static String introKey;
    public static String activityOptionsBundleExtra;
    public static String selectConsentSettingsSql;
    public static String toVisibleSuffix;
    public static String selectDependentWorkSpecsSql;
    public static String int64ListValue;
    public static String endIndexText;
    public static String emptyString;
    public static String emptyText;
    public static String numberText;
    public static String peCode;
    public static String gpsTrackRefTag;
    public static String admobKey;
    public static String mLetter;
    public static String selectDroppedLogEventSql;
    public static String emptyValue;
    public static String addDailyRealtimeDcuCountSql;
    public static String noContainerViewIdSuffix;
    public static String prunedPrefix;
    public static String constraintsUnmetFormat;
    public static String zzdLabelCopy;
    public static String randomAccessFileKey;
    public static String newline;
    public static String lifetimeValueMaxCurrencyTrackedFlag;
    public static String fragmentManagerName;
    public static String instantiationTypeSetMessage;
    public static String autoKey;

    static {
        RemoteConfigStrings.protobufRuntimeNotLoadedMessage = "Protobuf runtime is not correctly loaded.";
        // Under String.format, %n emits the platform line separator and consumes no argument, so
        // this pattern formats with no arguments at all.
        RemoteConfigStrings.invalidDropReasonMessage = "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN";
        // Has one %s for String.format, filled with the future that was not yet done.
        RemoteConfigStrings.futureNotDoneFormat = "Future was expected to be done: %s";
        // Ends with "=", so the flag's value is appended right after it, e.g.
        // "...consentInfoUpdateHasBeenCalled=false".
        RemoteConfigStrings.retryNotExecutedPrefix = "Retry request is not executed. consentInfoUpdateHasBeenCalled=";
        RemoteConfigStrings.adManagerDescriptor = "com.google.android.gms.ads.internal.client.IAdManager";
        RemoteConfigStrings.fixed64Value = "FIXED64";
        // Starts with a comma, so it continues an earlier key=value list in the same message.
        RemoteConfigStrings.paramsPrefix = ",params=";
        RemoteConfigStrings.adloaderLoadBgThreadFlag = "gads:adloader_load_bg_thread";
        RemoteConfigStrings.ignoringAddRetainedFragmentMessage = "Ignoring addRetainedFragment as the state is already saved";
        RemoteConfigStrings.appOpenPrecachePoolSizeFlag = "gads:app_open_precache_pool:size";
        RemoteConfigStrings.rttValue = "RTT";
        // zzdLabel and zzdLabelCopy use the same literal and start as the same interned String.
        RemoteConfigStrings.zzdLabel = "zzd";
        RemoteConfigStrings.lastCpmContentKey = "last_cpm_content";
        RemoteConfigStrings.zzbbLabel = "zzbb";
        RemoteConfigStrings.clientApiNotLoadedMessage = "ClientApi class cannot be loaded.";
        RemoteConfigStrings.mNotificationPrefix = ", mNotification=";
        RemoteConfigStrings.msaGctToFlag = "gads:msa:gct:to";
        RemoteConfigStrings.introKey = "intro";
        RemoteConfigStrings.activityOptionsBundleExtra = "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE";
        // The single ? is bound to the app id. limit 1 returns at most one row holding
        // consent_state and consent_source.
        RemoteConfigStrings.selectConsentSettingsSql = "select consent_state, consent_source from consent_settings where app_id=? limit 1;";
        RemoteConfigStrings.toVisibleSuffix = " to VISIBLE";
        // Bound with one prerequisite id, it returns the id of every work spec listed in
        // dependency as depending on that prerequisite.
        RemoteConfigStrings.selectDependentWorkSpecsSql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
        RemoteConfigStrings.int64ListValue = "INT64_LIST";
        RemoteConfigStrings.endIndexText = "end index";
        // emptyString, emptyText and emptyValue all hold the empty literal, so they start as one shared
        // instance.
        RemoteConfigStrings.emptyString = "";
        RemoteConfigStrings.emptyText = "";
        RemoteConfigStrings.numberText = "425";
        RemoteConfigStrings.peCode = "PE";
        RemoteConfigStrings.gpsTrackRefTag = "GPSTrackRef";
        RemoteConfigStrings.admobKey = "admob";
        RemoteConfigStrings.mLetter = "m";
        // The two placeholders are bound in order: log_source first, then reason. Selecting the
        // constant 1 only shows whether a matching row exists.
        RemoteConfigStrings.selectDroppedLogEventSql = "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?";
        RemoteConfigStrings.emptyValue = "";
        // SQLite rejects ADD COLUMN when the column already exists, so a second run against the
        // same apps table fails.
        RemoteConfigStrings.addDailyRealtimeDcuCountSql = "ALTER TABLE apps ADD COLUMN daily_realtime_dcu_count INTEGER;";
        // Starts with a space, so it follows the fragment description in a concatenated message.
        RemoteConfigStrings.noContainerViewIdSuffix = " for a container view with no id";
        RemoteConfigStrings.prunedPrefix = "Pruned ";
        // Has one %s for String.format, filled with the work spec whose constraints are unmet.
        RemoteConfigStrings.constraintsUnmetFormat = "Constraints unmet for WorkSpec %s";
        RemoteConfigStrings.zzdLabelCopy = "zzd";
        RemoteConfigStrings.randomAccessFileKey = "randomAccessFile";
        // A single line feed, not the platform line separator that %n produces.
        RemoteConfigStrings.newline = "\n";
        // A dot-separated flag name, the form used by the flag names in the other classes.
        RemoteConfigStrings.lifetimeValueMaxCurrencyTrackedFlag = "measurement.lifetimevalue.max_currency_tracked";
        RemoteConfigStrings.fragmentManagerName = "FragmentManager";
        RemoteConfigStrings.instantiationTypeSetMessage = "Instantiation type has already been set.";
        RemoteConfigStrings.autoKey = "auto";
    }
}
