/*
 * Parcelable result of an encode request, holding the contents, format, charset and subject in
 * final fields, that also renders the code as a bitmap. Rendering maps the app format to a ZXing
 * format and falls back to QR Code when another format fails. The preview fits the window width
 * less the margins, while the full bitmap used for sharing is fixed at 1024.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.teacapps.barcodescanner.R;

import app.format.FormatMapper;

import net.galtarel.MyApp;

import app.barcode.CodeFormat;
import app.camera.util.BarcodeRenderer;
import app.camera.util.DisplayUtils;

public class EncodeResult implements Parcelable {

    private final String contents;
    /**
     * Passed to the renderer unchanged; EncodeLoader fills it from the request metadata.
     */
    private final String charset;
    private final CodeFormat format;
    private final String subject;

    public EncodeResult(String contents, CodeFormat format, String charset, String subject) {
        this.contents = contents;
        this.format = format;
        this.charset = charset;
        this.subject = subject;
    }

    private EncodeResult(Parcel parcel) {
        contents = parcel.readString();
        // The format is stored by enum ordinal, so reordering CodeFormat constants breaks
        // restoring saved instances.
        format = CodeFormat.values()[parcel.readInt()];
        charset = parcel.readString();
        // Fields are read in the same order that writeToParcel writes them; changing one side
        // alone corrupts restored data.
        subject = parcel.readString();
    }

    public static EncodeResult create(String contents, CodeFormat format, String charset, String subject) {
        return new EncodeResult(contents, format, charset, subject);
    }

    /**
     * Takes the window width minus the horizontal margin on both sides. Example: a 1080-pixel
     * window with 16-pixel margins gives 1048.
     */
    private static int getPreviewSize(Context context) {
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        return DisplayUtils.getWindowSize(context).x - horizontalMargin * 2;
    }

    /**
     * On failure, logs the error and retries once as QR Code with an empty charset. The retry
     * cannot recurse further, because its format is already QR Code. Returns null when the QR
     * attempt fails or the original format was already QR Code.
     */
    private static Bitmap renderBitmap(String contents, CodeFormat format,
                                       String charset, int size) {
        com.google.zxing.BarcodeFormat zxingFormat = FormatMapper.toZxingFormat(format);
        try {
            return BarcodeRenderer.render(contents, zxingFormat, charset, size);
        } catch (Exception e) {
            MyApp.logException(new EncodeException(e));
            if (zxingFormat != com.google.zxing.BarcodeFormat.QR_CODE) {
                return renderBitmap(contents, CodeFormat.QR_CODE, "", size);
            }
        }
        return null;
    }

    /**
     * Uses a fixed 1024 size, independent of the screen, for the shared PNG.
     */
    public Bitmap createFullBitmap() {
        return renderBitmap(contents, format, charset, 1024);
    }

    /**
     * May return null when rendering fails, which leaves the preview image empty.
     */
    public Bitmap createPreviewBitmap(Context context) {
        return renderBitmap(contents, format, charset, getPreviewSize(context));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CodeFormat getFormat() {
        return format;
    }

    public String getSubject() {
        return subject;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contents);
        // The format is written as its ordinal, matching the read in the parcel constructor.
        dest.writeInt(format.ordinal());
        dest.writeString(charset);
        dest.writeString(subject);
    }

    public static final Parcelable.Creator<EncodeResult> CREATOR = new Creator<EncodeResult>() {
        @Override
        public EncodeResult createFromParcel(Parcel source) {
            return new EncodeResult(source);
        }

        @Override
        public EncodeResult[] newArray(int size) {
            return new EncodeResult[size];
        }
    };

}
