package services;

import android.app.Activity;

import net.galtarel.MyApp;

/**
 * The screen tracking hooks every screen calls as it resumes and pauses.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void start(Activity activity) {
        MyApp.trackScreen(activity);
    }

    public static void stop(Activity activity) {
        MyApp.stopAnalytics(activity);
    }
}
