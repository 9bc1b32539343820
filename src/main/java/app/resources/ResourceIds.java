/*
 * Declares three integer resource identifiers as compile-time constants.
 */
package app.resources;

// Raw resource identifiers.
public abstract class ResourceIds {
    public static final int firstId = 2131952205;
    public static final int secondId = 2131952217;
    public static final int thirdId = 2131952218;
}
