/*
 * A camera state step. prepare captures the camera and torch setting from the session, and reset
 * clears them. open switches the torch on or off, which also starts the autofocus loop, and close
 * stops that loop.
 */
package app.camera;

public class TorchAndFocusState implements CameraState {

	private CameraPreview2 camera;
	private Boolean flashMode; // null if flash mode matches all values

	private boolean matchesFlash(Boolean mode) {
		return flashMode == null || flashMode.equals(mode);
	}

	@Override
	public void open() {
		boolean enabled = flashMode != null && flashMode;
		camera.setTorch(enabled);
	}

	@Override
	public void close() {
		camera.stopAutoFocus();
	}

	@Override
	public void apply(CameraSession state) {

	}

	@Override
	public void reset(CameraSession state) {
		camera = null;
		flashMode = null;
	}

	@Override
	public void prepare(CameraSession state) {
		camera = state.getCamera();
		flashMode = state.getTorchOn();
	}

	@Override
	public boolean matches(CameraSession state) {
		// A session needs a camera and an explicit torch value. After reset, the null flashMode
		// matches either value.
		return state.getCamera() != null
				&& state.getTorchOn() != null
				&& matchesFlash(state.getTorchOn());
	}

	@Override
	public void prepareExit(CameraSession state) {

	}

}
