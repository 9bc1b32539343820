/*
 * Settings entry that opens the help screen when tapped. Both constructors attach the click
 * listener, which launches the screen with the context captured at construction.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.help.HelpActivity;

public class HelpPreference extends Preference {

    public HelpPreference(Context context) {
        super(context);
        // The listener has to be attached in each constructor, because either one may be used to
        // build the preference.
        setOnClick(context);
    }

    public HelpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openHelp(context, preference);
            }
        });
    }

    private static boolean openHelp(Context context, Preference preference) {
        HelpActivity.start(context);
        // Returning true marks the click as handled, so no further preference click handling runs.
        return true;
    }

}
