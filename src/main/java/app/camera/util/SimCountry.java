/*
 * Returns the SIM's ISO country code in upper case, such as "US" for "us", or an empty string when
 * there is no telephony service.
 */
package app.camera.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public abstract class SimCountry {

    public static String getSimCountry(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null) {
            return "";
        }
        return telManager.getSimCountryIso().toUpperCase();
    }
}
