/*
 * Gives vibration, a beep and a shown result for a decoded barcode, each gated by a setting or
 * flag. A repeat of the last scan gets a shorter vibration, a different and longer tone and, when
 * no result is shown, a duplicate toast. Feedback failures are wrapped and passed to
 * MyApp.logException instead of being thrown.
 */
package net.galtarel.provider;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.Toast;

import com.teacapps.barcodescanner.R;

import app.barcode.CodeFormat;
import app.barcode.ScanNotifier;
import app.camera.util.ToastUtils;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.BooleanSetting;

abstract class ScanFeedback {

    /**
     * Created on the first beep and bound to that thread's looper; it runs the delayed tone
     * release.
     */
    private static Handler handler;

    private static void playBeep(Context context, boolean sameAsLastScan) {
        // Sound stays off unless the setting was enabled, while vibration defaults to on.
        if (!BooleanSetting.SCAN_SOUND_ENABLED.getValue(context, false))
            return;

        try {
            ToneGenerator tg = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            tg.startTone(sameAsLastScan ? ToneGenerator.TONE_CDMA_DIAL_TONE_LITE : ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,
                    sameAsLastScan ? 300 : 200);

            if (handler == null) {
                handler = new Handler();
            }

            // Release comes 400 ms after the start, after the longest tone of 300 ms has ended;
            // release failures are logged separately.
            handler.postDelayed(() -> scheduleToneRelease(tg), 400);
        } catch (Exception e) {
            MyApp.logException(new ToneException(e));
        }
    }

    private static void scheduleToneRelease(ToneGenerator tg) {
        releaseTone(tg);
    }

    static void onBarcodeScanned(Context context,
                                 CodeFormat format, String text,
                                 boolean notifyUser, boolean showResult, boolean wasSameAsLastScan) {
        if (notifyUser) {
            vibrate(context, wasSameAsLastScan);
            playBeep(context, wasSameAsLastScan);
        }

        // With showResult the result is shown. Without it, a repeat shows only a duplicate toast,
        // and any other case shows nothing.
        if (showResult) {
            ScanNotifier.showScanResult(context, text, format, wasSameAsLastScan);
        } else if (wasSameAsLastScan) {
            ToastUtils.show(context.getApplicationContext(), context.getString(R.string.title_duplicate_barcode), Toast.LENGTH_SHORT);
        }
    }

    private static void releaseTone(ToneGenerator tg) {
        try {
            tg.release();
        } catch (Exception e) {
            MyApp.logException(new ReleaseException(e));
        }
    }

    private static void vibrate(Context context, boolean wasSameAsLastScan) {
        if (!BooleanSetting.SCAN_VIBRATE_ENABLED.getValue(context, true))
            return;

        // The pattern {0, duration} starts at once and vibrates 150 ms for a repeat or 300 ms
        // otherwise; -1 plays it once.
        try {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, wasSameAsLastScan ? 150 : 300}, -1);
        } catch (Exception e) {
            MyApp.logException(new VibrationException(e));
        }
    }

}
