/*
 * Keeps one process-wide flashlight on/off flag that starts off and is flipped by toggle.
 */
package app.ui.fragment;

public abstract class FlashlightToggle {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void toggle() {
        enabled = !enabled;
    }
}
