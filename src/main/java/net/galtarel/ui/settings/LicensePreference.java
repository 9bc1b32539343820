/*
 * Settings entry that opens the license screen with an explicit intent when tapped. Both
 * constructors attach the click listener, which captures the construction context used to start
 * the activity.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.license.LicenseActivity;

public class LicensePreference extends Preference {

    public LicensePreference(Context context) {
        super(context);
        // Each constructor attaches the listener, so both construction paths behave the same.
        setOnClick(context);
    }

    public LicensePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openLicense(context, preference);
            }
        });
    }

    private static boolean openLicense(Context context, Preference preference) {
        // The intent carries no extras; the activity is started with the context captured at
        // construction.
        Intent intent = new Intent(context, LicenseActivity.class);
        context.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }

}
