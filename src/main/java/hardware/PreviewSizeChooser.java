package hardware;

import android.hardware.Camera;

import java.util.List;

import geometry.AspectOffset;

/**
 * Picks the preview size closest to the wanted size: first by aspect ratio, then by area.
 */
@SuppressWarnings("deprecation")
public final class PreviewSizeChooser {

    private PreviewSizeChooser() {
    }

    public static AspectOffset choose(List<Camera.Size> sizes, AspectOffset wanted) {
        int wantedLong = Math.max(wanted.width, wanted.height);
        int wantedShort = Math.min(wanted.width, wanted.height);
        double wantedRatio = wantedShort > 0 ? wantedLong / (double) wantedShort : 4d / 3d;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide == 0) continue;
            double ratioDiff = Math.abs(longSide / (double) shortSide - wantedRatio);
            double areaDiff = Math.abs(longSide * (double) shortSide - wantedLong * (double) wantedShort)
                    / Math.max(1d, wantedLong * (double) wantedShort);
            double score = ratioDiff * 4 + areaDiff;
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best != null ? new AspectOffset(best.width, best.height) : wanted;
    }
}
