/*
 * Picks a localized string from a JSON object keyed by locale, trying "language-COUNTRY", then the
 * language, then "*"; for German in Austria the keys are "de-AT", "de" and "*".
 */
package app.camera.util;

import android.content.Context;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocalizedJson {

    public static String pickLocalized(final Context context, final JSONObject object) {
        if (object == null) {
            return null;
        }

        Locale locale = LocaleUtils.getLocale(context);
        String language = locale.getLanguage();
        String country = locale.getCountry();

        String value = object.optString(language + "-" + country, "");
        if (value.isEmpty()) { value = object.optString(language, ""); }
        if (value.isEmpty()) { value = object.optString("*", ""); }
        // The chosen value is trimmed, and a blank result becomes null, so callers need only one
        // check.
        value = value.trim();
        if (value.isEmpty()) { value = null; }
        return value;
    }

    public static String localizedText(Context context, ConfigKey key) throws JSONException {
        // Throws JSONException when the config value is not a JSON object.
        JSONObject object = new JSONObject(key.getString());
        return pickLocalized(context, object);
    }

}
