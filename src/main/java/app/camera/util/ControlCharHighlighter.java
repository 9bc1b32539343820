/*
 * Makes invisible control characters in scanned text visible by swapping them for printable
 * symbols drawn bold in a themed color. The public method first scans with isControlChar and
 * returns the input unchanged when nothing qualifies, so plain text keeps its original object and
 * type.
 */
package app.camera.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.teacapps.barcodescanner.R;

public abstract class ControlCharHighlighter {

    public static CharSequence withControlCharHighlights(final CharSequence text, final Context context) {
        boolean controlCharsPresent = false;
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            if (isControlChar(character)) {
                controlCharsPresent = true;
                break;
            }
        }

        if (!controlCharsPresent) {
            return text;
        }
        return highlightControlChars(text, AttributeUtils.resolveAttributeData(context, R.attr.colorTextColor));
    }

    private static CharSequence highlightControlChars(final CharSequence text, final int color) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            boolean needHighlight = false;
            // Characters 0x00 to 0x1F map into the Control Pictures block by adding 0x2400, so
            // 0x1B becomes U+241B, while tab gets an arrow instead. Once this runs, newline and
            // carriage return are replaced too, although on their own they never trigger it.
            if (character <= '\u001f') {
                needHighlight = true;
                if (character == '\t') {
                    character = '\u21e5'; // '⇥'
                } else {
                    character += 0x2400;
                }
            } else if (character == '\u007f') {
                character = '\u2421'; // '␡'
                needHighlight = true;
            }

            result.append(character);
            if (needHighlight) {
                int end = result.length();
                // The span covers only the one character just appended.
                int start = end - 1;
                result.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                result.setSpan(new ForegroundColorSpan(color), start, end, 0);
            }
        }

        return result;
    }

    public static boolean isControlChar(char character) {
        // True for 0x00 to 0x1F except newline and carriage return, and for DEL (0x7F).
        return (character <= '\u001f' && character != '\n' && character != '\r') || character == '\u007f';
    }

}
