/*
 * Decodes barcodes with ZXing, either from a luminance plane or from a set of bitmap variants. The
 * constructor turns the wanted formats into the MultiFormatReader's list of possible formats. When
 * MaxiCode is wanted, it also creates a separate MaxiCode reader, which decode tries only after
 * the main reader fails. Each public decode tries its images in a fixed order and stops at the
 * first hit, and the rotated images are tried only when a linear format is wanted. A hit becomes a
 * ScanResult whose bounds are fractions of the upright image.
 */
package app.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import app.barcode.CodeFormat;
import app.barcode.EncodingInfo;
import app.decode.Decoder;
import app.decode.DecoderFactory;
import app.decode.ImageVariants;
import app.decode.PlanarImage;
import app.decode.ScanResult;
import app.format.FormatMapper;
import app.maxicode.MaxiCodeReader;

/**
 * Decodes with ZXing the formats it is set up for; MaxiCode goes through the app's own reader.
 */
public class ZxingDecoder implements Decoder {

    private static final String SOURCE = "zxing";

    private final Context context;
    /**
     * One reader is reused for every image, and decode resets it after each attempt so that no
     * state carries over to the next image.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Reader maxiCodeReader;
    private final boolean oneDimensional;

    public ZxingDecoder(Context context, EnumSet<CodeFormat> formats) {
        this.context = context.getApplicationContext();
        List<BarcodeFormat> zxingFormats = new ArrayList<>();
        boolean linear = false;
        for (CodeFormat format : formats) {
            BarcodeFormat zxingFormat = FormatMapper.toZxingFormat(format);
            // MaxiCode stays out of the hint list even when it maps to a ZXing format, and a
            // format with no mapping is dropped.
            if (zxingFormat != null && format != CodeFormat.MAXICODE) {
                zxingFormats.add(zxingFormat);
            }
            // Any one linear or checksum-digit format sets the flag, and that flag turns on the
            // rotated attempts.
            linear |= format.hasChecksumDigit() || format == CodeFormat.CODE_39 || format == CodeFormat.CODE_93
                    || format == CodeFormat.CODE_128 || format == CodeFormat.CODABAR || format == CodeFormat.ITF
                    || format == CodeFormat.RSS_14 || format == CodeFormat.RSS_EXPANDED;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, zxingFormats);
        // The hints are set only once, so reading a different set of formats needs a new decoder.
        reader.setHints(hints);
        maxiCodeReader = formats.contains(CodeFormat.MAXICODE) ? new MaxiCodeReader() : null;
        oneDimensional = linear;
    }

    @SuppressWarnings("unchecked")
    public ZxingDecoder(Context context, JSONObject settings) {
        this(context, DecoderFactory.parseFormats(settings));
    }

    private Result decode(LuminanceSource source) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // not found in this image
        } finally {
            reader.reset();
        }
        if (maxiCodeReader != null) {
            try {
                // The MaxiCode reader gets the same binarized bitmap that the main reader just
                // failed on.
                return maxiCodeReader.decode(bitmap);
            } catch (ReaderException e) {
                // not found either
            }
        }
        return null;
    }

    /**
     * Bounds of the result points as fractions of the image; a result with no points covers the
     * whole image. A hit in the rotated image is turned back into the upright one.
     */
    private ScanResult toScanResult(Result result, int width, int height, boolean rotated) {
        RectF bounds = new RectF(1f, 1f, 0f, 0f);
        ResultPoint[] points = result.getResultPoints();
        if (points == null || points.length == 0) {
            bounds.set(0f, 0f, 1f, 1f);
        } else {
            for (ResultPoint point : points) {
                if (point == null) continue;
                float x = point.getX() / width;
                float y = point.getY() / height;
                if (rotated) {
                    float upright = x;
                    // This turns rotated coordinates upright: a point at (0.2, 0.9) in the rotated
                    // image becomes (0.1, 0.2). The width and height used here are those of the
                    // rotated image.
                    x = 1f - y;
                    y = upright;
                }
                bounds.union(x, y);
            }
        }
        EncodingInfo encodingInfo = new EncodingInfo();
        Object ecLevel = result.getResultMetadata() != null
                ? result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL) : null;
        // The encoding is filled in only when the result's metadata carries an error-correction
        // level; otherwise EncodingInfo is passed on without it.
        if (ecLevel != null) {
            encodingInfo.setEncoding(ecLevel.toString());
        }
        // This needs a CodeFormat constant with the same name as each ZXing format, because
        // valueOf throws IllegalArgumentException for a name it lacks.
        CodeFormat format = CodeFormat.valueOf(result.getBarcodeFormat().name());
        return new ScanResult(context, format, result.getText(), result.getRawBytes(), bounds, SOURCE, encodingInfo.toJson());
    }

    private ScanResult decodePlane(byte[] plane, int width, int height, boolean rotated) {
        // Reads the whole plane as width-by-height luma bytes, with no crop and no mirroring.
        Result result = decode(new PlanarYUVLuminanceSource(plane, width, height, 0, 0, width, height, false));
        return result != null ? toScanResult(result, width, height, rotated) : null;
    }

    @Override
    public ScanResult decodeLuminance(PlanarImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        ScanResult result = decodePlane(image.getLuma(), width, height, false);
        if (result == null && oneDimensional) {
            // Linear codes are only read across their bars, so they also get a turned image.
            result = decodePlane(image.getRotated(), height, width, true);
        }
        if (result == null) {
            // The inverted plane is tried last, so at most three decodes run for each frame.
            result = decodePlane(image.getInverted(), width, height, false);
        }
        return result;
    }

    private ScanResult decodeBitmap(Bitmap bitmap, boolean rotated) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the whole bitmap into packed ARGB ints, which is the input RGBLuminanceSource
        // takes.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result = decode(new RGBLuminanceSource(width, height, pixels));
        return result != null ? toScanResult(result, width, height, rotated) : null;
    }

    @Override
    public ScanResult decodeBitmap(ImageVariants variants) {
        // The order is original, rotated, inverted, then rotated inverted. The two rotated tries
        // run only for linear formats, so a set with no linear format makes at most two attempts.
        ScanResult result = decodeBitmap(variants.getOriginal(), false);
        if (result == null && oneDimensional) {
            result = decodeBitmap(variants.getRotated(), true);
        }
        if (result == null) {
            result = decodeBitmap(variants.getInverted(), false);
        }
        if (result == null && oneDimensional) {
            result = decodeBitmap(variants.getRotatedInverted(), true);
        }
        return result;
    }

    @Override
    public void close() {
        // Only the reader's state is cleared here; the MaxiCode reader is not touched.
        reader.reset();
    }
}
