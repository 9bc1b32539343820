package app.encoding;

/**
 * Accepts the characters of one kind, e.g. the letters of one script.
 */
public interface CharMatcher {

    boolean matches(char c);
}
