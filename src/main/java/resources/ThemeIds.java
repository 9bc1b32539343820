/*
 * A single named integer constant for the theme style, referenced statically.
 */
package resources;

public abstract class ThemeIds {

    public static final int themeStyle = 0x7f0403ee;
}
