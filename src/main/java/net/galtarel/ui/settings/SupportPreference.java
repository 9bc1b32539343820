/*
 * A settings entry that opens the support screen when tapped; each constructor installs the same
 * click listener, so it behaves the same whether built in code or inflated from XML.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import net.galtarel.ui.support.SupportActivity;

public class SupportPreference extends Preference {

    public SupportPreference(final Context context) {
        super(context);
        setupClickListener(context);
    }

    public SupportPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupClickListener(context);
    }

    public SupportPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener(context);
    }

    private void setupClickListener(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                SupportActivity.start(context);
                // Returning true marks the click as handled, using the context the preference was
                // constructed with.
                return true;
            }
        });
    }

}
