package com.google.firebase.remoteconfig.FU;

/**
 * Text values set once in the static block. The fields are not final, so any class can reassign
 * them at run time.
 */
public class ExstgVU {
    public static String CbfWVf;
    public static String FDqMtrSfvV;
    public static String FnaKouwIqLZhKQ;
    public static String GGDldDPooeh;
    public static String JsHgxxtQxGoztyZ;
    public static String KabZl;
    public static String LYxKwNvM;
    public static String MpQQgsvdhSzqZ;
    public static String NgzLzRgAxSFNOw;
    public static String QJCIabkYWEeG;
    public static String QqqKT;
    public static String RYgOESsb;
    public static String SBBPeodzQS;
    public static String STNkwvFcdxhyR;
    public static String TPnGpbyzVhFyg;
    public static String VMZGECVgNFs;
    public static String Vzipbzb;
    public static String WTCVRAG;
    public static String ZLGvkwgMFNvrl;
    public static String ZlupMRXIv;
    public static String ajloSxTbTjpY;
    public static String ciFYu;
    public static String dCndNAkRzH;
    public static String dVMZjvAQMavFQN;
    public static String doiddGBofivBpv;
    public static String eiTaNhb;
    public static String fOF;
    public static String gabbWgovRIrD;
    public static String hfHLTYOG;
    public static String hspTVE;
    public static String jCbtCpoGIqHBvo;
    public static String jwPj;
    public static String kwYW;
    public static String mCEkAFQMbBM;
    public static String mFpEaqPyvdPxdjO;
    public static String muVcbZGtKbzx;
    public static String nxlyBJGcdFCnkXZ;
    public static String nyVynNLt;
    public static String rmhpjRvWtu;
    public static String srqf;
    public static String udx;
    public static String vvGfME;
    public static String xPQo;
    public static String zhJHmjrQHYPxBDS;

    static {
        ExstgVU.CbfWVf = "Protobuf runtime is not correctly loaded.";
        ExstgVU.FDqMtrSfvV = "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN";
        // Holds one %s placeholder, so String.format needs exactly one argument for it.
        ExstgVU.FnaKouwIqLZhKQ = "Future was expected to be done: %s";
        ExstgVU.GGDldDPooeh = "Retry request is not executed. consentInfoUpdateHasBeenCalled=";
        ExstgVU.JsHgxxtQxGoztyZ = "com.google.android.gms.ads.internal.client.IAdManager";
        ExstgVU.KabZl = "FIXED64";
        ExstgVU.LYxKwNvM = ",params=";
        ExstgVU.MpQQgsvdhSzqZ = "gads:adloader_load_bg_thread";
        ExstgVU.NgzLzRgAxSFNOw = "Ignoring addRetainedFragment as the state is already saved";
        ExstgVU.QJCIabkYWEeG = "gads:app_open_precache_pool:size";
        ExstgVU.QqqKT = "RTT";
        // RYgOESsb and nyVynNLt use the same literal and start as the same interned String.
        ExstgVU.RYgOESsb = "zzd";
        ExstgVU.SBBPeodzQS = "last_cpm_content";
        ExstgVU.STNkwvFcdxhyR = "zzbb";
        ExstgVU.TPnGpbyzVhFyg = "ClientApi class cannot be loaded.";
        ExstgVU.VMZGECVgNFs = ", mNotification=";
        ExstgVU.Vzipbzb = "gads:msa:gct:to";
        ExstgVU.WTCVRAG = "intro";
        ExstgVU.ZLGvkwgMFNvrl = "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE";
        // The single ? binds app_id. LIMIT 1 returns at most one row even if several rows match.
        ExstgVU.ZlupMRXIv = "select consent_state, consent_source from consent_settings where app_id=? limit 1;";
        ExstgVU.ajloSxTbTjpY = " to VISIBLE";
        ExstgVU.ciFYu = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
        ExstgVU.dCndNAkRzH = "INT64_LIST";
        ExstgVU.dVMZjvAQMavFQN = "end index";
        // doiddGBofivBpv, eiTaNhb and kwYW all hold the empty literal, so they start as one shared
        // instance.
        ExstgVU.doiddGBofivBpv = "";
        ExstgVU.eiTaNhb = "";
        ExstgVU.fOF = "425";
        ExstgVU.gabbWgovRIrD = "PE";
        ExstgVU.hfHLTYOG = "GPSTrackRef";
        ExstgVU.hspTVE = "admob";
        ExstgVU.jCbtCpoGIqHBvo = "m";
        // The two placeholders bind in order: log_source first, then reason. SELECT 1 only tests
        // whether a matching row exists.
        ExstgVU.jwPj = "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?";
        ExstgVU.kwYW = "";
        // SQLite rejects adding a column that already exists. This statement must therefore run
        // only once per database.
        ExstgVU.mCEkAFQMbBM = "ALTER TABLE apps ADD COLUMN daily_realtime_dcu_count INTEGER;";
        ExstgVU.mFpEaqPyvdPxdjO = " for a container view with no id";
        ExstgVU.muVcbZGtKbzx = "Pruned ";
        // Holds one %s placeholder, so it needs one argument when formatted.
        ExstgVU.nxlyBJGcdFCnkXZ = "Constraints unmet for WorkSpec %s";
        ExstgVU.nyVynNLt = "zzd";
        ExstgVU.rmhpjRvWtu = "randomAccessFile";
        ExstgVU.srqf = "\n";
        ExstgVU.udx = "measurement.lifetimevalue.max_currency_tracked";
        ExstgVU.vvGfME = "FragmentManager";
        ExstgVU.xPQo = "Instantiation type has already been set.";
        ExstgVU.zhJHmjrQHYPxBDS = "auto";
    }
}
