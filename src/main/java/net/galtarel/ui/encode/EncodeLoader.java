/*
 * Background loader that turns an EncodeInput into an EncodeResult. Only ACTION_SEND is handled.
 * vCard text types go through loadContactData, and everything else goes through loadPlainData;
 * both finish in createResult, which supplies a title when the request had no subject. Any
 * exception, including the size limit on streamed text, is logged and yields null, which the
 * fragment shows as an encoding error.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Pattern;

import net.galtarel.MyApp;

import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import app.camera.util.CloseUtils;
import app.camera.util.StreamUtils;
import loader.CursorActivityPresenter;

class EncodeLoader extends CursorActivityPresenter {

    private final EncodeInput input;
    /**
     * Subtypes that mark vCard data. Each is prefixed with text/ and compared case-insensitively
     * against the whole MIME type.
     */
    private static final String[] VCARD_TYPES = {"vcard", "x-vcard", "directory;profile=vcard", "directory"};

    EncodeLoader(Context context, EncodeInput input) {
        super(context);
        this.input = input;
    }

    /**
     * Tries the sources in order: text extras, then the first email address, then the EXTRA_STREAM
     * content.
     */
    private EncodeResult loadPlainData(String subject) throws IOException {
        String text = input.getText();

        if (text != null) {
            return createResult(text, input.getFormat(), input.getMetadata(), subject);
        }

        String[] emails = input.getEmailAddresses();
        if (emails != null) {
            // Only the first address is encoded; any others are dropped.
            return createResult(emails[0], input.getFormat(), input.getMetadata(), subject);
        }

        Uri stream = input.getStream();
        InputStream inputStream = getContext().getContentResolver().openInputStream(stream);

        // If the resolver returns no stream, contents stays empty and an empty code is created.
        StringBuilder contents = new StringBuilder();
        if (inputStream != null) {
            // Decoded as one character stream, so a character split across chunks stays whole.
            Reader reader = new InputStreamReader(inputStream);
            char[] buffer = new char[1024];
            int charsRead;
            // Reads in chunks of up to 1024 characters, checking length after each append. Exactly
            // 4096 characters pass; more throw.
            try {
                while ((charsRead = reader.read(buffer)) >= 0) {
                    contents.append(buffer, 0, charsRead);

                    if (contents.length() > 4096) {
                        throw new IOException("data too big for QR code");
                    }
                }
            } finally {
                CloseUtils.closeQuietly(inputStream);
            }
        }

        return createResult(contents.toString(), input.getFormat(), input.getMetadata(), subject);
    }

    /**
     * Uses the text extra when present, otherwise reads the whole stream. Returns null when
     * neither yields data, and the fragment then shows its error view.
     */
    private EncodeResult loadContactData(String subject) throws IOException {
        String vcard = input.getTextExtra();
        if (vcard == null) {
            Uri stream = input.getStream();

            if (stream == null) {
                return null;
            }

            InputStream inputStream = getContext().getContentResolver().openInputStream(stream);
            if (inputStream == null) {
                return null;
            }

            try {
                vcard = StreamUtils.readAll(inputStream);
            } finally {
                CloseUtils.closeQuietly(inputStream);
            }
        }

        if (vcard == null) {
            return null;
        }

        // Drop NOTE, KEY, LOGO, PHOTO and SOUND properties together with their folded continuation lines
        Pattern pattern = Pattern.compile(
                "^((NOTE)|(KEY)|(LOGO)|(PHOTO)|(SOUND)).*[\\n\\r]*([\\t ].*[\\n\\r]*)*",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        // Example: a PHOTO line and the lines after it that begin with a space or tab are removed
        // together, while FN and TEL lines stay.
        vcard = pattern.matcher(vcard).replaceAll("");

        return createResult(vcard, input.getFormat(), input.getMetadata(), subject);
    }

    /**
     * When subject is null, the contents are parsed for the given format and the handler's title
     * resource becomes the subject. A non-null subject, even an empty one, is kept as given. The
     * metadata argument becomes the EncodeResult charset.
     */
    private EncodeResult createResult(String contents, CodeFormat format, String metadata, String subject) {
        if (subject == null) {
            subject = getContext().getString(ParsedResultHandler.parse(format, contents).getTitle());
        }
        return EncodeResult.create(contents, format, metadata, subject);
    }

    @Override
    protected void onReset() {
        // On reset, the current load is cancelled through the base class.
        cancel();
    }

    @Override
    public EncodeResult loadInBackground() {
        try {
            String action = input.getAction();
            String type = input.getMimeType();
            String subject = input.getSubject();

            // Any action other than ACTION_SEND skips this block and returns null.
            if (Intent.ACTION_SEND.equals(action)) {
                // Example: text/x-vcard or TEXT/VCARD is treated as contact data, while text/plain
                // and image/png go to loadPlainData.
                if (type != null && type.startsWith("text/")) {
                    for (String t : VCARD_TYPES) {
                        if (type.equalsIgnoreCase("text/" + t)) {
                            return loadContactData(subject);
                        }
                    }
                }

                return loadPlainData(subject);
            }
        } catch (Exception e) {
            MyApp.logException(new QrEncodeException(e));
        }
        return null;
    }

}
