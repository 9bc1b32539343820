/*
 * Turns text into a barcode bitmap of a requested width. QR codes are built with the qrcodegen
 * library and copied into a ZXing BitMatrix. Every other format goes through ZXing's
 * MultiFormatWriter with a zero margin, and falls back to a ZXing QR code when the writer rejects
 * the content. The renderer then finds the bounding box of the set modules and adds a margin of
 * one sixteenth of its width. It scales the modules onto a canvas so that margin is the same
 * number of pixels on every side, and isEncodable reuses the same writer and hints as a trial
 * encode.
 */
package app.camera.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.barcode.CodeFormat;
import app.barcode.EncodingInfo;
import androidx.collection.ArrayMap;
import app.format.FormatMapper;
import com.google.zxing.common.BitMatrix;
import io.nayuki.qrcodegen.QrCode;
import io.nayuki.qrcodegen.QrSegment;
import io.nayuki.qrcodegen.QrSegmentAdvanced;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.MultiFormatWriter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BarcodeRenderer {

    /**
     * Always paints a white background, so the result is an opaque RGB_565 bitmap.
     */
    public static Bitmap render(String contents, BarcodeFormat format, String encoding, int minSize) throws WriterException {
        return renderBitmap(contents, format, encoding, minSize, true);
    }

    /**
     * minSize is the exact bitmap width in pixels, and the height depends on the format actually
     * drawn. With solidBackground false the bitmap is ARGB_8888 and only black modules are
     * painted, so everything else stays transparent.
     */
    public static Bitmap renderBitmap(String contents, BarcodeFormat format, String encoding, int minSize, boolean solidBackground) throws WriterException {
        BitMatrix matrix;
        // The encoding string is parsed for every format, but only the QR path reads it.
        EncodingInfo ei = EncodingInfo.parse(encoding);
        // Tracks the format actually drawn, because the fallback below can switch it to QR_CODE;
        // the height rule switches on this value, not on the request.
        BarcodeFormat resultFormat = format;
        if (format == BarcodeFormat.QR_CODE) {
            matrix = buildQrMatrix(contents, ei);
        } else {
            MultiFormatWriter marginlessWriter = new MultiFormatWriter();
            Map hints = hints(format);
            try {
                // Zero width and height ask the writer for its smallest output, and the hints
                // remove its quiet zone.
                matrix = marginlessWriter.encode(contents, format, 0, 0, hints);
            } catch (IllegalArgumentException e) {
                // Content the format cannot hold, such as letters for EAN_13, throws
                // IllegalArgumentException. The same text is then encoded as a QR code with the
                // same hints, and a WriterException from either call reaches the caller.
                resultFormat = BarcodeFormat.QR_CODE;
                matrix = marginlessWriter.encode(contents, resultFormat, 0, 0, hints);
            }
        }
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        // Bounding box of all set modules
        int miny = height;
        // Minimums start at the far edge and maximums at 0, so the first set module sets all four
        // bounds.
        int minx = width;
        int maxx = 0;
        int maxy = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    minx = Math.min(minx, x);
                    miny = Math.min(miny, y);
                    maxx = Math.max(maxx, x);
                    maxy = Math.max(maxy, y);
                }
            }
        }
        // Box size in modules, counting both ends, so a 21-module QR code gives 21 by 21.
        int tightHeight = maxy - miny + 1;
        float tightWidth = maxx - minx + 1;
        // Worked example for a 21-module QR code at minSize 512: margin is 21/16 = 1.3125 modules,
        // doubleMargin is 2.625, and resultScale is 512/23.625, about 21.67 pixels per module.
        float margin = tightWidth / 16.0f;
        float fullWidth = minSize;
        float doubleMargin = margin * 2.0f;
        float resultScale = fullWidth / (tightWidth + doubleMargin);
        int bitmapHeight;
        switch (resultFormat) {
            case CODABAR:
            case CODE_39:
            case CODE_93:
            case CODE_128:
            case EAN_8:
            case EAN_13:
            case ITF:
            case RSS_14:
            case RSS_EXPANDED:
            case UPC_A:
            case UPC_E:
            case UPC_EAN_EXTENSION:
                // Linear barcodes get a fixed aspect ratio
                bitmapHeight = minSize * 440 / 1024;
                break;
            default: {
                // Keeps modules square: the width left between the margins is scaled to the box
                // height in proportion, then the margins are added back. In the 512 example
                // scaledMargins is about 56.9 and the height comes out at 512, giving a square
                // bitmap.
                float scaledMargins = 2.0f * resultScale * margin;
                bitmapHeight = Math.round((fullWidth - scaledMargins) * tightHeight / tightWidth + scaledMargins);
                break;
            }
        }
        // Pixels per module vertically, after setting aside the same margin in pixels as
        // horizontally. It equals resultScale when the height keeps modules square, and differs
        // for the fixed-height linear case.
        float verticalScale = (bitmapHeight - doubleMargin * resultScale) / tightHeight;
        // Given in units of the vertical scale, so after scaling the top gap is resultScale *
        // margin pixels, the same as the left gap.
        float verticalMargin = resultScale * margin / verticalScale;
        // RGB_565 has no alpha channel, so it is used only when the white fill covers the whole
        // bitmap.
        Bitmap result = Bitmap.createBitmap(minSize, bitmapHeight, solidBackground ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        Canvas sketch = new Canvas(result);
        Paint paint = new Paint();
        if (solidBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            sketch.drawRect(0.0f, 0.0f, sketch.getWidth(), sketch.getHeight(), paint);
        }
        paint.setColor(Color.BLACK);
        // Scaling before translating puts the translation in module units: module (minx, miny)
        // lands exactly at the margin, and rows or columns outside the box are shifted away.
        sketch.scale(resultScale, verticalScale);
        sketch.translate(margin - minx, verticalMargin - miny);
        // Each set module becomes a unit square in module coordinates, which the canvas scales to
        // pixels.
        for (int y = miny; y <= maxy; y++) {
            for (int x = minx; x <= maxx; x++) {
                if (matrix.get(x, y)) {
                    sketch.drawRect(x, y, x + 1, y + 1, paint);
                }
            }
        }
        return result;
    }

    /**
     * Picks a single qrcodegen segment in the first mode the whole text fits: numeric, then
     * alphanumeric, then Kanji, otherwise bytes.
     */
    private static BitMatrix buildQrMatrix(String contents, EncodingInfo encodingInfo) {
        List segments;
        // Empty text gives no segments, so encodeSegments builds a QR code that holds no data.
        if ("".equals(contents)) {
            segments = Collections.emptyList();
        } else if (QrSegment.isNumeric(contents)) {
            segments = Collections.singletonList(QrSegment.makeNumeric(contents));
        } else if (QrSegment.isAlphanumeric(contents)) {
            segments = Collections.singletonList(QrSegment.makeAlphanumeric(contents));
        } else if (QrSegmentAdvanced.isEncodableAsKanji(contents)) {
            segments = Collections.singletonList(QrSegmentAdvanced.makeKanji(contents));
        } else {
            // Bytes use the charset named in the encoding string, or UTF-8 when it names none.
            Charset charset = encodingInfo.getCharset();
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            segments = Collections.singletonList(QrSegment.makeBytes(contents.getBytes(charset)));
        }
        // The level letter comes from getEncoding: H, M and Q select HIGH, MEDIUM and QUARTILE,
        // while null or any other string keeps LOW.
        QrCode.Ecc ecLevel = QrCode.Ecc.LOW;
        if (encodingInfo.getEncoding() != null) {
            String level = encodingInfo.getEncoding();
            switch (level) {
                case "H":
                    ecLevel = QrCode.Ecc.HIGH;
                    break;
                case "M":
                    ecLevel = QrCode.Ecc.MEDIUM;
                    break;
                case "Q":
                    ecLevel = QrCode.Ecc.QUARTILE;
                    break;
                default:
                    break;
            }
        }
        // Chooses the smallest version that fits at this level; text too long for any version
        // makes qrcodegen throw, and nothing here catches it.
        QrCode qr = QrCode.encodeSegments(segments, ecLevel);
        // Copies the square module grid cell for cell, so the matrix has no quiet zone and the
        // renderer's margin is the only border.
        BitMatrix result = new BitMatrix(qr.size);
        for (int y = 0; y < qr.size; y++) {
            for (int x = 0; x < qr.size; x++) {
                if (qr.getModule(x, y)) {
                    result.set(x, y);
                }
            }
        }
        return result;
    }

    /**
     * Shared by rendering and isEncodable: every format gets a zero margin, and every format
     * except AZTEC also gets a UTF-8 character set.
     */
    private static Map hints(BarcodeFormat format) {
        Map hints = new ArrayMap();
        if (format != BarcodeFormat.AZTEC) {
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        }
        hints.put(EncodeHintType.MARGIN, "0");
        return hints;
    }

    /**
     * Answers by attempting a real encode in the mapped ZXing format and treating any exception as
     * not encodable; a null format is never encodable. Unlike rendering, there is no fallback to
     * QR here.
     */
    public static boolean isEncodable(String oneDimensionalContent, CodeFormat barcodeFormat) {
        if (barcodeFormat == null) {
            return false;
        }
        BarcodeFormat format = FormatMapper.toZxingFormat(barcodeFormat);
        MultiFormatWriter marginlessWriter = new MultiFormatWriter();
        Map hints = hints(format);
        try {
            return marginlessWriter.encode(oneDimensionalContent, format, 0, 0, hints) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
