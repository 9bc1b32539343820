/*
 * Unchecked wrapper InactivityTracker logs for long-lasting preview failures.
 */
package app.camera;

class InactivePreviewException extends RuntimeException {

	InactivePreviewException(Exception e) {
		super(e);
	}

}
