/*
 * Derives the default scan area from the window's smaller side: half of it wide and 0.44 of it
 * tall, so a 1080-pixel side gives 540 by 475.2.
 */
package net.galtarel.ui.scanner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import app.camera.util.DisplayUtils;

abstract class ScanAreaSizes {

    public static void fillScanAreaSize(Context context, PointF sizeHolder) {
        Point windowSize = DisplayUtils.getWindowSize(context);
        int width = windowSize.x;
        int height = windowSize.y;
        float smallerDimension = Math.min(width, height);

        float swidth = 0.5f * smallerDimension;
        float sheight = 0.44f * smallerDimension;

        sizeHolder.set(swidth, sheight);
    }

}
