package app.format;

import com.google.zxing.BarcodeFormat;

import app.barcode.CodeFormat;

/**
 * The app's formats carry the names of ZXing's; OTHER has no ZXing counterpart and maps to null.
 */
public final class FormatMapper {

    private FormatMapper() {
    }

    public static BarcodeFormat toZxingFormat(CodeFormat format) {
        if (format == null || format == CodeFormat.OTHER) {
            return null;
        }
        return BarcodeFormat.valueOf(format.name());
    }
}
