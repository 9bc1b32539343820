package app.encoding;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.decode.TextAnalyzer;
import net.galtarel.MyApp;

/**
 * Repairs text whose bytes were read as Latin-1 although they were in another charset. The config
 * names the charsets to try ("charsets") and how many letters of a non-Latin script a repair must
 * yield ("minLetters", 3 by default). A candidate wins when every non-ASCII character of it is
 * such a letter.
 */
public class EncodingDetector {

    private static final CharMatcher[] SCRIPT_LETTERS = {c -> c > '\u024F' && Character.isLetter(c)};

    private final JSONArray charsets;
    private final int minLetters;

    public EncodingDetector(JSONObject config) {
        JSONArray names = config.optJSONArray("charsets");
        this.charsets = names != null ? names : new JSONArray();
        this.minLetters = config.optInt("minLetters", 3);
    }

    /**
     * The repaired text, or null when no charset gives a clean one.
     */
    public String detect(Context context, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return null; // not Latin-1 decoded bytes
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < charsets.length(); i++) {
            String name = charsets.optString(i);
            if (!Charset.isSupported(name)) continue;
            String candidate = new String(bytes, Charset.forName(name));
            TextAnalyzer.Stats stats = TextAnalyzer.analyze(candidate, SCRIPT_LETTERS);
            if (stats.matchCount >= minLetters && stats.nonAsciiCount == 0) {
                MyApp.trackEventWithValue(context, "encoding_detected", name);
                return candidate;
            }
        }
        return null;
    }
}
