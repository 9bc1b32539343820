/*
 * Settings entry that opens the search options list through SearchOptionsActivity.start when
 * tapped. Both constructors attach the click listener, which keeps the construction context for
 * launching.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.searches.SearchOptionsActivity;

public class SearchOptionsPreference extends Preference {

    public SearchOptionsPreference(Context context) {
        super(context);
        // Each constructor attaches the listener, so both construction paths open the list.
        setOnClick(context);
    }

    public SearchOptionsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openSearchOptions(context, preference);
            }
        });
    }

    private static boolean openSearchOptions(Context context, Preference preference) {
        SearchOptionsActivity.start(context);
        // Returning true marks the click as handled, so the preference framework does nothing
        // further.
        return true;
    }

}
