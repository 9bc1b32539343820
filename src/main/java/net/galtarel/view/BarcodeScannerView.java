/*
 * Camera preview that stores a scan callback and, when started, sets the display orientation and
 * viewfinder before passing that callback to the preview's own start.
 */
package net.galtarel.view;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;

import app.camera.ScanCallback;
import net.galtarel.ui.scanner.camera.preview.CameraPreview;

public class BarcodeScannerView extends CameraPreview {

    private ScanCallback resultHandler;

    public BarcodeScannerView(Context context) {
        super(context, null);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ScanCallback resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * The preview's session opens the camera itself; the whole frame is scanned.
     */
    public void startCamera(Camera camera) {
        updateDisplayOrientation();
        setViewFinderSize(new RectF(0f, 0f, 1f, 1f));
        // Passes the field's current value, possibly null, so setResultHandler must run first;
        // reassigning the field afterwards does not change what was passed.
        startCamera(resultHandler);
    }
}
