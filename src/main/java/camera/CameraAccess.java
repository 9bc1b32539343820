package camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The scanner can run when the device has a camera and the app may use it.
 */
public final class CameraAccess {

    private CameraAccess() {
    }

    public static boolean isAvailable(Context context) {
        return CameraHelper.getCameraCount() > 0
                && context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
