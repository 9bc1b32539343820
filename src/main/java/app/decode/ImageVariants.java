/*
 * Holds one original bitmap and lazily builds inverted, rotated and rotated-inverted copies,
 * caching each, so every decoder in a scan reuses the same derived images. recycle frees only the
 * derived bitmaps; the original stays with whoever supplied it.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageVariants {

    private Bitmap original;
    private Bitmap rotated;
    private Bitmap inverted;
    private Bitmap rotatedInverted;

    ImageVariants(Bitmap original) {
        this.original = original;
    }

    /**
     * Rotates by -90 degrees into a new bitmap, so its width and height are swapped relative to
     * the input.
     */
    private static Bitmap rotate(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    public Bitmap getOriginal() {
        return original;
    }

    public Bitmap getInverted() {
        if (inverted == null) {
            // A mutable ARGB_8888 copy is needed because setPixels writes into it.
            inverted = original.copy(Bitmap.Config.ARGB_8888, true);
            int width = inverted.getWidth();
            int height = inverted.getHeight();
            int[] pixels = new int[width * height];
            inverted.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0, length = pixels.length; i < length; i++) {
                // XOR flips each RGB channel; 0xFF102030 becomes 0xFFEFDFCF with alpha untouched.
                pixels[i] ^= 0x00FFFFFF; // invert colors, keep alpha
            }
            inverted.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return inverted;
    }

    public Bitmap getRotated() {
        if (rotated == null) {
            rotated = rotate(original);
        }
        return rotated;
    }

    public Bitmap getRotatedInverted() {
        if (rotatedInverted == null) {
            // Built from the cached inverted bitmap, so the inversion is computed once and shared
            // with getInverted.
            rotatedInverted = rotate(getInverted());
        }
        return rotatedInverted;
    }

    void recycle() {
        // The original is left out, so recycle never frees the caller's bitmap.
        for (Bitmap bitmap : new Bitmap[]{inverted, rotated, rotatedInverted}) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
