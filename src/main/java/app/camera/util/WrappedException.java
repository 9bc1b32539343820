/*
 * A checked exception that only carries another exception as its cause.
 */
package app.camera.util;

class WrappedException extends Exception {

    WrappedException(final Exception cause) {
        super(cause);
    }
}
