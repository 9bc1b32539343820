/*
 * Repairs text whose characters were decoded with the wrong charset. ASCII-only text returns
 * unchanged; otherwise the "ST0001" charset marker is tried first, then an EncodingDetector built
 * from configuration, and the original text is kept if both give null. Exceptions in either step
 * are logged and never reach the caller.
 */
package app.decode;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import net.galtarel.MyApp;
import net.galtarel.ui.scanner.detection.TextSanitizerException;

import org.json.JSONObject;

import app.camera.util.ConfigKey;
import app.encoding.EncodingDetector;

abstract class TextSanitizer {

    static String sanitize(Context context, String text) {
        // Only non-ASCII text can be affected by a wrong charset, so pure ASCII skips both steps.
        if (!hasNonAscii(text)) {
            return text;
        }
        String sanitizedText = fixEncoding(context, text);
        if (sanitizedText != null) {
            return sanitizedText;
        }
        sanitizedText = detectEncoding(context, text);
        return sanitizedText != null ? sanitizedText : text;
    }

    private static boolean hasNonAscii(String text) {
        for (int i = text.length() - 1; i >= 0; i--) {
            if (!TextAnalyzer.isAscii(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static String fixEncoding(Context context, String text) {
        // Texts starting with "ST0001" name their charset in the seventh character;
        // re-decode them when that yields more Cyrillic letters
        try {
            if (text.startsWith("ST0001") && text.length() > 6) {
                String correctCharset = null;
                // Any other seventh character leaves the charset null and the method returns null.
                switch (text.charAt(6)) {
                    case '1':
                        correctCharset = "windows-1251";
                        break;
                    case '2':
                        correctCharset = "UTF-8";
                        break;
                    case '3':
                        correctCharset = "KOI8-R";
                        break;
                }
                if (correctCharset != null) {
                    // ISO-8859-1 turns each character up to U+00FF back into one byte, which is
                    // then decoded with the named charset.
                    String correctText = new String(text.getBytes(StandardCharsets.ISO_8859_1), correctCharset);
                    int correctCount = CyrillicCounter.countCyrillic(correctText);
                    // The re-decoded text must gain Cyrillic letters; 0 before and 5 after is
                    // accepted, equal counts fall through to the detector.
                    if (correctCount > 0 && correctCount > CyrillicCounter.countCyrillic(text)) {
                        MyApp.trackEventWithValue(context, "encoding_rbt", correctCharset);
                        return correctText;
                    }
                }
            }
        } catch (Exception ex) {
            MyApp.logException(new TextSanitizerException(ex));
        }
        return null;
    }

    private static String detectEncoding(Context context, String text) {
        try {
            // The configuration string is parsed on every call; malformed JSON is logged and gives
            // null, so sanitize keeps the original text.
            String value = ConfigKey.ENCODING_DETECTOR.getString();
            JSONObject json = new JSONObject(value);
            return new EncodingDetector(json).detect(context, text);
        } catch (Exception e) {
            MyApp.logException(new TextSanitizerException(e));
            return null;
        }
    }
}
