package androidx.work.impl.vjh;

/**
 * These are shared text fields. All of them are public, static and mutable, and other code reads
 * them by name.
 */
public class GcDxblh {
    public static String AJSVwbQxN = "index";
    public static String CjSZLhLSZrOJu = "UploadController is not initialized";
    public static String CtymbX = "registry";
    /**
     * This prefix opens a square bracket that it does not close.
     */
    public static String EouAtoml = "remaining delay=[";
    public static String FkPxyMiV = "zzg";
    public static String FvdMNwkBhZuw = "kotlin";
    public static String HVkJQCXOp = "AM";
    public static String Ium = "GB";
    public static String Jen = "[sgtm] Sending sgtm batches available notification to app";
    public static String JvCwtUvMXuQ = "/";
    public static String KLdRUKntP = "[sgtm] Failed to get upload batches; not connected to service";
    public static String Kjbx = "systemfont";
    /**
     * The three %s slots are filled in argument order. Fewer arguments than slots makes
     * String.format throw MissingFormatArgumentException, and extra arguments are ignored.
     */
    public static String LYDmtFBLeGkfPlx = "%s (%s) must be less than size (%s)";
    public static String PlNttbmzTVegKc = "Could not call onAdImpression since setOverrideImpressionRecording is not set to true";
    /**
     * This holds the four-letter text null, not a null reference, so it can be printed or compared
     * without a null check.
     */
    public static String SzSOaLJbENOl = "null";
    public static String TAmvgZf = "3931";
    public static String UNPZb = "POST";
    public static String USbyQhZLnQV = "a";
    public static String UtZBsa = "ad_storage";
    public static String WQAFNkFKGSAT = "EL_SALVADOR";
    public static String WpxtqeJZ = "";
    public static String YcqhKEkQsYzOuy = "SMS:";
    public static String Zac = "}";
    public static String Zco = "=";
    /**
     * The charset parameter tells the receiver to decode the form-encoded body as UTF-8.
     */
    public static String ZqZFl = "application/x-www-form-urlencoded;charset=UTF-8";
    public static String aJn = " not found. Known fields are ";
    public static String afULUL = "AN";
    public static String dCaPBNqXebW = " is not an active fragment of FragmentManager ";
    public static String dSFKdNtmD = "Error updating raw event. appId";
    public static String dezPjNwHDXhjN = "Could not retrieve response code from HttpUrlConnection.";
    public static String dwEt = "gads:recursive:adapter_response_info:enabled";
    public static String eOHmD = "data=[";
    public static String ekVIgPde = "daily_registered_triggers_count";
    public static String frOfQDDqjeovYQ = "GROUP";
    public static String iJdRvDvUewpzC = "buffer.toString()";
    public static String jUZbLzHPHOgbdp = "No factory is available for message type: ";
    public static String kPoiTICWV = ", eventUptimeMs=";
    public static String kyPYj = "LARGE_ANIMALS";
    public static String lGpIkaaoXExhqa = "Failed to get conditional properties; not connected to service";
    public static String mrBhfIDIwqytsm = "android:visibility:screenLocation";
    public static String qRnB = "key";
    public static String rSZYeGfgcq = "Must not be called on GoogleApiHandler thread.";
    public static String sFSmP = "measurement.upload.max_bundle_size";
    public static String tMOtjAbJcrhQn = "CURRENT_MONTH_KEY";
    public static String tanRg = "observeForever";
    public static String tsEkfPfN = "many_scans";
    public static String uPPkYjCT = "CODENAME";
    public static String vIU = "FirebaseRemoteConfig";
    public static String vkNdOgdsVgdgcP = "";
    public static String vwYZm = "obfuscatedIdentifier";
    public static String wxoPNvaSrvJcZhd = "configure_app_assets";
    public static String yaqYKF = "TypefaceCompatApi24Impl";
    public static String zTXKRbGnZUOHI = "Index overflow has happened.";
}
