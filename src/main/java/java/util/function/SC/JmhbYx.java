package java.util.function.SC;

/**
 * Text values set in the static block. The fields are not final, so any class can reassign them
 * for the whole process.
 */
public class JmhbYx {
    public static String CtInilkTx;
    public static String EblMYjgq;
    public static String IJaGLFUGwPXy;
    public static String IRHg;
    public static String IbV;
    public static String LFihhlMbHWw;
    public static String QRoCQ;
    public static String QXJSqXZkECJS;
    public static String SNqvGPYYN;
    public static String SasEJKscEwjGc;
    public static String SkpQkTJvdGRhG;
    public static String VkFxPbdq;
    public static String VlrL;
    public static String WXq;
    public static String XKRTjAvVCg;
    public static String XjkNDDJJFUaIkIJ;
    public static String YCPvkmlwltqbmFg;
    public static String ZHuEGGwuL;
    public static String aFVnF;
    public static String bNNyADZOGvvxSGf;
    public static String cokaEYfhlNyJA;
    public static String fShvaAihwHoAU;
    public static String gkqVolHfSSIIAJ;
    public static String gttIybeFCECAy;
    public static String gxguWta;
    public static String hKa;
    public static String hVgHGljp;
    public static String hXz;
    public static String nvfNBXjbMBdrLw;
    public static String pDIKgpiZtCSH;
    public static String pPb;
    public static String pkSApAvLAgERmtu;
    public static String rGrV;
    public static String sWhNwMJfz;
    public static String sysCfuEcQSqj;
    public static String urscuGE;
    public static String vxVTjcKqH;
    public static String xOhzAzeC;
    public static String xVzkBQeKtF;
    public static String yCaXboUWOtgilpW;

    static {
        JmhbYx.CtInilkTx = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener";
        JmhbYx.EblMYjgq = "view";
        JmhbYx.IJaGLFUGwPXy = "EXTRA_DESCRIPTORS";
        JmhbYx.IRHg = "b";
        JmhbYx.IbV = "HN";
        JmhbYx.LFihhlMbHWw = " is not a valid TabIndicatorAnimationMode";
        JmhbYx.QRoCQ = "zzg";
        JmhbYx.QXJSqXZkECJS = "GmsClient";
        // Ends mid-sentence with a space, so the rest of the message is appended after it.
        JmhbYx.SNqvGPYYN = "An error has occurred when initializing the try-with-resources desuguring strategy. The default strategy ";
        JmhbYx.SasEJKscEwjGc = "zze";
        JmhbYx.SkpQkTJvdGRhG = "Could not invoke setEpicenterBounds on PopupWindow";
        JmhbYx.VkFxPbdq = "gads:preload_ad_retry_max:times";
        // SasEJKscEwjGc and VlrL hold the same literal "zze" and start as the same interned
        // String.
        JmhbYx.VlrL = "zze";
        JmhbYx.WXq = "impl";
        JmhbYx.XKRTjAvVCg = "cause";
        JmhbYx.XjkNDDJJFUaIkIJ = "android.intent.action.SEND";
        JmhbYx.YCPvkmlwltqbmFg = "com.google.android.gms.maps.internal.ICreator";
        JmhbYx.ZHuEGGwuL = "UNKNOWN";
        JmhbYx.aFVnF = " #009 Class mismatch: ";
        JmhbYx.bNNyADZOGvvxSGf = "zztu";
        JmhbYx.cokaEYfhlNyJA = "EDGE";
        // The value is appended after the space. For example, -3 gives "negative size: -3".
        JmhbYx.fShvaAihwHoAU = "negative size: ";
        JmhbYx.gkqVolHfSSIIAJ = ". ";
        JmhbYx.gttIybeFCECAy = "Network error occurred. Please retry request later.";
        JmhbYx.gxguWta = "data";
        JmhbYx.hKa = "event_filters";
        JmhbYx.hVgHGljp = "storage";
        JmhbYx.hXz = "zzj";
        // Same literal as XjkNDDJJFUaIkIJ, so both fields start as one shared instance.
        JmhbYx.nvfNBXjbMBdrLw = "android.intent.action.SEND";
        // The trailing dot lets a simple class name be appended to form a full name, for example
        // "android.view." + "View".
        JmhbYx.pDIKgpiZtCSH = "android.view.";
        JmhbYx.pPb = "gads:rewarded:ssv_options_holder_holder:enabled";
        JmhbYx.pkSApAvLAgERmtu = "queue";
        JmhbYx.rGrV = ":";
        JmhbYx.sWhNwMJfz = "AE";
        JmhbYx.sysCfuEcQSqj = "raw_events";
        JmhbYx.urscuGE = "TypefaceCompatUtil";
        JmhbYx.vxVTjcKqH = "com.google.android.gms.ads.internal.client.IAdMetadataListener";
        JmhbYx.xOhzAzeC = "gads:continue_on_process_response:enabled";
        JmhbYx.xVzkBQeKtF = "GmsClientSupervisor";
        JmhbYx.yCaXboUWOtgilpW = "name";
    }
}
