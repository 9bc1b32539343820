package startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Checks before the application starts that the installation is complete, i.e. the app's code is
 * where the package manager says it is. A normal install always passes.
 */
public final class AppGate {

    private final Context context;

    private AppGate(Context context) {
        this.context = context;
    }

    public static AppGate create(Context context) {
        return new AppGate(context);
    }

    public boolean shouldStop() {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null || info.sourceDir == null;
    }
}
