/*
 * Decodes a MaxiCode symbol from a binarized image. It resamples the bounding box of the black
 * pixels into the fixed 30-by-33 module grid and hands that grid to the ZXing MaxiCode decoder.
 * The decoded text and raw bytes become a Result tagged MAXICODE, with no result points, and the
 * error-correction level is added as metadata when the decoder reports one. The reader keeps no
 * per-call state, so reset has nothing to clear.
 */
package app.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

    /**
     * One shared empty array, because the reader does not report where the symbol lies in the
     * image.
     */
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    // Samples the 30x33 MaxiCode grid, shifting odd rows by half a module
    private static BitMatrix extractMatrix(BitMatrix image) throws NotFoundException {
        int[] rect = image.getEnclosingRectangle();
        if (rect != null) {
            int left = rect[0];
            int top = rect[1];
            int width = rect[2];
            int height = rect[3];
            BitMatrix bits = new BitMatrix(30, 33);
            for (int y = 0; y < 33; y++) {
                // Each grid row is sampled at the middle of its band. For a height of 66, row y
                // maps to (33 + 66y) / 33 = 1 + 2y pixels below the top, and min keeps the last
                // row inside the box.
                int row = Math.min(((height / 2) + (y * height)) / 33, height - 1) + top;
                for (int x = 0; x < 30; x++) {
                    // Odd rows sample half a module further right than even rows. For a width of
                    // 60, x = 0 samples column (0 + 30 + 0) / 30 = 1 on even rows and (0 + 30 +
                    // 30) / 30 = 2 on odd rows.
                    int column = Math.min((x * width + width / 2 + (y & 1) * width / 2) / 30, width - 1);
                    if (image.get(left + column, row)) {
                        bits.set(x, y);
                    }
                }
            }
            return bits;
        }
        // Reached when the image yields no enclosing rectangle, so there is no area to sample.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map map) throws ChecksumException, FormatException, NotFoundException {
        BitMatrix extractMatrix = extractMatrix(image.getBlackMatrix());
        Decoder maxiDecoder = this.decoder;
        // The caller's hints map is passed through unchanged; decode(image) passes null.
        DecoderResult decodeResult = maxiDecoder.decode(extractMatrix, map);
        Result result = new Result(decodeResult.getText(), decodeResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decodeResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
    }
}
