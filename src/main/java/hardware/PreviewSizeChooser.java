package hardware;

import android.hardware.Camera;

import java.util.List;

import geometry.AspectOffset;

/**
 * Picks the preview size nearest the wanted aspect ratio and, among sizes of that ratio, the
 * largest: the decoder reads the preview frames, so more pixels resolve thinner bars, while the
 * surface scales any size to the screen.
 */
@SuppressWarnings("deprecation")
public final class PreviewSizeChooser {

    /** Ratios this close count as the same, e.g. 1.3333 and 1.3350. */
    private static final double RATIO_TOLERANCE = 0.01;

    private PreviewSizeChooser() {
    }

    public static AspectOffset choose(List<Camera.Size> sizes, AspectOffset wanted) {
        int wantedLong = Math.max(wanted.width, wanted.height);
        int wantedShort = Math.min(wanted.width, wanted.height);
        double wantedRatio = wantedShort > 0 ? wantedLong / (double) wantedShort : 4d / 3d;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide == 0) continue;
            double ratioDiff = Math.abs(longSide / (double) shortSide - wantedRatio);
            boolean sameRatio = Math.abs(ratioDiff - bestRatioDiff) <= RATIO_TOLERANCE;
            if (best == null || (!sameRatio && ratioDiff < bestRatioDiff)
                    || (sameRatio && size.width * size.height > best.width * best.height)) {
                bestRatioDiff = Math.min(bestRatioDiff, ratioDiff);
                best = size;
            }
        }
        return best != null ? new AspectOffset(best.width, best.height) : wanted;
    }
}
