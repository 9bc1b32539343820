package app.camera.util;

/**
 * Operations on 8-bit luminance planes stored row by row.
 */
public abstract class ImageUtils {

    /**
     * Turns a width x height plane a quarter counter-clockwise into a height x width plane, the
     * way a portrait scene lies on a back camera's sensor.
     */
    public static void rotate(byte[] src, int width, int height, byte[] dst) {
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                dst[(width - 1 - x) * height + y] = src[row + x];
            }
        }
    }

    /**
     * Undoes rotate: turns a width x height plane a quarter clockwise.
     */
    public static void rotateBack(byte[] src, int width, int height, byte[] dst) {
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                dst[x * height + (height - 1 - y)] = src[row + x];
            }
        }
    }

    /**
     * Dark becomes light: each value v becomes 255 - v.
     */
    public static void invert(byte[] src, int width, int height, byte[] dst) {
        int size = width * height;
        for (int i = 0; i < size; i++) {
            dst[i] = (byte) (255 - (src[i] & 0xFF));
        }
    }
}
