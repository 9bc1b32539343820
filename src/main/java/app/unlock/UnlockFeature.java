/*
 * Ties each lockable feature to its label view, its unlock view and a stored usage counter, and
 * tracks how many uses remain. One shared config value caps the count for all four features.
 * getRemainingUnlocks clamps the stored counter to that cap, isUnlocked tests the result against
 * zero, and consumeUnlock writes it back one lower.
 */
package app.unlock;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import app.camera.util.ConfigKey;

import net.galtarel.ui.settings.UsageKey;

public enum UnlockFeature {
    CONTINUOUS_SCANNING(R.id.continuous_scanning, R.id.unlock_continuous_scanning, UsageKey.NEEDED_FOR_CONTINUOUS_SCANNING),
    DUPLICATE_BARCODES(R.id.duplicate_barcodes, R.id.unlock_duplicate_barcodes, UsageKey.NEEDED_FOR_DUPLICATE_BARCODES),
    MANUAL_SCAN(R.id.manual_scan, R.id.unlock_manual_scan, UsageKey.NEEDED_FOR_MANUAL_SCAN),
    DARK_THEME(R.id.dark_theme, R.id.unlock_dark_theme, UsageKey.NEEDED_FOR_DARK_THEME);

    private final int unlockViewId;
    private final UsageKey neededFor;
    private final int viewId;

    UnlockFeature(int viewId, int unlockViewId, UsageKey neededFor) {
        this.viewId = viewId;
        this.unlockViewId = unlockViewId;
        this.neededFor = neededFor;
    }

    public TextView findTextView(Activity activity) {
        return activity.findViewById(viewId);
    }

    public long getDurationMillis() {
        return ConfigKey.UNLOCK_NEED_FOR_BIG_FEATURE.getLong();
    }

    public View findUnlockView(Activity activity) {
        return activity.findViewById(unlockViewId);
    }

    /**
     * Matches a preference key string, so a changed setting can be mapped back to its feature.
     */
    public boolean isSetting(String settings) {
        return neededFor.prefKey.equals(settings);
    }

    public boolean isUnlocked(Context context) {
        return getRemainingUnlocks(context) > 0;
    }

    /**
     * The stored counter is read with the cap as its second argument and then clamped: with a cap
     * of 3, a stored 5 gives 3 and a stored 1 gives 1.
     */
    public long getRemainingUnlocks(Context context) {
        return Math.min(getDurationMillis(), neededFor.getValue(context, getDurationMillis()));
    }

    public void consumeUnlock(Context context) {
        long remainingUnlocks = getRemainingUnlocks(context);
        // Stops at zero so the stored counter never goes negative; from 3 it becomes 2, and at 0
        // nothing is written.
        if (remainingUnlocks > 0) {
            neededFor.setValue(context, remainingUnlocks - 1);
        }
    }
}
