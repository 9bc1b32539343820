/*
 * Reads barcodes with the Play services Vision detector, built once for all formats. Whether the
 * detector is operational is checked only at construction. If it is not, every decode and close
 * call goes to a ZXing decoder built from the same settings. Both decode paths end in detect,
 * which keeps the first barcode found and scales its box to fractions of the image. Luminance
 * frames are first widened into a gray ARGB bitmap before they reach detect.
 */
package app.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import org.json.JSONObject;

import app.barcode.CodeFormat;
import app.decode.Decoder;
import app.decode.ImageVariants;
import app.decode.PlanarImage;
import app.decode.ScanResult;
import app.zxing.ZxingDecoder;

/**
 * The Play services barcode engine. Where it is not operational on the device, ZXing decodes the
 * same formats instead.
 */
public class VisionDecoder implements Decoder {

    private static final String SOURCE = "android-vision";

    private final Context context;
    private final BarcodeDetector detector;
    private final Decoder fallback;

    public VisionDecoder(Context context, JSONObject settings) {
        this.context = context.getApplicationContext();
        this.detector = new BarcodeDetector.Builder(this.context).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        // This choice is made once here, so a detector that becomes operational later is still
        // bypassed.
        this.fallback = detector.isOperational() ? null : new ZxingDecoder(context, settings);
    }

    private ScanResult detect(Bitmap bitmap) {
        SparseArray<Barcode> barcodes = detector.detect(new Frame.Builder().setBitmap(bitmap).build());
        if (barcodes.size() == 0) {
            return null;
        }
        // Only one barcode is reported, even when the detector finds several.
        Barcode barcode = barcodes.valueAt(0);
        RectF bounds = new RectF(barcode.getBoundingBox());
        // Pixel edges become fractions: a box from x 100 to 300 in a 400-pixel-wide bitmap gives
        // 0.25 to 0.75.
        bounds.left /= bitmap.getWidth();
        bounds.right /= bitmap.getWidth();
        bounds.top /= bitmap.getHeight();
        bounds.bottom /= bitmap.getHeight();
        return new ScanResult(context, CodeFormat.OTHER, barcode.rawValue, null, bounds, SOURCE, null);
    }

    @Override
    public ScanResult decodeBitmap(ImageVariants variants) {
        return fallback != null ? fallback.decodeBitmap(variants) : detect(variants.getOriginal());
    }

    @Override
    public ScanResult decodeLuminance(PlanarImage image) {
        if (fallback != null) {
            return fallback.decodeLuminance(image);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luma = image.getLuma();
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Java bytes are signed, so the mask turns a luma of -56 into 200, and the pixel
            // becomes the opaque gray 0xFFC8C8C8.
            int y = luma[i] & 0xFF;
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        return detect(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void close() throws java.io.IOException {
        detector.release();
        if (fallback != null) {
            fallback.close();
        }
    }
}
