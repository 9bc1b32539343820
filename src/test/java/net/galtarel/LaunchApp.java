package net.galtarel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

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
        // The camera session is shared by all scanner screens, also those a test built itself:
        // let it close before the next test.
        try {
            await(() -> cameraStateIndex() == -1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        launched.clear();
        // Screens a test built itself stay registered with AppCompat, which would recreate them
        // when the next test's start-up sets the night mode.
        try {
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((java.util.Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The app keeps its preferences and consent state in statics that outlive a test.
        resetStatic("net.galtarel.ui.settings.PreferenceStore", "prefs", null);
        resetStatic("consent.ConsentManager", "adsAllowed", false);
        resetStatic("consent.ConsentManager", "loadInProgress", false);
        resetStatic("consent.ConsentManager", "lastCheckTime", 0L);
        try {
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** The device's part: one back camera that the app may use, with a phone camera's preview sizes. */
    public static void addCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        camera.getParameters().set("preview-size-values", "1920x1080,1440x1080,1280x960,1280x720,640x480,320x240");
        camera.release();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Idles the main looper while the camera thread works, until the condition holds. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private static int cameraStateIndex() {
        try {
            Field controller = Class.forName("net.galtarel.ui.scanner.camera.preview.CameraPreview").getDeclaredField("cameraController");
            controller.setAccessible(true);
            Field index = controller.getType().getDeclaredField("currentIndex");
            index.setAccessible(true);
            return index.getInt(controller.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many scans the history holds. */
    public static int scanRows(android.content.Context context) {
        android.database.Cursor rows = context.getContentResolver().query(
                net.galtarel.provider.Contract.ScansColumns.SCANS_URI, null, null, null, null);
        int count = rows.getCount();
        rows.close();
        return count;
    }

    /** await for callers that cannot throw. */
    public static boolean awaitQuietly(java.util.function.BooleanSupplier condition) {
        try {
            return await(condition);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** The camera the scanner opened, once its preview runs. */
    public static Camera previewingCamera() {
        try {
            Class<?> preview = Class.forName("net.galtarel.ui.scanner.camera.preview.CameraPreview");
            Field controller = preview.getDeclaredField("cameraController");
            controller.setAccessible(true);
            Object session = controller.get(null).getClass().getMethod("getSession").invoke(controller.get(null));
            Object cameraPreview = session.getClass().getMethod("getCamera").invoke(session);
            if (cameraPreview == null) return null;
            Field camera = cameraPreview.getClass().getDeclaredField("camera");
            camera.setAccessible(true);
            Camera c = (Camera) camera.get(cameraPreview);
            return c != null && shadowOf(c).isPreviewing() ? c : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The surface as a device reports it once it has a size. */
    private static SurfaceHolder sizedHolder(SurfaceHolder holder, int width, int height) {
        return (SurfaceHolder) java.lang.reflect.Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> "getSurfaceFrame".equals(method.getName())
                        ? new android.graphics.Rect(0, 0, width, height) : method.invoke(holder, args));
    }

    /**
     * The device's part of a camera scan: the preview surface gets its size, and each preview frame
     * the scanner asks for is the picture as a back camera delivers it (turned a quarter, NV21
     * luminance). Returns how many frames were delivered.
     */
    public static int feedCamera(Activity activity, Bitmap picture, int frames) throws InterruptedException {
        await(() -> findSurface(activity.getWindow().getDecorView()) != null);
        SurfaceView surface = findSurface(activity.getWindow().getDecorView());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        int delivered = 0;
        for (int attempt = 0; attempt < 5 && previewingCamera() == null; attempt++) {
            ViewGroup.LayoutParams size = surface.getLayoutParams();
            SurfaceHolder sized = sizedHolder(holder, size.width, size.height);
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceChanged(sized, PixelFormat.OPAQUE, size.width, size.height);
            }
            await(() -> previewingCamera() != null || surface.getLayoutParams().width != size.width || surface.getLayoutParams().height != size.height);
        }
        Camera camera = previewingCamera();
        if (camera == null) return 0;
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        Matrix turn = new Matrix();
        turn.postRotate(-90);
        Bitmap sensor = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true);
        // The picture lies centred in the frame at its own resolution, one picture pixel on one
        // sensor pixel, as a camera held at that distance sees it.
        Bitmap frame = Bitmap.createBitmap(previewSize.width, previewSize.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(android.graphics.Color.WHITE);
        canvas.drawBitmap(sensor, (previewSize.width - sensor.getWidth()) / 2, (previewSize.height - sensor.getHeight()) / 2, null);
        int[] pixels = new int[previewSize.width * previewSize.height];
        frame.getPixels(pixels, 0, previewSize.width, 0, 0, previewSize.width, previewSize.height);
        byte[] nv21 = new byte[pixels.length * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            nv21[i] = (byte) ((((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000);
        }
        for (int i = 0; i < frames && previewingCamera() != null; i++) {
            shadowOf(previewingCamera()).invokePreviewCallback(nv21.clone());
            delivered++;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return delivered;
    }

    /**
     * The system's part for services: each service the app started runs its command, and the
     * replies it sends are delivered.
     */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends android.app.Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
            android.app.Service running = Robolectric.buildService(type, service).create().startCommand(0, 1).get();
            await(() -> shadowOf(running).isStoppedBySelf());
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The intent the home screen starts the app with. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void launch() throws Exception {
        Intent main = launcher();
        String picture = System.getProperty("camera.picture");
        if (picture != null) {
            addCamera();
        }
        Activity a = launch(main);
        shadowOf(Looper.getMainLooper()).idle();
        if (picture != null) {
            System.out.println("=== camera frames delivered: " + feedCamera(a, BitmapFactory.decodeFile(picture), 10));
            runStartedServices();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().endsWith("IntroActivity")) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (started != null && started.getComponent() != null) {
                a = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().visible().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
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
