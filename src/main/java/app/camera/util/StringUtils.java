/*
 * A null-safe emptiness check and a joiner that drops null and empty items: join(",", ["a", null,
 * "", "b"]) gives "a,b", and an all-empty array gives "".
 */
package app.camera.util;

public abstract class StringUtils {

    public static boolean isNotEmpty(final String str) {
        return str != null && !str.isEmpty();
    }

    public static String join(final String sep, final Object[] items) {
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        for (Object item : items) {
            // Skipped items add no separator, so separators never appear twice in a row.
            if (item == null || item.toString().isEmpty()) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
            } else {
                result.append(sep);
            }
            result.append(item);
        }
        return result.toString();
    }

}
