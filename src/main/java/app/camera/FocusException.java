/*
 * Checked wrapper for focus-area failures logged by the autofocus loop.
 */
package app.camera;

class FocusException extends Exception {

	FocusException(Exception e) {
		super(e);
	}

}
