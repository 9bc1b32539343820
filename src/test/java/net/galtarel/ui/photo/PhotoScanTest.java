/*
 * Robolectric tests, with native graphics, for scanning codes from pictures. A picture is a bitmap
 * written as PNG to the app cache and passed by file URI, either as the answer to the
 * ACTION_GET_CONTENT request PhotoActivityImpl makes or as the stream of a share intent. The tests
 * check the decoded result text, that confirming with the done item stores a row only when a code
 * was found, and that the activity finishes either way.
 */
package net.galtarel.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.provider.Contract;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.scanner.CameraScanTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScanTest {

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    /** The picker is another app: it answers with a file it made. */
    private static Uri picture(Bitmap bitmap) throws Exception {
        // The same file name is reused, so each call overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Starts from the main screen's picture button so the photo screen gets the intent the main
     * screen builds.
     */
    private static PhotoActivityImpl pickFromNoCameraScreen(Bitmap bitmap) throws Exception {
        Activity main = LaunchApp.launch(LaunchApp.launcher());
        // Drops intents started during launch, such as the intro, so the next one read is the
        // photo screen.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.scan_picture).performClick();
        Intent photo = shadowOf(main).getNextStartedActivity();
        PhotoActivityImpl activity = Robolectric.buildActivity(PhotoActivityImpl.class, photo).setup().visible().get();
        // On setup the photo screen asks for a picture, and that request is read back here.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picture as if the picker had returned it, then idles so decoding results
        // reach the views.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(bitmap)));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }


    @Test
    public void withoutPictureAppStoreOrBrowserAToastTells() {
        // With checkActivities(true), starting an activity that nothing handles fails, as on a
        // device lacking picker, store and browser, so the toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PhotoActivityImpl activity = Robolectric.buildActivity(PhotoActivityImpl.class).setup().get();
        assertEquals(activity.getString(R.string.message_error_web_browser_must_be_installed_and_enabled_to_open_url),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPictureIsDecodedStoredAndOpened() throws Exception {
        // A 900 by 900 QR code holding a Wi-Fi network.
        PhotoActivityImpl activity = pickFromNoCameraScreen(CameraScanTest.code("WIFI:S:Home;T:WPA;P:secret1234;;", BarcodeFormat.QR_CODE, 900, 900));

        assertEquals("Wi-Fi detected", ((TextView) activity.findViewById(R.id.scan_result_text)).getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // Started services run here so storing the scan completes before rows are counted.
        LaunchApp.runStartedServices();

        assertEquals(1, LaunchApp.scanRows(activity));
        assertTrue(activity.isFinishing());
        // After storing, the detail screen for the new entry is started.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void pictureWithoutCodeShowsNoResultAndStoresNothing() throws Exception {
        // An all-white 400 by 400 bitmap holds no code.
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        PhotoActivityImpl activity = pickFromNoCameraScreen(blank);

        // No code found leaves the result text empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.scan_result_text)).getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        LaunchApp.runStartedServices();

        // Nothing is stored, yet the screen still finishes.
        assertEquals(0, LaunchApp.scanRows(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureSharedByAnotherAppIsScanned() throws Exception {
        // The share intent names PhotoActivity and carries the picture in EXTRA_STREAM; setPackage
        // keeps it inside the app.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, picture(CameraScanTest.code("shared picture", BarcodeFormat.QR_CODE, 900, 900)))
                .setClass(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        Activity photo = LaunchApp.launch(share.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // The launched screen is a PhotoActivityImpl although the intent names PhotoActivity.
        assertTrue(photo instanceof PhotoActivityImpl);
        assertEquals("QR code detected", ((TextView) photo.findViewById(R.id.scan_result_text)).getText().toString());
    }
}
