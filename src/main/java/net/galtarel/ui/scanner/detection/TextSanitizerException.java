/*
 * Checked exception that wraps another exception as its cause.
 */
package net.galtarel.ui.scanner.detection;

public class TextSanitizerException extends Exception {

    public TextSanitizerException(Exception cause) {
        super(cause);
    }
}
