/*
 * Maps each barcode format to a short lowercase name, such as "qr" for QR_CODE or "databar" for
 * RSS_14. MainActivityImpl uses this name as the format query parameter when it sends a scan to a
 * callback URL. Any format without its own case, including constants added later, maps to
 * "unknown".
 */
package net.galtarel.ui.main;

import app.barcode.CodeFormat;

abstract class BarcodeFormatNames {
    static String formatName(CodeFormat format) {
        switch (format) {
            case UPC_A:
                return "upca";
            case UPC_E:
                return "upce";
            case EAN_8:
                return "ean8";
            case EAN_13:
                return "ean13";
            case CODE_39:
                return "code39";
            case CODE_93:
                return "code93";
            case CODE_128:
                return "code128";
            case ITF:
                return "itf";
            case CODABAR:
                return "codabar";
            case QR_CODE:
                return "qr";
            case RSS_14:
                return "databar";
            case RSS_EXPANDED:
                return "databarexpanded";
            case DATA_MATRIX:
                return "datamatrix";
            case PDF_417:
                return "pdf417";
            case AZTEC:
                return "aztec";

            default:
                return "unknown";
        }
    }
}
