/*
 * Supplies 1.9.0, the value that Version.CURRENT is set from.
 */
package app.util;

final class Versions {
    public static final Versions INSTANCE = new Versions();

    private Versions() {
    }

    public static final Version currentVersion() {
        return new Version(1, 9, 0);
    }
}
