/*
 * Adds a scanned barcode to the history on an IntentService and reports the new row URI back to
 * the caller. startScan registers a one-time local receiver on an action unique to the request,
 * then starts the service with the text, format ordinal, metadata, toast flag and that action.
 * onHandleIntent stores the entry through HistoryHelper.addEntry and broadcasts the resulting URI
 * on the same action. The returned Cancelable only unregisters the receiver, so the entry is still
 * stored.
 */
package net.galtarel.provider;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.UUID;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.barcode.CodeFormat;

public class ScansService extends IntentService {

    private static final String ACTION = "action." + ScansService.class.getName();

    public interface Cancelable {
        void cancel();
    }

    public interface ScanListener {
        void onScanned(Uri uri);
    }

    public ScansService() {
        super(ScansService.class.getSimpleName());
    }

    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * The receiver is registered before the service starts, so the reply cannot arrive first. It
     * listens on an action of its own scan, unregisters itself after that broadcast and calls the
     * listener only for a non-null uri.
     */
    public static Cancelable startScan(final Context context, String text, CodeFormat format, String metadata, boolean showToast, final ScanListener listener) {
        // The random UUID suffix keeps concurrent scans from receiving each other's replies.
        final String action = ACTION + "." + UUID.randomUUID();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver one-shot, so a later cancel has no
                // effect.
                unregisterReceiver(context, this);

                Uri uri = intent.getParcelableExtra("extra.Uri");
                if (uri != null) {
                    listener.onScanned(uri);
                }
            }
        };

        IntentFilter filter = new IntentFilter(action);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        Intent intent = new Intent(context, ScansService.class);
        intent.putExtra("extra.Action", action);
        intent.putExtra("extra.Text", text);
        // Sent as an ordinal and decoded with values()[...], so CodeFormat order must not
        // change between sender and service.
        intent.putExtra("extra.Format", format.ordinal());
        intent.putExtra("extra.Metadata", metadata);
        intent.putExtra("extra.ShowToast", showToast);

        context.startService(intent);

        return () -> cancelScan(context, receiver);
    }

    private static void cancelScan(Context context, BroadcastReceiver receiver) {
        unregisterReceiver(context, receiver);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no extras to store, so it is dropped without any reply.
        if (intent == null) {
            return;
        }

        String text = intent.getStringExtra("extra.Text");
        // A missing format extra decodes to the first CodeFormat constant, index 0.
        Uri uri = HistoryHelper.addEntry(
                this,
                CodeFormat.values()[intent.getIntExtra("extra.Format", 0)],
                text,
                intent.getStringExtra("extra.Metadata"),
                false,
                intent.getBooleanExtra("extra.ShowToast", false));

        // The broadcast goes out even when uri is null, so the receiver can still unregister
        // without calling the listener.
        Intent broadcastIntent = new Intent(intent.getStringExtra("extra.Action"));
        broadcastIntent.putExtra("extra.Uri", uri);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

}
