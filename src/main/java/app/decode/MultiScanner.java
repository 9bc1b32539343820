/*
 * Runs the configured decoders in order against one image and returns the first non-null result;
 * later decoders are not tried once one succeeds. Bitmap scans share an ImageVariants cache and
 * luminance scans a pooled PlanarImage, each released after the loop. release closes every decoder
 * and empties the list.
 */
package app.decode;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class MultiScanner {

    private final ArrayList decoders;

    /**
     * The factory returns a raw ArrayList, hence the suppressed unchecked warning.
     */
    @SuppressWarnings("unchecked")
    public MultiScanner(Context context) {
        this.decoders = DecoderFactory.createDecoders(context);
    }

    public ScanResult scanBitmap(Bitmap originalBitmap) {
        ScanResult best = null;
        ImageVariants variants = new ImageVariants(originalBitmap);
        for (Object obj : decoders) {
            Decoder decoder = (Decoder) obj;
            // Overwritten on each pass, so the method returns null when every decoder fails.
            best = decoder.decodeBitmap(variants);
            if (best != null) {
                break;
            }
        }
        variants.recycle();
        return best;
    }

    public ScanResult scanLuminance(byte[] data, int frameWidth, int frameHeight, boolean isRotated, int frameSize) {
        ScanResult best = null;
        // The image comes from a single shared slot, so it stays in use until returnToPool below.
        PlanarImage image = PlanarImage.obtain(data, frameWidth, frameHeight, isRotated, frameSize);
        for (Object obj : decoders) {
            Decoder decoder = (Decoder) obj;
            best = decoder.decodeLuminance(image);
            if (best != null) {
                break;
            }
        }
        // Handed back only after every decoder has finished reading its buffers.
        image.returnToPool();
        return best;
    }

    public void release() {
        DecoderFactory.closeAll(decoders);
    }
}
