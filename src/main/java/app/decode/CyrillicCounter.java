/*
 * Counts characters from U+0410 through U+044F, the basic Cyrillic capital and small letters, in a
 * non-null string.
 */
package app.decode;

abstract class CyrillicCounter {

    static int countCyrillic(String text) {
        int count = 0;
        for (int i = text.length() - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if ('\u0410' <= c && c <= '\u044F') {
                count++;
            }
        }
        return count;
    }
}
