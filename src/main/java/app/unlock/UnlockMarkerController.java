/*
 * Highlights at most one feature's label and shows its unlock button, remembering that feature so
 * the next call can undo it. It also redraws every feature's lock icon at a level that reflects
 * how many uses are spent.
 */
package app.unlock;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import androidx.appcompat.content.res.AppCompatResources;

public class UnlockMarkerController {
    private UnlockFeature currentFeature;

    /**
     * Undoes showMarker for the remembered feature; padding is reset as well, since setting a
     * background drawable can change a view's padding.
     */
    private void clearMarker(Activity activity) {
        if (currentFeature == null) {
            return;
        }
        TextView textView = currentFeature.findTextView(activity);
        View view = currentFeature.findUnlockView(activity);
        textView.setBackground(null);
        textView.setPadding(0, 0, 0, 0);
        view.setVisibility(View.GONE);
        currentFeature = null;
    }

    /**
     * Passing null only clears the current marker.
     */
    public void showMarker(Activity activity, UnlockFeature unlockFeature, View.OnClickListener unlockListener) {
        clearMarker(activity);
        if (unlockFeature == null) {
            return;
        }
        currentFeature = unlockFeature;
        TextView textView = unlockFeature.findTextView(activity);
        View view = unlockFeature.findUnlockView(activity);
        textView.setBackgroundResource(R.drawable.bg_unlock_marker);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(unlockListener);
    }

    public boolean updateLockIcons(Activity activity) {
        boolean multipleLeft = false;
        for (UnlockFeature unlockFeature : UnlockFeature.values()) {
            final long remainingUnlocks = unlockFeature.getRemainingUnlocks(activity);
            // The result is true when any feature has more than one use left.
            if (remainingUnlocks > 1) {
                multipleLeft = true;
            }
            TextView textView = unlockFeature.findTextView(activity);
            // Maps spent uses onto the drawable level range 0 to 10000; with a cap of 4 and 1
            // left, 10000 * 3 / 4 = 7500. Multiplying first keeps integer division from truncating
            // to 0.
            int fraction = (int) (10000 * (unlockFeature.getDurationMillis() - remainingUnlocks) / unlockFeature.getDurationMillis());
            Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_feature_unlock_20dp);
            if (drawable != null) {
                // mutate gives this view its own drawable state so the level does not leak to
                // other users of the resource; invalidation runs only when the level actually
                // changed.
                if (drawable.mutate().setLevel(fraction)) {
                    drawable.invalidateSelf();
                }
                // Keeps the existing start drawable and places the lock icon at the end.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(textView.getCompoundDrawablesRelative()[0], null, drawable, null);
            }
        }
        return multipleLeft;
    }
}
