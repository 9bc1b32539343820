/*
 * Lists the barcode formats the app knows, each with a display label, a string resource describing
 * valid content, and a flag for whether it carries a check digit. Formats travel between screens
 * as the constant's ordinal in an Intent extra, and are found again by index or by label. EAN 13
 * and UPC A override describe to put a country label from BarcodeCountry in front of the label.
 */
package app.barcode;

import android.content.Context;
import android.content.Intent;

import com.teacapps.barcodescanner.R;

import java.util.Locale;

/**
 * Constant order matters: ordinals are written into Intents, so inserting or reordering constants
 * changes which format a stored index decodes to.
 */
public enum CodeFormat {

    OTHER("?", false),
    AZTEC("Aztec", R.string.description_text_without_special_characters, false),
    CODABAR("Codabar", R.string.description_digits, false),
    CODE_39("Code 39", R.string.description_text_in_upper_case_without_special_characters, false),
    CODE_93("Code 93", R.string.description_text_in_upper_case_without_special_characters, false),
    CODE_128("Code 128", R.string.description_text_without_special_characters, false),
    DATA_MATRIX("Data Matrix", R.string.description_text_without_special_characters, false),
    EAN_8("EAN 8", R.string.description_8_digits, true),
    EAN_13("EAN 13", R.string.description_12_digits_plus_1_checksum_digit, true) {
        @Override
        public String describe(Context context, String code) {
            String country = BarcodeCountry.countryLabel(context, code);
            String description = super.getLabel();
            return country + description;
        }
    },
    ITF("ITF", R.string.description_even_number_of_digits, false),
    MAXICODE("Maxicode", false),
    PDF_417("PDF 417", false),
    QR_CODE("QR Code", false),
    RSS_14("DataBar", false),
    RSS_EXPANDED("DataBar Expanded", false),
    /**
     * A leading 0 turns the UPC A digits into the 13-digit form before the country lookup, so
     * "012345678905" is looked up as "0012345678905".
     */
    UPC_A("UPC A", R.string.description_11_digits_plus_1_checksum_digit, true) {
        @Override
        public String describe(Context context, String code) {
            return BarcodeCountry.countryLabel(context, "0" + code) + super.getLabel();
        }
    },
    UPC_E("UPC E", R.string.description_7_digits_plus_1_checksum_digit, true),
    UPC_EAN_EXTENSION("UPC EAN Extension", true);

    private final String label;
    private final int descriptionResId;
    private final boolean hasChecksum;

    CodeFormat(String label, int descriptionResId, boolean hasChecksum) {
        this.label = label;
        this.descriptionResId = descriptionResId;
        this.hasChecksum = hasChecksum;
    }

    /**
     * Formats without a specific content rule get the generic text description resource.
     */
    CodeFormat(String label, boolean hasChecksum) {
        this(label, R.string.description_text, hasChecksum);
    }

    /**
     * A null intent, a missing extra (read as -1) or an index outside the constants all fall back
     * to QR_CODE.
     */
    public static CodeFormat fromIntent(Intent intent) {
        if (intent != null) {
            int index = intent.getIntExtra("net.galtarel.intent.extra.CODE_FORMAT", -1);
            if (index >= 0 && index < CodeFormat.values().length) {
                return CodeFormat.values()[index];
            }
        }
        return QR_CODE;
    }

    /**
     * Case-sensitive match on the display label, not on the constant name: "EAN 13" finds EAN_13,
     * but "EAN_13" returns null.
     */
    public static CodeFormat forLabel(String label) {
        for (CodeFormat value : values()) {
            if (value.label.equals(label)) {
                return value;
            }
        }
        return null;
    }

    /**
     * A null format leaves the intent untouched, so fromIntent later returns QR_CODE.
     */
    public static void addFormatToIntent(CodeFormat codeFormat, Intent intent) {
        if (codeFormat != null) {
            intent.putExtra("net.galtarel.intent.extra.CODE_FORMAT", codeFormat.ordinal());
        }
    }

    public String getDisplayName() {
        return getLabel();
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public String describe(Context context, String code) {
        return getLabel();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Uses the constant name, e.g. "code_128", unlike the label "Code 128".
     */
    public String getLowerCaseName() {
        return name().toLowerCase(Locale.US);
    }

    public boolean hasChecksumDigit() {
        return hasChecksum;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
