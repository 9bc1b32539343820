/*
 * Wraps android.hardware.Camera calls so that a RuntimeException turns into a fallback result:
 * zero cameras, a failed info lookup, a null camera, or a call that is skipped. It also picks a
 * camera id and the first supported preferred focus mode. Torch, focus areas and metering areas
 * are set only when the parameters report support for them. The setters change only the Parameters
 * object that is passed in.
 */
package camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * Calls on android.hardware.Camera that may throw on some devices are made here, each failing
 * quietly.
 */
@SuppressWarnings("deprecation")
public final class CameraHelper {

    /**
     * The modes are listed in order of preference, and applyFocusMode takes the first one the
     * camera supports.
     */
    private static final String[] PREFERRED_FOCUS_MODES = {
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_AUTO,
            Camera.Parameters.FOCUS_MODE_MACRO,
    };

    private CameraHelper() {
    }

    public static int getCameraCount() {
        try {
            return Camera.getNumberOfCameras();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The first back-facing camera, else camera 0.
     */
    public static int getRecommendedCameraId(int cameraCount) {
        // One CameraInfo object is reused and overwritten for every camera id.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
            if (getCameraInfo(cameraId, info) && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return cameraId;
            }
        }
        // This is also 0 when cameraCount is 0 or no info could be read, so callers still need to
        // check the count.
        return 0;
    }

    public static boolean getCameraInfo(int cameraId, Camera.CameraInfo info) {
        try {
            Camera.getCameraInfo(cameraId, info);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static Camera open(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            // Returns null when the camera cannot be opened, for example when something else holds
            // it, so callers must check the result.
            return null;
        }
    }

    public static void release(Camera camera) {
        try {
            // A null camera throws NullPointerException, which is a RuntimeException, so that case
            // is swallowed too.
            camera.release();
        } catch (RuntimeException ignored) {
        }
    }

    public static void cancelAutoFocus(Camera camera) {
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException ignored) {
        }
    }

    public static boolean isTorchSupported(Camera.Parameters parameters) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        // A null list of flash modes counts as no torch.
        return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void setTorch(Camera.Parameters parameters, boolean on) {
        if (isTorchSupported(parameters)) {
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    public static List<String> getFocusModes(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        return focusModes != null ? focusModes : Collections.emptyList();
    }

    /**
     * Sets the first preferred focus mode that is supported and returns it, or null when none is.
     */
    public static String applyFocusMode(Camera.Parameters parameters, List<String> focusModes) {
        for (String mode : PREFERRED_FOCUS_MODES) {
            // For example, if auto and macro are supported but continuous picture is not, auto is
            // chosen.
            if (focusModes.contains(mode)) {
                parameters.setFocusMode(mode);
                return mode;
            }
        }
        return null;
    }

    public static void setFocusArea(Camera.Parameters parameters, Camera.Area area) {
        if (parameters.getMaxNumFocusAreas() > 0) {
            // A null area is passed on as null, which resets the focus areas to the camera's own
            // choice.
            parameters.setFocusAreas(area != null ? Collections.singletonList(area) : null);
        }
    }

    public static void setMeteringArea(Camera.Parameters parameters, Camera.Area area) {
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(area != null ? Collections.singletonList(area) : null);
        }
    }
}
