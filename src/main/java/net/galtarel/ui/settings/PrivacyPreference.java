/*
 * Settings entry that opens the privacy policy URL from PrivacyPolicy when tapped. The URL is
 * opened through UrlOpener, which needs a FragmentActivity. Both constructors attach the click
 * listener with the construction context.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.camera.util.PrivacyPolicy;
import app.camera.util.StringUtils;
import app.camera.util.UrlOpener;

public class PrivacyPreference extends Preference {

    public PrivacyPreference(Context context) {
        super(context);
        setOnClick(context);
    }

    public PrivacyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClick(context);
    }

    private void setOnClick(final Context context) {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openPrivacyPolicy(context, preference);
            }
        });
    }

    private static boolean openPrivacyPolicy(Context context, Preference preference) {
        String privacyPolicyUrl = PrivacyPolicy.privacyPolicyUrl();
        // Nothing is opened when isNotEmpty rejects the URL.
        if (StringUtils.isNotEmpty(privacyPolicyUrl)) {
            // Any context that is not a FragmentActivity skips opening. Either way, the method
            // returns true, so the click counts as handled.
            if (context instanceof FragmentActivity) {
                UrlOpener.openUrl((FragmentActivity) context, privacyPolicyUrl);
            }
        }
        return true;
    }

}
