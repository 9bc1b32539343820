package com.google.android.gms.flags.impl.Lp;

public class IVRXFxlqjchj {
    public static String AeoINwHPvhFSc = "com.google.ads.mediation.admob.AdMobAdapter";
    /**
     * IF NOT EXISTS lets this statement run against a database that already has the table. The
     * cascading foreign key removes or rekeys rows together with their WorkSpec row, but SQLite
     * enforces this only while foreign keys are switched on.
     */
    public static String BKulSHLjTPnBGS = "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )";
    public static String BXyILAGjCl = ": ";
    public static String DOHbizdM = "Fragment ";
    public static String EWBzKuhvGbtDJa = "$";
    public static String FXOEjVUk = "strokeMiterLimit";
    public static String HruR = "Could not instantiate custom event adapter: ";
    public static String IhzjWUlbhLy = " to a byte array threw an IOException (should never happen).";
    public static String LaTDJqAxYq = "gads:fixed_size_bg_thread_pool:enabled";
    public static String MrcFUwOCxU = "upc_e";
    public static String NKhsILslRXvgkc = "Reading from storage file failed.";
    public static String NQmWgFf = "Exception while fetching field values";
    public static String QKrnkDsfaAR = "sfmc_id";
    public static String QmFnm = "REGISTERED";
    public static String RINyERa = "text/";
    public static String TnoHFcdnI = "period_start_time";
    public static String UUjRkQUA = "null";
    public static String VKJIZTvmRYWpzt = "sourceExtensionJsonProto3";
    /**
     * This holds real carriage-return, line-feed and tab characters. Used as a regular expression,
     * it matches a CRLF line break followed by one space or tab.
     */
    public static String WWyZuGSkTf = "\r\n[ \t]";
    public static String WYUOre = "com.google.android.gms.googlecertificates";
    /**
     * The single %s slot takes the detail text.
     */
    public static String WpjbpRbNiANjaUY = "Couldn't add request to queue. %s";
    public static String XKmNr = "attemptNumber";
    public static String YitUGMzkjdXljZe = "MD5";
    public static String aLNNKnh = "Parameter specified as non-null is null: method ";
    public static String bAApFlyqjbhtWKy = "SETTLING";
    /**
     * Another field in a different class holds the same text, and reassigning one does not change
     * the other.
     */
    public static String cZhHgaKVfdY = "FirebaseRemoteConfig";
    public static String cpWSL = "adapter.collectSignals";
    public static String eOxKgWpKLp = "Ignoring spurious interrupt of NetworkDispatcher thread; use quit() to terminate it";
    public static String epPJNENLfpwk = "Unknown cmd: ";
    public static String fzPLiDdEk = "mToken";
    public static String gEvbZSrpu = "";
    public static String gqVGo = "MSCHAP";
    public static String hYnhQKE = " operation requires at least ";
    public static String hxaqkca = "-";
    public static String hzACEYpxkselJ = "CONNECTED";
    public static String iiasUVSnLTRC = "zzd";
    public static String ioUSHI = "retry_count";
    public static String kgSSsuqQIV = "zzf";
    public static String ksxfdFIj = "name";
    public static String kwwkpwJOJebPLo = "source";
    public static String lNDYJB = "4303";
    public static String lsvYXPv = "BUG: empty/null token!";
    public static String mulwFuzJGhebjPi = "BillingClient";
    public static String oADiU = "value";
    public static String pbyVZ = "";
    public static String phVhWL = "Updating progress for ";
    public static String rIgOV = "peekLong";
    public static String rXilOusG = "requires_charging";
    public static String sqO = "context";
    public static String thTG = "org.robolectric.Robolectric";
    public static String tpCPXVnOYkn = "theme";
    public static String vLB = " mExitAnim=#";
}
