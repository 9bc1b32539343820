/*
 * Second state, which runs the camera preview. prepare copies the preview inputs from the session,
 * and open passes them to camera.start on the background thread and keeps the returned
 * CameraConfig. apply then hands that config to the PreviewCallback. On exit, prepareExit tells
 * the callback it is released, close stops the camera, and reset drops the copied inputs.
 */
package app.camera;

import android.graphics.RectF;

import geometry.AspectOffset;

public class ConfigurePreviewState implements CameraState {
    private CameraPreview2 camera;
    private PreviewCallback callback;
    private ScanCallback previewListener;
    private AspectOffset previewSize;
    private RectF viewRect;
    private Integer displayRotation;
    private CameraConfig config;
    private PreviewSurface surface;

    /**
     * A null copied field (before prepare or after reset) matches any value. While not entered,
     * the state therefore needs only that the inputs are present.
     */
    private boolean matchesPreviewSize(AspectOffset previewSize) {
        return (this.previewSize == null) || this.previewSize.equals(previewSize);
    }

    private boolean matchesCallback(PreviewCallback callback) {
        return (this.callback == null) || this.callback.equals(callback);
    }

    private boolean matchesViewRect(RectF viewRect) {
        return (this.viewRect == null) || this.viewRect.equals(viewRect);
    }

    private boolean matchesDisplayRotation(Integer displayRotation) {
        return (this.displayRotation == null) || this.displayRotation.equals(displayRotation);
    }

    /**
     * PreviewSurface equality uses the creation time. A new wrapper around the same holder
     * therefore counts as a change and restarts the preview.
     */
    private boolean matchesSurface(PreviewSurface surface) {
        return (this.surface == null) || this.surface.equals(surface);
    }

    @Override
    public void open() {
        config = camera.start(previewListener, surface, previewSize, viewRect, displayRotation);
    }

    @Override
    public void close() {
        // Stops the camera copied in prepare, which may differ from the session's current one,
        // since prepareExit in OpenCameraState clears that first.
        camera.stop();
    }

    @Override
    public void apply(CameraSession session) {
        callback.onConfigured(config);
    }

    /**
     * config is not cleared here. The next open overwrites it.
     */
    @Override
    public void reset(CameraSession session) {
        previewListener = null;
        callback = null;
        previewSize = null;
        surface = null;
        camera = null;
        viewRect = null;
        displayRotation = null;
    }

    @Override
    public void prepare(CameraSession session) {
        previewListener = session.getPreviewListener();
        callback = session.getCallback();
        previewSize = session.getPreviewSize();
        surface = session.getSurface();
        camera = session.getCamera();
        viewRect = session.getViewRect();
        displayRotation = session.getDisplayRotation();
    }

    @Override
    public boolean matches(CameraSession session) {
        // All seven inputs must be present and equal to the captured ones. Changing display
        // rotation, view rect, preview size, callback or surface makes the machine leave this
        // state and restart the preview.
        return ((session.getPreviewListener() != null)
                && (session.getCamera() != null)
                && (session.getSurface() != null)
                && (session.getCallback() != null)
                && (session.getPreviewSize() != null)
                && (session.getViewRect() != null)
                && (session.getDisplayRotation() != null)
                && matchesCallback(session.getCallback())
                && matchesPreviewSize(session.getPreviewSize())
                && matchesViewRect(session.getViewRect())
                && matchesDisplayRotation(session.getDisplayRotation())
                && matchesSurface(session.getSurface()));
    }

    @Override
    public void prepareExit(CameraSession session) {
        // Runs on the caller's thread before close is posted to the background, so the callback
        // learns of the release before the camera stops.
        callback.onReleased();
    }
}
