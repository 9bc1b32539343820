package net.galtarel.provider;

/**
 * Checked wrapper for failures of the scan vibration, which are only logged.
 */
class VibrationException extends Exception {

    VibrationException(Exception cause) {
        super(cause);
    }
}
