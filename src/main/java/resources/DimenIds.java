/*
 * Named integer constants for large, medium and small sizes, referenced statically.
 */
package resources;

public abstract class DimenIds {

    public static final int sizeLarge = 0x7f0700b8;
    public static final int sizeMedium = 0x7f0700b9;
    public static final int sizeSmall = 0x7f0700ba;
}
