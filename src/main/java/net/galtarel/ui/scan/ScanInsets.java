package net.galtarel.ui.scan;

import android.content.Context;

/**
 * Heights of the status and navigation bars, which the scanner's fullscreen layout draws behind.
 */
abstract class ScanInsets {

    static int getTopPadding(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    static int getBottomPadding(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    private static int systemDimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
