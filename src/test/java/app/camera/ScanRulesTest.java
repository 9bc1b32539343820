/*
 * Covers scanning rules that need no camera. It decodes a MaxiCode drawn below a blank band,
 * confirms linear codes by repeated reads, maps a scan area in screen fractions to sensor pixels
 * per rotation, and builds the decoder list from the engine configuration.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.barcode.CodeFormat;
import app.camera.util.ConfigKey;
import app.decode.DecoderFactory;
import app.decode.ScanResult;
import app.vision.VisionDecoder;
import app.zxing.ZxingDecoder;

@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    private static ScanResult result(CodeFormat format, String text) {
        return new ScanResult(RuntimeEnvironment.getApplication(), format, text, null, new RectF(0, 0, 1, 1), "test", "");
    }

    /**
     * A MaxiCode symbol (mode 4, code set A) with its Reed-Solomon words, drawn with 10 px modules,
     * odd rows shifted by half a module, below a blank band of the given height.
     */
    private static com.google.zxing.BinaryBitmap maxiCode(String text, int top) throws Exception {
        // There are 144 codewords in total: 10 primary data, 10 primary check, 84 secondary data
        // and 40 secondary check.
        int[] codewords = new int[144];
        int[] data = new int[94];
        java.util.Arrays.fill(data, 33); // pad
        data[0] = 4;
        // Code set A maps A to 1, so HELLO becomes 8, 5, 12, 12, 15 after the mode word; more than
        // 93 letters would overflow data.
        for (int i = 0; i < text.length(); i++) data[1 + i] = text.charAt(i) - 'A' + 1;
        System.arraycopy(data, 0, codewords, 0, 10);
        System.arraycopy(data, 10, codewords, 20, 84);
        com.google.zxing.common.reedsolomon.ReedSolomonEncoder encoder =
                new com.google.zxing.common.reedsolomon.ReedSolomonEncoder(com.google.zxing.common.reedsolomon.GenericGF.MAXICODE_FIELD_64);
        int[] primary = java.util.Arrays.copyOf(codewords, 20);
        // The encoder writes the 10 check words into the trailing zero slots of the 20-word copy.
        encoder.encode(primary, 10);
        System.arraycopy(primary, 10, codewords, 10, 10);
        // The secondary words split by parity into two interleaved halves of 42 data and 20 check
        // words each; the last check lands at 104 + 2·19 + 1 = 143.
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            for (int j = 0; j < 42; j++) half[j] = codewords[20 + 2 * j + parity];
            encoder.encode(half, 20);
            for (int j = 0; j < 20; j++) codewords[104 + 2 * j + parity] = half[42 + j];
        }
        // ZXing keeps its module-to-bit table private, so it is read by reflection; it holds 33
        // rows of 30 modules, and modules with negative entries stay white.
        java.lang.reflect.Field layout = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        layout.setAccessible(true);
        int[][] bitnr = (int[][]) layout.get(null);
        int[] pixels = new int[320 * (top + 340)];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // Bits are taken six per codeword, most significant first: bit 3 is bit 2 of word
                // 0, which is set because the mode word 4 is 000100.
                if (bit >= 0 && (codewords[bit / 6] >> (5 - bit % 6) & 1) != 0) {
                    // Each dark module fills a 10 by 10 block, and odd rows move 5 px right; the
                    // widest x, 5 + 290 + 5 + 9 = 309, stays inside 320.
                    for (int p = 0; p < 100; p++) pixels[(top + y * 10 + p / 10) * 320 + 5 + x * 10 + (y & 1) * 5 + p % 10] = 0xFF000000;
                }
            }
        }
        return new com.google.zxing.BinaryBitmap(new com.google.zxing.common.GlobalHistogramBinarizer(
                new com.google.zxing.RGBLuminanceSource(320, top + 340, pixels)));
    }

    @Test
    public void maxiCodeBelowThePictureTopIsRead() throws Exception {
        assertEquals("HELLO", new app.maxicode.MaxiCodeReader().decode(maxiCode("HELLO", 100)).getText());
    }

    @Test
    public void linearCodesNeedTheSameReadTwiceTwoDimensionalOnce() {
        // ResultFilter keeps the previous read, so these calls depend on their order: the same EAN
        // text is confirmed on its second read in a row, and the same text in another format
        // starts over.
        assertTrue(ResultFilter.isConfirmed(result(CodeFormat.QR_CODE, "qr")));
        assertFalse(ResultFilter.isConfirmed(result(CodeFormat.EAN_13, "4006381333931")));
        assertFalse(ResultFilter.isConfirmed(result(CodeFormat.EAN_13, "4006381333948")));
        assertTrue(ResultFilter.isConfirmed(result(CodeFormat.EAN_13, "4006381333948")));
        assertFalse(ResultFilter.isConfirmed(result(CodeFormat.CODE_128, "4006381333948")));
        assertFalse(ResultFilter.isConfirmed(null));
    }

    @Test
    public void scanAreaMapsToSensorPixelsByRotation() {
        RectF area = new RectF(0.25f, 0.1f, 0.75f, 0.5f);
        // At 90° the x fractions scale by 1280 (0.25 → 320, 0.75 → 960) and the y fractions by 720
        // (0.1 → 72, 0.5 → 360).
        assertEquals(new Rect(320, 72, 960, 360), RectMapper.mapRect(1280, 720, false, area, 90));
        // a front camera mirrors the picture
        assertEquals(new Rect(320, 72, 960, 360), RectMapper.mapRect(1280, 720, true, area, 90));
        // At 180° with the front camera the axes trade places: 0.1 and 0.5 of 1280 give 128 and
        // 640, and 0.25 and 0.75 of 720 give 180 and 540.
        assertEquals(new Rect(128, 180, 640, 540), RectMapper.mapRect(1280, 720, true, area, 180));
    }

    @Test
    public void decodersComeFromTheEngineConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigKey.applyDefaults();
        // Under the config defaults the private list builder yields exactly one ZXing decoder,
        // while an unknown engine name gives null.
        List<?> fallback = invokeCreate(context);
        assertEquals(1, fallback.size());
        assertTrue(fallback.get(0) instanceof ZxingDecoder);

        assertTrue(DecoderFactory.createDecoder(context, new org.json.JSONObject(
                "{\"engine\":\"android-vision\",\"formats\":[\"QR_CODE\"]}")) instanceof VisionDecoder);
        assertEquals(null, DecoderFactory.createDecoder(context, new org.json.JSONObject("{\"engine\":\"other\"}")));
        assertTrue(DecoderFactory.parseFormats(new org.json.JSONObject("{\"formats\":[\"EAN_8\",\"MAXICODE\"]}"))
                .containsAll(java.util.EnumSet.of(CodeFormat.EAN_8, CodeFormat.MAXICODE)));
    }

    private static List<?> invokeCreate(Context context) throws Exception {
        java.lang.reflect.Method create = DecoderFactory.class.getDeclaredMethod("createDecoders", Context.class);
        create.setAccessible(true);
        return (List<?>) create.invoke(null, context);
    }
}
