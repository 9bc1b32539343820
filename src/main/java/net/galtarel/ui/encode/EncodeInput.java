/*
 * Parcelable view over the intent that requested encoding, exposing its action, type, format,
 * text, address and stream extras. It travels in the fragment's arguments and is read by
 * EncodeLoader. The whole intent is parcelled, so every extra survives re-creation.
 */
package net.galtarel.ui.encode;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.CodeFormat;

class EncodeInput implements Parcelable {

    private final Intent intent;

    EncodeInput(Intent intent) {
        this.intent = intent;
    }

    /**
     * Reads the intent with this class's class loader, mirroring writeParcelable in writeToParcel.
     */
    private EncodeInput(Parcel parcel) {
        intent = parcel.readParcelable(EncodeInput.class.getClassLoader());
    }

    /**
     * Returns the first non-null string extra, checking names in the order given, or null when
     * none is set. Example: with no EXTRA_TEXT but an EXTRA_HTML_TEXT present, getText returns the
     * HTML text.
     */
    private static String firstStringExtra(Intent intent, String... names) {
        for (String name : names) {
            String value = intent.getStringExtra(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    String getAction() {
        return intent.getAction();
    }

    CodeFormat getFormat() {
        return CodeFormat.fromIntent(intent);
    }

    /**
     * May return null. EncodeLoader encodes only the first element of this array.
     */
    String[] getEmailAddresses() {
        return intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
    }

    public String getMetadata() {
        return intent.getStringExtra("intent.extra.Metadata");
    }

    /**
     * Falls back from plain text to HTML text to subject, so a share carrying only a subject still
     * yields contents.
     */
    String getText() {
        return firstStringExtra(intent,
                Intent.EXTRA_TEXT,
                Intent.EXTRA_HTML_TEXT,
                Intent.EXTRA_SUBJECT);
    }

    Uri getStream() {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Reads only the subject extra, with no fallbacks. It is null when unset, which lets the
     * loader derive a title.
     */
    String getSubject() {
        return firstStringExtra(intent,
                Intent.EXTRA_SUBJECT);
    }

    /**
     * Reads the text extra alone, without the HTML or subject fallbacks that getText uses.
     */
    String getTextExtra() {
        return firstStringExtra(intent,
                Intent.EXTRA_TEXT);
    }

    String getMimeType() {
        return intent.getType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(intent, flags);
    }

    public static final Creator<EncodeInput> CREATOR =
            new Creator<EncodeInput>() {

                @Override
                public EncodeInput createFromParcel(Parcel in) {
                    return new EncodeInput(in);
                }

                @Override
                public EncodeInput[] newArray(int size) {
                    return new EncodeInput[size];
                }

            };

}
