/*
 * Builds the decoder list from a JSON configuration string, one decoder per entry whose "engine"
 * names a known engine. If parsing fails or yields nothing, a zxing decoder for a fixed set of
 * formats is used instead, so the list handed to MultiScanner is never empty. closeAll releases
 * decoders and empties the list so nothing closed stays in it.
 */
package app.decode;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.camera.util.CloseUtils;
import app.camera.util.ConfigKey;
import app.vision.VisionDecoder;
import app.zxing.ZxingDecoder;

public abstract class DecoderFactory {

    /**
     * Reads the "formats" array of the settings object; each entry must be the exact name of a
     * CodeFormat constant, because valueOf matches names exactly.
     */
    public static EnumSet parseFormats(JSONObject formats) {
        EnumSet set = EnumSet.noneOf(app.barcode.CodeFormat.class);
        JSONArray arr = formats.optJSONArray("formats");
        for (int i = 0; i < arr.length(); i++) {
            final String format = arr.optString(i);
            set.add(app.barcode.CodeFormat.valueOf(format));
        }
        return set;
    }

    static void closeAll(ArrayList decoders) {
        // Clearing after closing leaves the caller's list holding no closed decoders.
        CloseUtils.closeAll(decoders);
        decoders.clear();
    }

    /**
     * Entries with an unknown or missing engine yield null and are skipped rather than failing the
     * whole list.
     */
    static ArrayList createDecoders(Context context) {
        String engines = ConfigKey.SCAN_ENGINES.getString();
        ArrayList decoders = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(engines);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                Decoder dec = createDecoder(context, obj);
                if (dec != null) {
                    decoders.add(dec);
                }
            }
        } catch (Exception e) {
            // Any exception discards every decoder built so far, so one bad entry gives the
            // fallback list rather than a partial one.
            closeAll(decoders);
        }
        // Reached with an empty list both after a failure and when no entry named a known engine.
        if (decoders.isEmpty()) {
            // Fall back to a zxing decoder for the default formats
            decoders.add(new ZxingDecoder(
                    context,
                    EnumSet.of(
                            app.barcode.CodeFormat.AZTEC,
                            app.barcode.CodeFormat.QR_CODE,
                            app.barcode.CodeFormat.EAN_13,
                            app.barcode.CodeFormat.EAN_8,
                            app.barcode.CodeFormat.UPC_A,
                            app.barcode.CodeFormat.UPC_E,
                            app.barcode.CodeFormat.DATA_MATRIX,
                            app.barcode.CodeFormat.CODE_39,
                            app.barcode.CodeFormat.CODE_93,
                            app.barcode.CodeFormat.CODE_128,
                            app.barcode.CodeFormat.CODABAR,
                            app.barcode.CodeFormat.RSS_14,
                            app.barcode.CodeFormat.RSS_EXPANDED,
                            app.barcode.CodeFormat.PDF_417,
                            app.barcode.CodeFormat.ITF
                    )
            ));
        }
        return decoders;
    }

    /**
     * Engine names match exactly; a missing "engine" key reads as the empty string and so returns
     * null.
     */
    public static app.decode.Decoder createDecoder(Context context, JSONObject settings) {
        String engine = settings.optString("engine");
        if ("zxing".equals(engine)) {
            return new ZxingDecoder(context, settings);
        } else if ("android-vision".equals(engine)) {
            return new VisionDecoder(context, settings);
        } else {
            return null;
        }
    }
}
