/*
 * Settings entry that shows a fixed version text as its summary and opens the about dialog when
 * tapped. Both constructors run the same setup.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import app.camera.util.AboutDialog;

public class VersionPreference extends Preference {

    public VersionPreference(Context context) {
        super(context);
        setOnClick(context);
    }

    public VersionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        // The summary is set inside the click setup so that both constructors apply it.
        setSummary("3.1.8-L");

        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return showVersion(context, preference);
            }
        });
    }

    private static boolean showVersion(Context context, Preference preference) {
        AboutDialog.show(context);
        // Returning true marks the click as handled.
        return true;
    }
}
