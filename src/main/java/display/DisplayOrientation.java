/*
 * Turns the default display's Surface rotation constant into degrees and combines that with a
 * camera's mounting orientation to get the legacy Camera preview angle; getDisplayRotation's
 * result is the displayDegrees argument.
 */
package display;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Display rotation in degrees, and the camera display orientation that matches it.
 */
@SuppressWarnings("deprecation")
public final class DisplayOrientation {

    private DisplayOrientation() {
    }

    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // Any other value, ROTATION_0 included, maps to 0.
            default:
                return 0;
        }
    }

    public static int getRotationDegrees(int displayDegrees, Camera.CameraInfo info) {
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras add the two angles and negate the sum; e.g. orientation 270, display
            // 90 gives (360 − 0) % 360 = 0, the outer % turning 360 into 0.
            return (360 - (info.orientation + displayDegrees) % 360) % 360;
        }
        // Back cameras subtract; e.g. orientation 90, display 270 gives (90 − 270 + 360) % 360 =
        // 180, where adding 360 keeps Java's % from returning a negative.
        return (info.orientation - displayDegrees + 360) % 360;
    }
}
