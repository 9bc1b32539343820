package net.galtarel.ui.country;

import android.content.Context;

import java.util.Locale;

import app.camera.util.LocaleUtils;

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
        return new Locale("", isoCode).getDisplayCountry(LocaleUtils.getLocale(context));
    }
}
