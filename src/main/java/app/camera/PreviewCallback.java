/*
 * Receives the preview's CameraConfig after start, and a release notice before stop.
 */
package app.camera;

public interface PreviewCallback {
    void onConfigured(CameraConfig config);

    void onReleased();
}
