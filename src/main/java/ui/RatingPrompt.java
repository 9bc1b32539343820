/*
 * Decides when the main screen should offer an in-app review and runs the Play review flow.
 * maybeShowRating applies the gates, requestReviewInfo asks for review info, launchReviewIfResumed
 * checks that the screen is still in front, and requestReview records the prompt before launching.
 * The activity's listeners hear shown before the flow and hidden after it.
 */
package ui;

import android.text.format.DateUtils;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.camera.util.StringUtils;

import net.galtarel.MyApp;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.settings.UsageKey;

import app.camera.util.ConfigKey;

abstract class RatingPrompt {

    public static boolean maybeShowRating(BaseActivity activity, Class lastActivityClass) {
        if (!(activity instanceof MainActivityImpl)) return false;
        // A null class means this is the first resume since the process started. Later resumes
        // qualify only when returning from DetailActivity and the config allows it.
        if (lastActivityClass != null) {
            if (!DetailActivity.class.equals(lastActivityClass)) {
                return false;
            }
            if (ConfigKey.RATING_COLLECTION_ON_APP_START_ONLY.getBoolean()) {
                return false;
            }
        }
        final MainActivityImpl mainActivity = (MainActivityImpl) activity;

        // Pairs of "scan count" and "day count", one pair for each prompt already shown
        String snoozeConfig = ConfigKey.RATING_COLLECTOR_SNOOZE.getString();
        if (!StringUtils.isNotEmpty(snoozeConfig)) {
            return false;
        }
        String[] limits = snoozeConfig.split("\\s+");
        if (limits.length < 2) {
            return false;
        }
        // Each prompt shown moves to the next pair. With config "5 3 20 14" and one prompt shown,
        // index is 2, so 20 scans and 14 days are required. After two prompts, index 4 has no pair
        // and prompting stops.
        int index = (int) getLongSetting(mainActivity, UsageKey.RATING_COLLECTION_COUNT) * 2;
        if (!(index + 1 < limits.length)) {
            return false;
        }
        try {
            long minSnoozedCount = parseLongAt(limits, index);
            long minSnoozedDays = parseLongAt(limits, index + 1);
            long successfulScans = getLongSetting(mainActivity, UsageKey.CAMERA_SCAN_COUNT);
            long successfulScansSinceSnoozed = successfulScans - getLongSetting(mainActivity, UsageKey.RATING_SNOOZED_SCAN_COUNT);
            if (successfulScansSinceSnoozed < minSnoozedCount) {
                return false;
            }
            // Time is measured from the last prompt, or from first open if none was shown. Zero
            // for both means there is no reference time, so no prompt.
            long lastSnoozedTimeMillis = getLongSetting(mainActivity, UsageKey.RATING_SNOOZED_TIME_MILLIS);
            if (lastSnoozedTimeMillis == 0) {
                lastSnoozedTimeMillis = getLongSetting(mainActivity, UsageKey.FIRST_OPEN_TIME_MILLIS);
            }
            if (lastSnoozedTimeMillis == 0) {
                return false;
            }
            // Returns true once review info is requested, before it is known whether the flow will
            // actually show.
            if (System.currentTimeMillis() - lastSnoozedTimeMillis >= minSnoozedDays * DateUtils.DAY_IN_MILLIS) {
                requestReviewInfo(mainActivity);
                return true;
            }
        } catch (Exception ignored) {
            return false;
        }
        return false;
    }

    private static void requestReview(final MainActivityImpl activity, ReviewManager reviewManager, Task<ReviewInfo> reviewInfo) {
        BaseActivity.notifyListeners(activity, true);
        // Recording the count, time and scan count here makes the next check use the next pair and
        // count scans and days from now.
        long collectionCount = UsageKey.RATING_COLLECTION_COUNT.increment(activity);
        UsageKey.RATING_SNOOZED_TIME_MILLIS.setValue(activity, System.currentTimeMillis());
        UsageKey.RATING_SNOOZED_SCAN_COUNT.setValue(activity, UsageKey.CAMERA_SCAN_COUNT.getValue(activity, 0L));
        MyApp.trackEventWithValue(activity, "collect_rating", String.valueOf(collectionCount));
        reviewManager.launchReviewFlow(activity, reviewInfo.getResult()).addOnCompleteListener(complete -> onReviewFinished(activity, complete));
    }

    private static long getLongSetting(MainActivityImpl activity, UsageKey key) {
        return key.getValue(activity, 0L);
    }

    private static long parseLongAt(String[] limits, int index) {
        return Long.parseLong(limits[index]);
    }

    private static void onReviewFinished(MainActivityImpl activity, Task<Void> taskResult) {
        BaseActivity.notifyListeners(activity, false);
    }

    private static void launchReviewIfResumed(MainActivityImpl activity, ReviewManager reviewManager, Task<ReviewInfo> reviewInfo) {
        // The request completes asynchronously, so the activity may have paused meanwhile. A
        // failed request or a screen no longer resumed drops the prompt without recording it.
        if (reviewInfo.isSuccessful() && !activity.isPaused()
                && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            requestReview(activity, reviewManager, reviewInfo);
        }
    }

    private static void requestReviewInfo(MainActivityImpl activity) {
        final ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(reviewInfo -> launchReviewIfResumed(activity, reviewManager, reviewInfo));
    }
}
