/*
 * Holds the camera settings chosen when a preview starts and reports them as analytics events
 * through MyApp.trackEventWithValue. save sends one event with the preview size and focus mode,
 * and one saying whether focus is supported. It sends a third when the preview area is below
 * 640x600 while the picture area is above it. The private helpers turn sizes into "WxH" text and a
 * size list into its smallest and largest entries by area.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;

import geometry.AspectOffset;
import app.camera.util.DeviceInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.galtarel.MyApp;

public class CameraConfig {
    private final int maxZoom;
    private final AspectOffset previewSize;
    private final AspectOffset pictureSize;
    private final String focusMode;
    private final List previewSizes;
    private final List focusModes;

    CameraConfig(int maxZoom, AspectOffset previewSize, AspectOffset pictureSize, String focusMode, List previewSizes, List focusModes) {
        this.maxZoom = maxZoom;
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.focusMode = focusMode;
        this.previewSizes = previewSizes;
        this.focusModes = focusModes;
    }

    private static String formatDimensions(int width, int height) {
        return width + "x" + height;
    }

    /**
     * The highest zoom step, or -1 when zoom is unsupported.
     */
    public int getMaxZoom() {
        return maxZoom;
    }

    public void save(Context context) {
        String deviceInfo = DeviceInfo.DEVICE_INFO;

        MyApp.trackEventWithValue(context, "preview_configuration", deviceInfo + " " + formatResolution(previewSize) + " " + focusMode);

        // Only these three modes count as focus support. Any other mode, including a null
        // focusMode, sends focus_no with the full list of supported modes attached.
        boolean success = "auto".equals(focusMode) || "continuous-picture".equals(focusMode) || "continuous-video".equals(focusMode);

        MyApp.trackEventWithValue(context, success ? "focus_yes" : "focus_no", success ? deviceInfo : deviceInfo + " " + focusModes);

        // Compares pixel areas against 640*600 = 384000. For example, a 640x480 preview (307200)
        // with a 1280x720 picture (921600) sends the event. An area of exactly 384000 on either
        // side does not.
        if ((previewSize.width * previewSize.height < 640 * 600) && (640 * 600 < (pictureSize.width * pictureSize.height))) {
            MyApp.trackEventWithValue(context, "suspicious_preview_size", deviceInfo + " " + formatResolution(previewSize) + " " + formatResolution(pictureSize) + " " + formatSizeRange(previewSizes));
        }
    }

    /**
     * Orders sizes by pixel area. Integer.compare is used, so no subtraction is needed to get the
     * sign.
     */
    private static int compareArea(Camera.Size lhs, Camera.Size rhs) {
        return Integer.compare(lhs.width * lhs.height, rhs.width * rhs.height);
    }

    private static String formatSize(Camera.Size size) {
        return formatDimensions(size.width, size.height);
    }

    private static String formatResolution(AspectOffset offset) {
        return formatDimensions(offset.width, offset.height);
    }

    /**
     * A null list gives null, and an empty list gives the list's own string form. Otherwise the
     * result is "[min...max]" by area, e.g. [176x144...1920x1080].
     */
    private static String formatSizeRange(List sizes) {
        if (sizes == null) {
            return null;
        }
        if (sizes.isEmpty()) {
            return sizes.toString();
        }
        Comparator<Camera.Size> comparator = (lhs, rhs) -> compareArea(lhs, rhs);
        return "[" + formatSize(Collections.min(sizes, comparator)) + "..." + formatSize(Collections.max(sizes, comparator)) + "]";
    }
}
