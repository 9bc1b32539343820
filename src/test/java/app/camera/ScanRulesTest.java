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

    @Test
    public void linearCodesNeedTheSameReadTwiceTwoDimensionalOnce() {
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
        assertEquals(new Rect(320, 72, 960, 360), RectMapper.mapRect(1280, 720, false, area, 90));
        // a front camera mirrors the picture
        assertEquals(new Rect(320, 72, 960, 360), RectMapper.mapRect(1280, 720, true, area, 90));
        assertEquals(new Rect(128, 180, 640, 540), RectMapper.mapRect(1280, 720, true, area, 180));
    }

    @Test
    public void decodersComeFromTheEngineConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigKey.applyDefaults();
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
