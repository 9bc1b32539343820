/*
 * Static helpers over the app's default SharedPreferences. Every read and write goes through
 * getPrefs, which opens the preferences once and keeps them in a static field that all callers
 * share. Writes use apply, so the in-memory value changes at once while the disk write happens in
 * the background. Outside the package only listener registration is visible; the typed getters and
 * setters are package-level and serve the key enums and the preference bridge.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Set;

/**
 * Helper class for accessing the shared preferences.
 */
public abstract class PreferenceStore {

    /**
     * Set on the first getPrefs call and kept for the life of the process; later Context arguments
     * matter only while this is still null.
     */
    private static SharedPreferences prefs;

    //region Reading values

    static boolean containsKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    static String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    static Set<String> getStringSet2(Context context, String key, Set<String> defaultValue) {
        return getPrefs(context).getStringSet(key, defaultValue);
    }

    static int getInt2(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    @SuppressWarnings("unused")
    static float getFloat2(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

    static long getLong2(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Read-modify-write: a missing key counts as 0, so the first call stores and returns 1, and a
     * stored 41 becomes 42.
     */
    static long increment(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        long value = prefs.getLong(key, 0) + 1;
        prefs.edit().putLong(key, value).apply();
        return value;
    }

    //endregion

    //region Writing values

    static boolean putBooleanIfChanged(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        // The default passed is the opposite of value, so a missing key always compares unequal
        // and gets written; e.g. storing true on an absent key reads false, writes true and
        // returns true.
        if (prefs.getBoolean(key, !value) != value) {
            prefs.edit().putBoolean(key, value).apply();
            return true;
        } else {
            return false;
        }
    }

    static void putString2(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    static void putStringSet2(Context context, String key, Set<String> values) {
        getPrefs(context).edit().putStringSet(key, values).apply();
    }

    static void putLong2(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    @SuppressWarnings("unused")
    static void putFloat2(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).apply();
    }

    //endregion

    private static SharedPreferences getPrefs(Context context) {
        // The default preferences file is picked by package name, so whichever Context arrives
        // first yields the same store.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    //region Listener

    /**
     * Listener for changes of the stored preferences.
     */
    public interface PrefChangeListener extends SharedPreferences.OnSharedPreferenceChangeListener {
    }

    /**
     * Unregistering needs the same listener instance, and SharedPreferences keeps registered
     * listeners only weakly, so the caller must hold a reference.
     */
    public static void registerListener(Context context, PrefChangeListener listener) {
        getPrefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(Context context, PrefChangeListener listener) {
        getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    //endregion
}
