/*
 * Remembers a camera setup failure and when it happened. reportIfInactive logs it, with the
 * elapsed milliseconds in the message, only if more than 200 ms have passed.
 */
package app.camera;

import net.galtarel.MyApp;

class InactivityTracker {

	private final Exception cause;
	private final long startTime;

	InactivityTracker(Exception cause) {
		this.cause = cause;
		this.startTime = System.currentTimeMillis();
	}

	void reportIfInactive() {
		long time = System.currentTimeMillis() - startTime;
		if (time > 200L) {
			Exception e = new Exception("Inactive preview for " + time + "ms", cause);
			MyApp.logException(new InactivePreviewException(e));
		}
	}

}
