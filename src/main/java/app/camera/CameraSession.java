/*
 * Mutable record of every camera input that the state machine reads: settings, camera id, surface,
 * listeners, view rect, rotation and torch flag. Each setter except setTransitionListener ends by
 * notifying the TransitionListener, either directly or through updateState, so the states are
 * checked again after every change. updateState works out previewSize from the camera and surface.
 * focus and zoomTo are passed on only while a camera is set.
 */
package app.camera;

import android.graphics.RectF;

import geometry.AspectOffset;

public class CameraSession {
    private CameraPreview2 camera;
    private ScanCallback previewListener;
    private RectF viewRect;
    private Integer cameraId;
    private TransitionListener listener;
    private CameraHolder settings;
    private PreviewCallback callback;
    private PreviewSurface surface;
    private AspectOffset previewSize;
    private Integer displayRotation;
    private Boolean torchOn;

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * A preview size is kept only when camera, surface and preview listener are all set and the
     * size offset is valid. If the offset is invalid, previewSize becomes null and the listener
     * receives the offset. A null previewSize makes ConfigurePreviewState.matches fail, so the
     * preview is not configured, or is left.
     */
    private void updateState() {
        if ((camera == null) || (surface == null) || (previewListener == null)) {
            previewSize = null;
        } else {
            AspectOffset cameraSize = surface.getSize();
            AspectOffset previewSize = camera.chooseSize(cameraSize);
            AspectOffset offset = SizeCalculator.computeSizeDiff(cameraSize, previewSize);
            if (offset.isValid()) {
                this.previewSize = previewSize;
            } else {
                this.previewSize = null;
                previewListener.onPreviewSize(offset);
            }
        }
        notifyListener();
    }

    public void focus(float x, float y) {
        if (camera != null) {
            camera.requestFocus(x, y);
        }
    }

    public CameraHolder getSettings() {
        return settings;
    }

    public Integer getCameraId() {
        return cameraId;
    }

    public ScanCallback getPreviewListener() {
        return previewListener;
    }

    public Boolean getTorchOn() {
        return torchOn;
    }

    public CameraPreview2 getCamera() {
        return camera;
    }

    public AspectOffset getPreviewSize() {
        return previewSize;
    }

    public PreviewCallback getCallback() {
        return callback;
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public Integer getDisplayRotation() {
        return displayRotation;
    }

    public PreviewSurface getSurface() {
        return surface;
    }

    public void setSettings(CameraHolder settings) {
        this.settings = settings;
        notifyListener();
    }

    public void setCameraId(Integer cameraId) {
        this.cameraId = cameraId;
        notifyListener();
    }

    /**
     * If a camera is already open, the new listener learns about torch support at once.
     * OpenCameraState.apply covers the case where the listener comes first.
     */
    public void setPreviewListener(ScanCallback previewListener) {
        this.previewListener = previewListener;
        if (previewListener != null && camera != null) {
            previewListener.onTorchChanged(camera.isTorchSupported());
        }
        updateState();
    }

    public void setTorchOn(Boolean torchOn) {
        this.torchOn = torchOn;
        notifyListener();
    }

    public void setCamera(CameraPreview2 camera) {
        this.camera = camera;
        updateState();
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
        notifyListener();
    }

    public void setViewRect(RectF viewRect) {
        this.viewRect = viewRect;
        notifyListener();
    }

    public void setDisplayRotation(Integer displayRotation) {
        this.displayRotation = displayRotation;
        notifyListener();
    }

    /**
     * Does not notify. StateMachine sets this in its constructor, before any other change.
     */
    public void setTransitionListener(TransitionListener listener) {
        this.listener = listener;
    }

    public void setSurface(PreviewSurface surface) {
        this.surface = surface;
        updateState();
    }

    public void zoomTo(int zoom) {
        if (camera != null) {
            camera.setZoom(zoom);
        }
    }
}
