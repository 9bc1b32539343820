/*
 * Robolectric tests for the camera permission flow behind the main screen's scan tab. Before each
 * test a camera is registered with ShadowCamera but the permission is not granted, and the
 * launcher is started through LaunchApp, so the scan tab begins as NoCameraFragment. The tests
 * click the camera button, hand the permission answer to onRequestPermissionsResult themselves,
 * and check which scan tab fragment and which "dialog" fragment follow.
 */
package net.galtarel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.ui.scanner.ScannerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import app.ui.fragment.NoCameraFragment;
import prompts.CameraDeniedDialog;
import prompts.CameraRationaleDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {

    /**
     * Main screen built anew before each test.
     */
    private MainActivityImpl main;

    @Before
    public void cameraWithoutPermission() throws Exception {
        // Camera id 0 with default info, so the device reports one camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        main = (MainActivityImpl) LaunchApp.launch(LaunchApp.launcher());
    }

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    /**
     * Returns the first fragment that is the scanner or the no-camera screen, or null when neither
     * is attached.
     */
    private Fragment scanTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScannerFragment || f instanceof NoCameraFragment) return f;
        }
        return null;
    }

    private Fragment dialog() {
        // Idles so a dialog shown by the previous step has committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void grantingTheRequestedPermissionSwapsInTheScanner() {
        assertTrue(scanTab() instanceof NoCameraFragment);
        // No rationale is due in this test, so the click requests CAMERA at once.
        main.findViewById(R.id.scan_camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is made in the shadow before the callback so any later permission check agrees
        // with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanTab() instanceof ScannerFragment);
    }

    @Test
    public void rationaleFirstAndDeniedForGoodOffersSettings() {
        // With a rationale due, the click shows CameraRationaleDialog first and requests the
        // permission only after its positive button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.findViewById(R.id.scan_camera).performClick();
        CameraRationaleDialog rationale = (CameraRationaleDialog) dialog();
        ((androidx.appcompat.app.AlertDialog) rationale.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Rationale false together with a denial is how Android reports a permission denied for
        // good, so the denied dialog follows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        CameraDeniedDialog denied = (CameraDeniedDialog) dialog();
        ((androidx.appcompat.app.AlertDialog) denied.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Skips other started intents until the application details settings intent; if none
        // comes, settings ends null and the next assertion fails.
        while (settings != null && !android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        // After the denial the no-camera tab stays in place.
        assertTrue(scanTab() instanceof NoCameraFragment);
    }
}
