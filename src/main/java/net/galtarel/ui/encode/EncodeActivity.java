/*
 * Turns content into a barcode image and displays it. start packs text, subject and format into an
 * ACTION_SEND intent for this activity. On each resume, the activity either renders the first
 * DemoData row directly or encodes its intent on a background AsyncTask. It shows the resulting
 * bitmap, or an error message when encoding fails or yields no image. A running task is cancelled
 * in onPause, which stops its onPostExecute from running, and a fresh task starts on the next
 * resume.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import ui.BaseActivity;

import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import app.camera.util.DemoData;

public class EncodeActivity extends BaseActivity {

    private AsyncTask<Void, Void, EncodeResult> encodeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_loading);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // encodeTask stays null while only the demo path has run.
        if (encodeTask != null)
            encodeTask.cancel(true);
    }

    public static void start(Context context, String text) {
        // Defaults to no subject and the QR_CODE format.
        start(context, text, null, CodeFormat.QR_CODE);
    }

    public static void start(Context context, String text, String subject, CodeFormat codeFormat) {
        final Intent intent = new Intent(context, EncodeActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        CodeFormat.addFormatToIntent(codeFormat, intent);
        context.startActivity(intent);
    }

    private void showEncoded(EncodeResult content) {
        // A null result and a null bitmap both lead to the error layout; either way the loading
        // layout is replaced.
        Bitmap image = content != null ? content.createPreviewBitmap(this) : null;
        if (image == null) {
            setContentView(R.layout.fragment_message);
            ((TextView) findViewById(R.id.message)).setText(R.string.message_error_encoding_qr);
        } else {
            setContentView(R.layout.fragment_encode);
            ((ImageView) findViewById(R.id.image)).setImageBitmap(image);
        }
    }

    /**
     * Runs on the worker thread. Any exception is logged and turned into null, so the UI shows the
     * error message instead of the task failing.
     */
    private EncodeResult encodeIntent() {

        try {
            // The loader reads what was shared (text, vCard, e-mail, stream) and encodes it.
            return new EncodeLoader(this, new EncodeInput(getIntent())).loadInBackground();
        } catch (Exception ex) {
            MyApp.logException(ex);
        }

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // an entry from the history is shown instead of the shared data
        if (isDemo()) {
            final Cursor cursor = DemoData.demoCursor(this);
            cursor.moveToFirst();

            final String text = cursor.getString(cursor.getColumnIndex("text"));
            // The format column holds the enum's ordinal, which is used directly as an index into
            // CodeFormat.values().
            final CodeFormat format = CodeFormat.values()[cursor.getInt(cursor.getColumnIndex("format"))];
            cursor.close();

            // The demo path renders synchronously on the UI thread and creates no task, so onPause
            // has nothing to cancel for it.
            showEncoded(EncodeResult.create(text, format, "", getString(ParsedResultHandler.parse(format, text).getTitle())));
        } else {
            // doInBackground runs off the UI thread, and onPostExecute runs back on it, so
            // showEncoded can safely replace the views.
            encodeTask = new AsyncTask<Void, Void, EncodeResult>() {
                @Override
                protected EncodeResult doInBackground(Void... params) {
                    return encodeIntent();
                }

                @Override
                protected void onPostExecute(EncodeResult result) {
                    showEncoded(result);
                }
            };
            encodeTask.execute();
        }
    }
}
