/*
 * Adds or removes a pro badge on the very dark theme entry inside the settings screen's preference
 * dialog. When the badge is added, touching that entry opens the purchase screen. applyDarkTheme
 * polls through a Handler on the calling thread's looper, looking up the dialog fragment by its
 * tag and the entry by its visible text. setProBadge replaces only the end drawable and sets or
 * clears the touch listener. onDarkThemeTouch consumes every touch it receives.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;

import app.unlock.UnlockFeature;
import net.galtarel.ui.purchase.PurchaseActivity;

abstract class DarkThemeHelper {

    public static void applyDarkTheme(final SettingsFragment settingsFragment, final boolean darkThemeEnabled) {
        // The theme dialog may not be shown yet, so retry by posting again, up to five more times.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            // Counts the remaining reposts, so run executes at most six times: the first post plus
            // five retries.
            private int attempts = 5;
            @Override
            public void run() {
                try {
                    // androidx preference fragments show their dialogs under this tag.
                    Fragment fragment = settingsFragment.getFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
                    if (fragment instanceof DialogFragment) {
                        View decorView = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                        ArrayList<View> result = new ArrayList<View>(1);
                        // Searches the dialog's view tree for views with the localized theme name.
                        decorView.findViewsWithText(result, settingsFragment.getString(R.string.theme_very_dark), View.FIND_VIEWS_WITH_TEXT);
                        // Acts only on exactly one match. Zero or several matches count as not
                        // ready yet, and the runnable retries.
                        if (result.size() == 1) {
                            setProBadge((TextView) result.get(0), darkThemeEnabled);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                // Traces as follows: at 5 it posts again and drops to 4; at 1 it posts and drops
                // to 0; at 0 the check fails and polling stops.
                if (attempts-- >= 1) {
                    handler.post(this);
                }
            }
        });
    }

    private static void setProBadge(TextView textView, boolean darkThemeEnabled) {
        final Context context = textView.getContext();
        // The relative order is start, top, end, bottom, and only index 2, the end drawable, is
        // replaced.
        Drawable[] compoundDrawablesRelative = textView.getCompoundDrawablesRelative();
        if (darkThemeEnabled) {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_pro_text_gray_subtle_32dp);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawablesRelative[0], compoundDrawablesRelative[1], icon, compoundDrawablesRelative[3]);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return onDarkThemeTouch(context, view, event);
                }
            });
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawablesRelative[0], compoundDrawablesRelative[1], null, compoundDrawablesRelative[3]);
            textView.setOnTouchListener(null);
        }
    }

    private static boolean onDarkThemeTouch(Context context, View view, MotionEvent event) {
        // The purchase screen starts only on the initial down event, so one gesture launches it
        // once. Returning true for every event keeps the touch from selecting the entry.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PurchaseActivity.start(context, UnlockFeature.DARK_THEME);
        }
        return true;
    }


}
