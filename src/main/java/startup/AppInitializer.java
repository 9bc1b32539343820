package startup;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Work that blocks and therefore runs on the launcher's background thread before anything reads
 * the remote configuration.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        FirebaseRemoteConfig.getInstance();
    }
}
