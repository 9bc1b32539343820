/*
 * Unchecked wrapper that carries a checked exception as its cause.
 */
package app.camera;

class CameraStateException extends RuntimeException {
    CameraStateException(Exception cause) {
        super(cause);
    }
}
