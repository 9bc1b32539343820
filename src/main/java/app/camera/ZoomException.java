/*
 * Unchecked wrapper logged when setting the zoom fails.
 */
package app.camera;

class ZoomException extends RuntimeException {

	ZoomException(Exception e) {
		super(e);
	}

}
