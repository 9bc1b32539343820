/*
 * Unchecked wrapper logged when changing torch parameters fails.
 */
package app.camera;

class PreviewException extends RuntimeException {

	PreviewException(Exception e) {
		super(e);
	}

}
