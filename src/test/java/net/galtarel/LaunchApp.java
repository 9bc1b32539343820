package net.galtarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app the way the launcher does: the MAIN/LAUNCHER activity resolved from the manifest
 * runs its start-up and forwards to the screen it names, which is then shown. Prints the texts on
 * screen and saves target/screenshots/launch.png.
 * Run: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /**
     * Destroys what launch started. The night mode is process-wide, so screens left alive would be
     * recreated by the next test's start-up.
     */
    public static void close() {
        for (ActivityController<? extends Activity> controller : launched) {
            controller.pause().stop().destroy();
        }
        launched.clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The app keeps its preferences and consent state in statics that outlive a test.
        resetStatic("net.galtarel.ui.settings.PreferenceStore", "prefs", null);
        resetStatic("consent.ConsentManager", "adsAllowed", false);
        resetStatic("consent.ConsentManager", "loadInProgress", false);
        resetStatic("consent.ConsentManager", "lastCheckTime", 0L);
    }

    private static void resetStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the launcher's start-up and returns the activity it forwards to, shown. */
    public static Activity launch(Intent main) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        main.setClassName(app, launcher);
        // Background work runs in order on the calling thread, so a run is repeatable.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent forward = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> target = Class.forName(forward.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(target, forward).setup().visible();
        launched.add(controller);
        return controller.get();
    }

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity a = launch(main);
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder("=== screen of " + a.getClass().getName() + "\n");
        dump(root, 0, sb);
        System.out.print(sb);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target/screenshots/launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() != View.NO_ID ? " #" + safeName(v) : "";
        if (!text.isEmpty() || !id.isEmpty()) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
