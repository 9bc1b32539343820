/*
 * Checked wrapper that QrPrintHelper logs when building or printing a code fails.
 */
package net.galtarel.ui.encode;

class QrPrintException extends Exception {

    QrPrintException(Exception exception) {
        super(exception);
    }

}
