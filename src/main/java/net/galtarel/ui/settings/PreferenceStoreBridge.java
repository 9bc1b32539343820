/*
 * Adapts PreferenceStore to the androidx PreferenceDataStore so that preference widgets read and
 * write through it rather than their own storage. Each override forwards to the matching static
 * helper with the Context captured here; ints are kept as longs.
 */
package net.galtarel.ui.settings;

import android.content.Context;

import androidx.preference.PreferenceDataStore;

import java.util.Set;

/**
 * Creates a bridge that accesses the {@link PreferenceStore} from a {@code Context}.
 */
abstract class PreferenceStoreBridge {

    static PreferenceDataStore createPreferenceStore(Context context) {

        return new PreferenceDataStore() {

            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                return PreferenceStore.getBoolean2(context, key, defaultValue);
            }

            @Override
            public int getInt(String key, int defaultValue) {
                // Read back as the long that putInt stores.
                return (int) PreferenceStore.getLong2(context, key, defaultValue);
            }

            @Override
            public Set<String> getStringSet(String key, Set<String> set) {
                return PreferenceStore.getStringSet2(context, key, set);
            }

            @Override
            public String getString(String key, String defaultValue) {
                return PreferenceStore.getString2(context, key, defaultValue);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                // When the stored boolean already equals value no write is made; the flag telling
                // whether it changed is dropped here.
                PreferenceStore.putBooleanIfChanged(context, key, value);
            }

            @Override
            public void putInt(String key, int value) {
                // The int is widened and stored under a long, which getInt above narrows back.
                PreferenceStore.putLong2(context, key, value);
            }

            @Override
            public void putStringSet(String key, Set<String> set) {
                PreferenceStore.putStringSet2(context, key, set);
            }

            @Override
            public void putString(String key, String value) {
                PreferenceStore.putString2(context, key, value);
            }
        };

    }

}
