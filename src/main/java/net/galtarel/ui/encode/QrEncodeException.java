/*
 * Checked exception that only wraps another exception as its cause.
 */
package net.galtarel.ui.encode;

class QrEncodeException extends Exception {

    QrEncodeException(Exception exception) {
        super(exception);
    }

}
