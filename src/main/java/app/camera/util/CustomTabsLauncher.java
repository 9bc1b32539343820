/*
 * Opens web links in a Custom Tab and can pre-connect to the Custom Tabs provider, both only while
 * the CHROME_CUSTOM_TABS_ENABLED setting is on. That setting defaults to off. Both methods log
 * failures wrapped in CustomTabsException instead of throwing.
 */
package app.camera.util;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.BooleanSetting;

public abstract class CustomTabsLauncher {

    private static boolean isCustomTabsDisabled(Context context) {
        return !BooleanSetting.CHROME_CUSTOM_TABS_ENABLED.getValue(context, false);
    }

    /**
     * Returns true only when the tab was launched. False tells the caller to fall back to a normal
     * intent, and that is also the result for non-http schemes and launch errors.
     */
    public static boolean openInCustomTab(Context context, Uri uri) {
        if (isCustomTabsDisabled(context)) {
            return false;
        }
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        try {
            new CustomTabsIntent.Builder().build().launchUrl(context, uri);
            return true;
        } catch (Exception e) {
            MyApp.logException(new CustomTabsException(e));
            return false;
        }
    }

    public static void warmUp(Context context) {
        if (isCustomTabsDisabled(context)) {
            return;
        }
        try {
            CustomTabsClient.connectAndInitialize(context, CustomTabsClient.getPackageName(context, null));
        } catch (Exception e) {
            MyApp.logException(new CustomTabsException(e));
        }
    }
}
