/*
 * Joins snippets one per line after trimming them, dropping nulls and blank ones: " a ", null, " "
 * and "b" give "a" and "b" with one newline between. The result is the StringBuilder itself.
 */
package app.camera.util;

import java.util.Arrays;

public abstract class TextJoiner {

    public static CharSequence join(final Object... snippets) {
        return joinNonBlank(Arrays.asList(snippets));
    }

    public static CharSequence joinNonBlank(final Iterable<?> snippets) {
        boolean firstPart = true;
        StringBuilder result = new StringBuilder();
        for (Object next : snippets) {
            if (next == null) {
                continue;
            }
            String snippet = next.toString().trim();
            if (snippet.length() > 0) {
                if (firstPart) {
                    firstPart = false;
                } else {
                    result.append('\n');
                }
                result.append(snippet);
            }
        }
        return result;
    }
}
