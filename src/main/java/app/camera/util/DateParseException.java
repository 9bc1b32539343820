package app.camera.util;

/**
 * Checked wrapper for stored dates that cannot be parsed, which are only logged.
 */
class DateParseException extends Exception {

    DateParseException(Exception cause) {
        super(cause);
    }
}
