/*
 * Reads window size, rotation, density conversions and orientation from the platform, and lets
 * callers watch display changes. Window size comes from WindowManager.getCurrentWindowMetrics,
 * taken from the activity when the context is one. addDisplayChangeListener returns a Releasable
 * that must be called to unregister, because otherwise the listener stays registered with the
 * DisplayManager.
 */
package app.camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

abstract public class DisplayUtils {

    private static Display getDisplay(final Context context) {
        return context.getDisplay();
    }

    public static Point getWindowSize(Context context) {
        return getCurrentWindowSize(context);
    }

    public static int getRotation2(Context context) {
        final Display display = getDisplay(context);
        return display.getRotation();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.625 is 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getWidthDp(Context context) {
        Point size = getCurrentWindowSize(context);
        // Truncates: a window 1080 px wide at density 2.625 is 411 dp.
        return (int) (size.x / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isPortrait(final Context context) {
        // Portrait is assumed: only a successfully read orientation other than portrait, including
        // undefined, gives false, and any exception gives true.
        boolean orientationError;
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            orientationError = (orientation != Configuration.ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
            orientationError = false;
        }
        return !orientationError;
    }

    private static Point getCurrentWindowSize(final Context context) {
        final WindowManager windowManager;
        // An activity's own WindowManager reports that window's bounds; other contexts use the
        // system service.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            windowManager = activity.getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // noinspection ConstantConditions
        final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
        final Rect bounds = windowMetrics.getBounds();
        return new Point(bounds.width(), bounds.height());
    }

    private static void unregisterListener(final DisplayManager displayManager, final DisplayManager.DisplayListener listener) {
        displayManager.unregisterDisplayListener(listener);
    }


    public interface DisplayChangeListener {
        void onDisplayChanged2();
    }

    public interface Releasable {
        void release();
    }

    public static Releasable addDisplayChangeListener(final Context context, final DisplayChangeListener displayChangeListener) {
        return registerDisplayListener(context, displayChangeListener);
    }

    private static Releasable registerDisplayListener(final Context context, final DisplayChangeListener displayChangeListener) {
        final DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            // Without a DisplayManager nothing was registered, so the returned Releasable does
            // nothing.
            return DisplayUtils::noop;
        }
        final DisplayManager.DisplayListener dl = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                // do nothing
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // Only changes are forwarded; added and removed displays are ignored.
                displayChangeListener.onDisplayChanged2();
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                // do nothing
            }
        };
        // new Handler() binds callbacks to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        dm.registerDisplayListener(dl, new Handler());
        // The lambda captures this exact listener instance, so release removes what was registered
        // here.
        return () -> DisplayUtils.unregisterListener(dm, dl);
    }

    private static void noop() {
    }
}
