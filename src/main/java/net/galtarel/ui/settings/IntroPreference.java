/*
 * Settings entry that opens the intro screen through IntroActivity.launch when tapped. Both
 * constructors attach the click listener, which keeps the construction context for launching.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.intro.IntroActivity;

public class IntroPreference extends Preference {

    public IntroPreference(Context context) {
        super(context);
        // Each constructor attaches the listener, so the entry works whichever constructor builds
        // it.
        setOnClick(context);
    }

    public IntroPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openIntro(context, preference);
            }
        });
    }

    private static boolean openIntro(Context context, Preference preference) {
        IntroActivity.launch(context);
        // Returning true marks the click as handled, so the preference framework stops there.
        return true;
    }

}
