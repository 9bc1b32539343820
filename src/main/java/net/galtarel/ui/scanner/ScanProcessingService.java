/*
 * Records a scanned code off the main thread and replies through a one-time local broadcast.
 * startScan registers a receiver on an action unique to the scan, puts that action, the text, the
 * format ordinal and the metadata into an intent, and starts the service. onHandleIntent, on
 * IntentService's worker thread, adds the history entry, updates usage counters, starts analytics
 * and crash reporting at set counts, then broadcasts the Uri on the scan's action. The receiver
 * unregisters on the first reply, and the returned cancel unregisters it earlier.
 */
package net.galtarel.ui.scanner;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.UUID;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.barcode.CodeFormat;

import net.galtarel.MyApp;
import net.galtarel.provider.HistoryHelper;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.UsageKey;

/**
 * An {@link IntentService} subclass for handling asynchronous scan tasks.
 */
public class ScanProcessingService extends IntentService {


    /**
     * Derived from the class name, so only this service's responses match the filter; each scan
     * adds its own suffix.
     */
    private static final String ACTION_SCAN_RESULT = "action." + ScanProcessingService.class.getName();

    public ScanProcessingService() {
        super(ScanProcessingService.class.getSimpleName());
    }

    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Only unregisters the receiver; the service still runs and still records the entry.
     */
    private static void cancelReceiver(Context context, BroadcastReceiver receiver) {
        unregisterReceiver(context, receiver);
    }

    /**
     * Starts this service to process the given scan. The callback receives the result once the
     * service has processed it.
     */
    public static ScanCancelable startScan(final Context context, String text, CodeFormat format, String metadata, final ScanResultCallback callback) {
        // Each scan listens on an action of its own, so a reply reaches only its own callback.
        final String action = ACTION_SCAN_RESULT + "." + UUID.randomUUID();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means each receiver handles at most one reply.
                unregisterReceiver(context, this);
                Uri uri = intent.getParcelableExtra("extra.Uri");
                // A null Uri, for example when fast scan is on, leads to onNoResult.
                if (uri != null) callback.onScanResult(uri);
                else callback.onNoResult();
            }
        };
        IntentFilter filter = new IntentFilter(action);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        Intent intent = new Intent(context, ScanProcessingService.class);
        intent.putExtra("extra.Action", action);
        intent.putExtra("extra.Text", text);
        // The format travels as its ordinal and is decoded with values() in onHandleIntent, so
        // both sides depend on the same enum order; a missing value becomes the first constant.
        intent.putExtra("extra.Format", format.ordinal());
        intent.putExtra("extra.Metadata", metadata);
        // IntentService queues these intents and handles them one at a time on its worker thread.
        context.startService(intent);

        return new ScanCancelable() {
            @Override
            public void cancel() {
                cancelReceiver(context, receiver);
            }
        };
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an intent no reply is broadcast, so the waiting callback never fires.
        if (intent == null) return;

        String text = intent.getStringExtra("extra.Text");
        CodeFormat format = CodeFormat.values()[intent.getIntExtra("extra.Format", 0)];
        String metadata = intent.getStringExtra("extra.Metadata");

        boolean fastScanEnabled = BooleanSetting.FAST_SCAN_ENABLED.getValue(this, false);
        Uri uri = HistoryHelper.addEntry(this, format, text, metadata, true, fastScanEnabled);

        // The count returned by increment drives both checks below: first use at 1 and crash
        // reporting start at 5.
        long cameraScanCount = UsageKey.CAMERA_SCAN_COUNT.increment(this);
        // Runs only on the first camera scan, and only when no file scans and no created codes are
        // recorded yet.
        if (cameraScanCount == 1
                && UsageKey.FILE_SCAN_COUNT.getValue(this, 0L) == 0
                && UsageKey.CREATE_CODE_COUNT.getValue(this, 0L) == 0) {
            MyApp.initAnalytics(this);

            MyApp.initCrashReporting(this);
        }
        if (cameraScanCount == 5) {
            MyApp.startCrashReporting(this);
        }

        // Formats with a checksum digit are counted as product scans and reported with the
        // format's name.
        if (format.hasChecksumDigit()) {
            UsageKey.CAMERA_PRODUCT_SCAN_COUNT.increment(this);

            MyApp.trackScreenName(this, format.toString());
        }

        // Writes false only when nothing is stored yet, so an existing value is never overwritten.
        if (!BooleanSetting.HISTORY_SEEN.isStored(this)) {
            BooleanSetting.HISTORY_SEEN.setValue(this, false);
        }

        // With fast scan on, the entry is still added but the reply carries no Uri.
        uri = fastScanEnabled ? null : uri;
        // Replies on the per-scan action that startScan put into the request, so only that scan's
        // receiver matches.
        Intent response = new Intent(intent.getStringExtra("extra.Action"));
        response.putExtra("extra.Uri", uri);
        LocalBroadcastManager.getInstance(this).sendBroadcast(response);
    }

    /**
     * Exactly one of these is called per reply, on whatever thread the local broadcast is
     * delivered.
     */
    interface ScanResultCallback {
        void onScanResult(Uri uri);
        void onNoResult();
    }

    /**
     * Handed back by startScan; calling it unregisters that scan's receiver.
     */
    interface ScanCancelable {
        void cancel();
    }

}
