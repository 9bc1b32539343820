package net.galtarel.ui.encode;

import a.c.ad;
import a.c.ak;
import a.c.au;
import a.c.y;
import a.c_2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.teacapps.barcodescanner.R;

import java.io.IOException;
import java.io.InputStream;

import net.galtarel.ErrorMessage;
import net.galtarel.MyApp;
import net.galtarel.ThemeHelper;
import net.galtarel.barcode.CodeFormat;
import net.galtarel.barcode.CodeFormatter;
import net.galtarel.util.EncodeHistory;
import net.galtarel.ui.BaseActivity;

public class EncodeActivity extends BaseActivity {

    private static final String VCARD_MIME_TYPES[] = {"vcard", "x-vcard", "directory;profile=vcard", "directory"};

    private AsyncTask<Void, Void, EncodedContent> encodeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent(ThemeHelper.create());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (encodeTask != null)
            encodeTask.cancel(true);
    }

    private String getFirstStringExtra(Intent intent, String... receiverKeys) {

        String s = null;

        for (String receiverKey : receiverKeys) {
            s = intent.getStringExtra(receiverKey);
            if (s != null)
                break;
        }
        return s;
    }

    private EncodedContent encodeVcard(Intent intent, String subject) throws IOException {

        final String vcardData = getFirstStringExtra(intent, Intent.EXTRA_TEXT);
        c_2 vcard = null;

        if (vcardData != null) {

            vcard = a.a_2.a(vcardData).a();

        } else {

            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {

                final InputStream in = getContentResolver().openInputStream(uri);
                if (in == null) return null;

                vcard = a.a_2.a(in).a();
            }
        }

        if (vcard == null) return null;

        vcard.c(y.class);
        vcard.c(ad.class);
        vcard.c(ak.class);
        vcard.c(au.class);

        return EncodedContent.create(this, vcard.a(), CodeFormat.fromIntent(intent), subject);
    }

    public static void start(Context context, String text) {
        start(context, text, null, CodeFormat.QR_CODE);
    }

    public static void start(Context context, String text, String subject, CodeFormat codeFormat) {
        final Intent intent = new Intent(context, EncodeActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        CodeFormat.putIntoIntent(codeFormat, intent);
        context.startActivity(intent);
    }

    private void showEncoded(EncodedContent content) {
        if (content == null || content.render(this) == null) {
            showContent(ErrorMessage.create(R.string.message_error_encoding_qr));
        } else {
            showContent(EncodeResultFactory.create(content));
        }
    }

    private EncodedContent encodeSharedData(Intent intent, String subject) throws IOException {

        final String shared = getFirstStringExtra(intent, Intent.EXTRA_TEXT, Intent.EXTRA_HTML_TEXT, Intent.EXTRA_SUBJECT);

        if (shared != null)
            return EncodedContent.create(this, shared, CodeFormat.fromIntent(intent), subject);

        final String emailAddresses[] = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
        if (emailAddresses != null)
            return EncodedContent.create(this, emailAddresses[0], CodeFormat.fromIntent(intent), subject);

        final Uri extraStream = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

        final InputStream in = getContentResolver().openInputStream(extraStream);
        final StringBuilder sb = new StringBuilder();

        if (in != null) {

            final byte[] buffer = new byte[1024];
            int len;

            while ((len = in.read(buffer)) >= 0) {
                sb.append(new String(buffer, 0, len));
                if (sb.length() > 4096)
                    throw new IOException("data too big for QR code");
            }
        }

        return EncodedContent.create(this, sb.toString(), CodeFormat.fromIntent(intent), subject);
    }

    private EncodedContent encodeIntent() {

        try {
            final Intent intent = getIntent();

            final String action = intent.getAction();
            final String type = intent.getType();
            final String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);

            if (Intent.ACTION_SEND.equals(action)) {
                if (type != null && type.startsWith("text/")) {
                    for (String vcardMimeType : VCARD_MIME_TYPES) {
                        if (type.equalsIgnoreCase("text/" + vcardMimeType)) {
                            return encodeVcard(intent, subject);
                        }
                    }
                }

                return encodeSharedData(intent, subject);
            }
        } catch (Exception ex) {
            MyApp.reportException(this, ex);
        }

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // an entry from the history is shown instead of the shared data
        if (isHistoryItem()) {
            final Cursor cursor = EncodeHistory.query(this);
            cursor.moveToFirst();

            final String text = cursor.getString(cursor.getColumnIndex("text"));
            final CodeFormat format = CodeFormat.values()[cursor.getInt(cursor.getColumnIndex("format"))];

            showEncoded(EncodedContent.create(this, text, format, getString(CodeFormatter.parse(format, text).getType().getTitleResId())));
        } else {
            encodeTask = new AsyncTask<Void, Void, EncodedContent>() {
                @Override
                protected EncodedContent doInBackground(Void... params) {
                    return encodeIntent();
                }

                @Override
                protected void onPostExecute(EncodedContent result) {
                    showEncoded(result);
                }
            };
            encodeTask.execute();
        }
    }
}
