/*
 * Reads the THEME setting, which defaults to the auto value, and applies it as AppCompat's default
 * night mode.
 */
package app.camera.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.SettingKey;

public abstract class ThemeHelper {

    public static String getThemeSetting(Context context) {
        return SettingKey.THEME.getOrDefault(context, context.getString(R.string.theme_value_auto));
    }

    public static void applyTheme(Context context) {
        applyNightMode(context, getThemeSetting(context));
    }

    /**
     * The auto value maps to -1 (MODE_NIGHT_FOLLOW_SYSTEM), theme_value_sol to 1 (MODE_NIGHT_NO),
     * and any other value to 2 (MODE_NIGHT_YES). An IllegalStateException from setDefaultNightMode
     * is logged rather than thrown.
     */
    private static void applyNightMode(Context context, String themeSetting) {
        int mode;
        if (themeSetting.equals(context.getString(R.string.theme_value_auto))) {
            mode = -1;
        } else {
            mode = themeSetting.equals(context.getString(R.string.theme_value_sol)) ? 1 : 2;
        }
        try {
            AppCompatDelegate.setDefaultNightMode(mode);
        } catch (IllegalStateException e) {
            MyApp.logException(e);
        }
    }
}
