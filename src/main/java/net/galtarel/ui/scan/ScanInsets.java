/*
 * Measures in pixels the system bars the scanner's fullscreen layout draws behind. The top padding
 * is the status bar plus the support action bar when one is shown, and the bottom padding is the
 * navigation bar.
 */
package net.galtarel.ui.scan;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Heights of the status bar, action bar and navigation bar, which the scanner's fullscreen layout
 * draws behind.
 */
abstract class ScanInsets {

    static int getTopPadding(Context context) {
        return systemDimension(context, "status_bar_height") + actionBarHeight(context);
    }

    private static int actionBarHeight(Context context) {
        TypedValue size = new TypedValue();
        // Any context other than an AppCompatActivity with a support action bar adds 0.
        boolean shown = context instanceof AppCompatActivity && ((AppCompatActivity) context).getSupportActionBar() != null;
        return shown && context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, size, true)
                ? TypedValue.complexToDimensionPixelSize(size.data, context.getResources().getDisplayMetrics()) : 0;
    }

    static int getBottomPadding(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    private static int systemDimension(Context context, String name) {
        // getIdentifier returns 0 when the platform has no dimension of that name, and that case
        // yields 0 pixels.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
