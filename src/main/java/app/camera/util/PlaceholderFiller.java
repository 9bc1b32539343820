/*
 * Replaces brace placeholders in a template with the scanned code, fixed app identifiers and
 * device details. A regex finds each "{...}" made of lowercase letters and underscores; text
 * between matches is copied, known names are replaced and unknown ones are kept verbatim. For
 * example "q={code}&t={Tag}" with code "42" becomes "q=42&t={Tag}", since the capital letter stops
 * {Tag} from matching.
 */
package app.camera.util;

import android.os.Build;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PlaceholderFiller {

    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{[_a-z]+\\}");

    /**
     * Random for each process: generated when the class loads, so it changes after every restart.
     */
    private static final String CLIENT_ID = UUID.randomUUID().toString();

    public static String fillPlaceholders(final String value, final String code) {
        StringBuilder result = new StringBuilder();
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(value);
        int pos = 0;
        while (matcher.find()) {
            result.append(value.substring(pos, matcher.start()));
            String replacement;
            switch (matcher.group()){
                case "{code}":
                    replacement = code;
                    break;
                case "{app_id}":
                    replacement = "com.example.barcodescanner";
                    break;
                case "{client_id}":
                    replacement = CLIENT_ID;
                    break;
                case "{app_version}":
                    replacement = "3.1.8-L";
                    break;
                case "{os_version}":
                    replacement = Build.VERSION.RELEASE;
                    break;
                case "{device_model}":
                    replacement = Build.MODEL;
                    break;
                case "{device_manufacturer}":
                    replacement = Build.MANUFACTURER;
                    break;
                default:
                    replacement = matcher.group();
                    break;
            }
            result.append(replacement);
            pos = matcher.end();
        }
        // Copies the tail after the last match, or the whole input when nothing matched.
        result.append(value.substring(pos));
        return result.toString();
    }
}
