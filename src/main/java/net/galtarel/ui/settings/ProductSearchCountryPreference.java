/*
 * Settings entry that opens the product search country picker through
 * ProductSearchCountyActivity.start when tapped. Both constructors attach the click listener,
 * which keeps the construction context for launching.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.country.ProductSearchCountyActivity;

public class ProductSearchCountryPreference extends Preference {

    public ProductSearchCountryPreference(Context context) {
        super(context);
        // Each constructor attaches the listener, so the entry behaves the same whichever
        // constructor builds it.
        setOnClick(context);
    }

    public ProductSearchCountryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openCountryPicker(context, preference);
            }
        });
    }

    private static boolean openCountryPicker(Context context, Preference preference) {
        ProductSearchCountyActivity.start(context);
        // Returning true marks the click as handled, so the preference framework does nothing
        // further.
        return true;
    }

}
