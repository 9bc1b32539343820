package net.galtarel.ui.country;

import android.content.Context;

import java.util.Locale;

/**
 * Country names in the language of the device.
 */
public final class CountryUtils {

    private CountryUtils() {
    }

    /**
     * The name for an ISO 3166 code; "" for none.
     */
    public static String getCountryNameForCode(Context context, String isoCode) {
        if (isoCode == null || isoCode.isEmpty()) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new Locale("", isoCode).getDisplayCountry(locale);
    }
}
