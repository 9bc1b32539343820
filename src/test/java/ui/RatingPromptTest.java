/*
 * Checks when RatingPrompt.maybeShowRating agrees to ask for a review by setting the stored scan
 * count and first-open time and varying the screen the user came back from.
 */
package ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;

import net.galtarel.LaunchApp;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.settings.UsageKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    @Test
    public void reviewIsAskedOnlyAfterEnoughScansAndDays() throws Exception {
        MainActivityImpl main = (MainActivityImpl) LaunchApp.launch(LaunchApp.launcher());
        // the default rule: 5 scans and 3 days for the first request
        UsageKey.CAMERA_SCAN_COUNT.setValue(main, 5L);
        // Two days is short of the three needed, so the prompt is refused even with five scans.
        UsageKey.FIRST_OPEN_TIME_MILLIS.setValue(main, System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS);
        assertFalse(RatingPrompt.maybeShowRating(main, null));

        UsageKey.FIRST_OPEN_TIME_MILLIS.setValue(main, System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS);
        // At three days and five scans it passes.
        assertTrue(RatingPrompt.maybeShowRating(main, null));
        // coming back from a result screen counts too, from other screens it does not
        assertTrue(RatingPrompt.maybeShowRating(main, DetailActivity.class));
        // Coming back from the main screen itself is refused although the counts qualify.
        assertFalse(RatingPrompt.maybeShowRating(main, MainActivityImpl.class));

        UsageKey.CAMERA_SCAN_COUNT.setValue(main, 4L);
        // Four scans is below five, so enough days alone are not sufficient.
        assertFalse(RatingPrompt.maybeShowRating(main, null));
    }
}
