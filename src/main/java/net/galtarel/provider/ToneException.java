package net.galtarel.provider;

/**
 * Checked wrapper for failures of the scan beep, which are only logged.
 */
class ToneException extends Exception {

    ToneException(Exception cause) {
        super(cause);
    }
}
