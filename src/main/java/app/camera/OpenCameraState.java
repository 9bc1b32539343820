/*
 * First state, which owns the opened camera. prepare copies the settings and camera id, and open
 * creates the camera on the background thread. apply publishes the camera to the session and
 * reports torch support, or a failure, to the preview listener. On exit the session's camera is
 * cleared before close releases it. matches holds only while settings, preview listener and id are
 * present, and settings and id equal the copied ones.
 */
package app.camera;

public class OpenCameraState implements CameraState {
    private CameraPreview2 camera;
    private CameraHolder settings;
    private Integer cameraId;

    private boolean matchesSettings(CameraHolder settings) {
        return (this.settings == null) || this.settings.equals(settings);
    }

    private boolean matchesCameraId(Integer cameraId) {
        return (this.cameraId == null) || this.cameraId.equals(cameraId);
    }

    @Override
    public void open() {
        // Skips opening when a camera is still held. close sets the field back to null so the next
        // entry opens a fresh camera.
        if (camera == null) {
            camera = CameraPreview2.open(settings.getContext(), cameraId);
        }
    }

    @Override
    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void apply(CameraSession session) {
        // setCamera runs updateState and notifies the machine. busy is already false at this
        // point, so this can start entering the next state before the rest of apply runs.
        session.setCamera(camera);
        ScanCallback listener = session.getPreviewListener();
        if (listener != null) {
            if (camera != null) {
                listener.onTorchChanged(camera.isTorchSupported());
            } else {
                // A camera that failed to open (null) is reported through onFocusFailed.
                listener.onFocusFailed();
            }
        }
    }

    @Override
    public void reset(CameraSession session) {
        settings = null;
        cameraId = null;
    }

    @Override
    public void prepare(CameraSession session) {
        settings = session.getSettings();
        cameraId = session.getCameraId();
    }

    @Override
    public boolean matches(CameraSession session) {
        return ((session.getSettings() != null)
                && (session.getPreviewListener() != null)
                && (session.getCameraId() != null)
                && matchesSettings(session.getSettings())
                && matchesCameraId(session.getCameraId()));
    }

    @Override
    public void prepareExit(CameraSession session) {
        // Clearing the camera also clears the session's preview size through updateState. The
        // machine is busy here, so that notification is ignored.
        session.setCamera(null);
    }
}
