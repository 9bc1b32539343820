package net.galtarel.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

public class BarcodeScannerView extends CameraPreview {

    public BarcodeScannerView(Context context) {
        super(context);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A one-shot callback fires only once, so an exception here would otherwise end the stream
        // of frames.
        try {
            super.onPreviewFrame(data, camera);
        } catch (Exception e) {
            // Request the next frame so scanning keeps going after a failed decode
            camera.setOneShotPreviewCallback(this);
        }
    }
}
