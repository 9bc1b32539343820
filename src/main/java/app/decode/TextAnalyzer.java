/*
 * Scans a string once, counting characters any matcher accepts, the longest run of consecutive
 * accepted characters, and non-ASCII characters none accepts. With a matcher for digits, "ab12é3"
 * gives 3 matches, a longest run of 2 and 1 non-ASCII character.
 */
package app.decode;

import app.encoding.CharMatcher;

public abstract class TextAnalyzer {

    public static Stats analyze(String text, CharMatcher[] matchers) {
        int length = text.length();
        int matchCount = 0;
        int longestRun = 0;
        int currentRun = 0;
        int nonAscii = 0;
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (matchesAny(matchers, c)) {
                matchCount++;
                currentRun++;
            } else {
                // Each unmatched character closes the current run before it resets.
                longestRun = Math.max(longestRun, currentRun);
                // Non-ASCII characters are counted only when no matcher accepts them.
                if (!isAscii(c)) {
                    nonAscii++;
                }
                currentRun = 0;
            }
        }
        // Covers a run that reaches the end of the string with no unmatched character after it.
        longestRun = Math.max(longestRun, currentRun);
        return new Stats(matchCount, longestRun, nonAscii);
    }

    private static boolean matchesAny(CharMatcher[] matchers, char c) {
        for (CharMatcher matcher : matchers) {
            if (matcher.matches(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes an int so a char widens into it; 0 through 127 inclusive count as ASCII.
     */
    static boolean isAscii(int c) {
        return 0 <= c && c <= 127;
    }

    public static class Stats {
        public final int matchCount;
        public final int longestRun;
        public final int nonAsciiCount;

        Stats(int matchCount, int longestRun, int nonAsciiCount) {
            this.matchCount = matchCount;
            this.longestRun = longestRun;
            this.nonAsciiCount = nonAsciiCount;
        }
    }
}
