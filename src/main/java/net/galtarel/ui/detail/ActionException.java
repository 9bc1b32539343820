package net.galtarel.ui.detail;

/**
 * Checked wrapper for failures of a result action, which are logged and offered for a report, which are only logged.
 */
class ActionException extends Exception {

    ActionException(Exception cause) {
        super(cause);
    }
}
