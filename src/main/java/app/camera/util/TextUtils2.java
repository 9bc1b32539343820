/*
 * Trims, keeps only the first line and cuts it to maxLen characters plus an ellipsis: hello\nworld
 * with maxLen 3 gives hel…, and null gives an empty string.
 */
package app.camera.util;

public abstract class TextUtils2 {

    public static String truncateFirstLine(String str, int maxLen) {
        if (str == null) {
            return "";
        }
        String result = str.trim();
        int newLine = result.indexOf('\n');
        if (newLine >= 0) {
            result = result.substring(0, newLine);
        }
        if (result.length() > maxLen) {
            return result.substring(0, maxLen) + "\u2026";
        }
        return result;
    }
}
