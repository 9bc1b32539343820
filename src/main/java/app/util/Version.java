/*
 * Holds a three-part version number and packs it into a single int, which comparison, equality and
 * hashing all use. Each component must lie between 0 and 255, or construction fails with
 * IllegalArgumentException. CURRENT is the version that Versions supplies.
 */
package app.util;

import ranges.IntInterval;
import support.Checks;
import support.ConstructorMarker;

public final class Version implements Comparable {
    public static final Companion Companion = new Companion(null);
    public static final Version CURRENT = Versions.currentVersion();
    private final int major;
    private final int minor;
    private final int packed;
    private final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.packed = packVersion(major, minor, patch);
    }

    // Packs the three components into one int, one byte each
    private final int packVersion(int major, int minor, int patch) {
        if (!new IntInterval(0, 255).contains(major) || !new IntInterval(0, 255).contains(minor) || !new IntInterval(0, 255).contains(patch)) {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(message.toString());
        }
        // Example: 1.9.0 packs to (1 << 16) + (9 << 8) + 0 = 65536 + 2304 = 67840.
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object other) {
        // A non-Version argument fails the cast with ClassCastException.
        return compareVersion((Version) other);
    }

    public int compareVersion(Version version) {
        Checks.checkNotNullParameter(version, "other");
        // Subtraction cannot overflow because both packed values lie between 0 and 16777215. A
        // negative result means this version is older.
        return this.packed - version.packed;
    }

    @Override
    public boolean equals(Object obj) {
        Version version;
        if (this == obj) {
            return true;
        }
        Version version2 = null;
        if (obj instanceof Version) {
            version = (Version) obj;
        } else {
            version = null;
        }
        if (version != null) {
            version2 = version;
        }
        // Only another Version with the same packed value is equal; null and other types are not.
        return version2 != null && this.packed == version2.packed;
    }

    @Override
    public int hashCode() {
        return this.packed;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
