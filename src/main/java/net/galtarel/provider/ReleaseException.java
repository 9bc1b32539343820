package net.galtarel.provider;

/**
 * Checked wrapper for failures to release the tone generator, which are only logged.
 */
class ReleaseException extends Exception {

    ReleaseException(Exception cause) {
        super(cause);
    }
}
