/*
 * Drives the camera scanner end to end under Robolectric with native graphics. A ZXing-encoded
 * picture is fed to the camera as preview frames, started services are run, and the tests then
 * read the scans table, started intents, toasts and the result Intent. The cases cover a normal
 * scan opening the detail screen, fast and manual scan modes, concurrent scans through two
 * services, the SCAN intent and scan-link return paths, and the scanner's buttons. The public
 * code() builds every picture used here, and LaunchApp.close() shuts down whatever a test
 * launched.
 */
package net.galtarel.ui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.hardware.Camera;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import com.teacapps.barcodescanner.R;

import net.galtarel.LaunchApp;
import net.galtarel.provider.Contract;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.settings.BooleanSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScanTest {

    /** A white picture with the code in its middle third, as a user holds it in the scan area. */
    public static Bitmap code(String text, BarcodeFormat format, int width, int height) throws Exception {
        // Requests a matrix a third of the picture size, e.g. 900 by 900 asks for 300 by 300. The
        // centring below uses the matrix's own size, since the writer's output need not equal the
        // request.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width / 3, height / 3);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // White background, so only the set matrix cells come out dark.
        bitmap.eraseColor(Color.WHITE);
        // Centres the matrix: for a 900 px picture and a 300 px matrix, left = (900 - 300) / 2 =
        // 300.
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) bitmap.setPixel(left + x, top + y, Color.BLACK);
            }
        }
        return bitmap;
    }

    @After
    public void closeScreens() {
        LaunchApp.close();
    }

    @Test
    public void cameraFrameWithQrCodeIsStoredAndOpened() throws Exception {
        LaunchApp.addCamera();
        Activity main = LaunchApp.launch(LaunchApp.launcher());
        // Clears intents started during launch, so getNextStartedActivity below returns the one
        // the scan starts.
        shadowOf(main).clearNextStartedActivities();

        // The frame count differs per test: 3 here, 2 for the other QR scans, 4 for the linear
        // code that must be read twice.
        assertTrue(LaunchApp.feedCamera(main, code("https://example.com/scan", BarcodeFormat.QR_CODE, 900, 900), 3) > 0);
        // Storing the scan runs in a started service, so the services must be run before the table
        // is queried.
        LaunchApp.runStartedServices();

        // Column 0 is the id the detail URI is built from, column 1 the stored text.
        Cursor rows = main.getContentResolver().query(Contract.ScansColumns.SCANS_URI, new String[]{"_id", "text"}, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("https://example.com/scan", rows.getString(1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the scans URI with the new row's id appended.
        assertEquals(Uri.withAppendedPath(Contract.ScansColumns.SCANS_URI, rows.getString(0)), detail.getData());
        rows.close();
        // the first scan of all reaches analytics
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("event first_scan_or_create")));
    }


    @Test
    public void fastScanStoresButStaysOnScanner() throws Exception {
        LaunchApp.addCamera();
        // Set before launch, so the setting is already in place when the scanner comes up.
        BooleanSetting.FAST_SCAN_ENABLED.setValue(RuntimeEnvironment.getApplication(), true);
        Activity main = LaunchApp.launch(LaunchApp.launcher());
        shadowOf(main).clearNextStartedActivities();

        LaunchApp.feedCamera(main, code("fast one", BarcodeFormat.QR_CODE, 900, 900), 2);
        LaunchApp.runStartedServices();

        assertEquals(1, LaunchApp.scanRows(main));
        // In fast scan mode no activity starts; the saved-in-history toast is the only feedback.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.message_scan_saved_in_history), ShadowToast.getTextOfLatestToast());

        // the viewfinder's corner bracket lies just outside the scan area that is cropped for decoding
        View surface = ((ViewGroup) main.findViewById(R.id.preview)).getChildAt(0);
        // The view finder rectangle is in fractions of the preview, which is why its edges are
        // multiplied by the surface width and height below.
        RectF area = ((ScanAreaControl) main.findViewById(R.id.scan_area_control)).getViewFinderSize();
        int[] at = new int[2];
        surface.getLocationInWindow(at);
        View window = main.getWindow().getDecorView();
        // Draws the whole decor view into a bitmap; native graphics mode is what makes its pixels
        // real.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // Samples one pixel left of the scan area's left edge and 5 px below its top, which must
        // be the border colour. For example, with the surface at window x 0, width 1000 and
        // area.left 0.2, the x checked is 199.
        assertEquals(main.getColor(R.color.viewfinder_border), screen.getPixel(at[0] + Math.round(area.left * surface.getWidth()) - 1,
                at[1] + Math.round(area.top * surface.getHeight()) + 5));
    }

    @Test
    public void scansStartedTogetherEachGetTheirOwnRow() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Slots 0 and 1 take the camera service results, 2 and 3 the picture service; each
        // callback writes its own slot, so completion order does not matter.
        String[] stored = new String[4];
        for (int i = 0; i < 2; i++) {
            // A final copy of i for the callbacks to capture.
            int scan = i;
            // Every scan is started before any service runs, so all four are pending together.
            ScanProcessingService.startScan(context, "camera " + i, app.barcode.CodeFormat.QR_CODE, "", new ScanProcessingService.ScanResultCallback() {
                @Override public void onScanResult(Uri uri) { stored[scan] = text(uri); }
                @Override public void onNoResult() { }
            });
            net.galtarel.provider.ScansService.startScan(context, "picture " + i, app.barcode.CodeFormat.QR_CODE, "", false, uri -> stored[2 + scan] = text(uri));
        }
        // Runs all pending scans; each must end in its own row, yielding the four texts in slot
        // order.
        LaunchApp.runStartedServices();
        assertEquals(java.util.Arrays.asList("camera 0", "camera 1", "picture 0", "picture 1"), java.util.Arrays.asList(stored));
    }

    private static String text(Uri uri) {
        // The cursor is closed by try-with-resources; moveToFirst assumes the URI names an
        // existing row.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"text"}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }

    @Test
    public void manualScanWaitsForVolumeKey() throws Exception {
        LaunchApp.addCamera();
        // In manual scan mode a decoded code waits for confirmation instead of being stored.
        BooleanSetting.MANUAL_SCAN_ENABLED.setValue(RuntimeEnvironment.getApplication(), true);
        Activity main = LaunchApp.launch(LaunchApp.launcher());

        LaunchApp.feedCamera(main, code("hello manual", BarcodeFormat.QR_CODE, 900, 900), 2);
        LaunchApp.runStartedServices();
        Button confirm = main.findViewById(R.id.confirm_scan);
        // The confirm button shows the decoded text at its start, while the table is still empty.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertTrue(confirm.getText().toString().startsWith("hello manual"));
        assertEquals(0, LaunchApp.scanRows(main));

        // Volume up confirms the pending scan; onKeyDown must report the key as handled, and the
        // row appears once the services run.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        LaunchApp.runStartedServices();
        assertEquals(1, LaunchApp.scanRows(main));
    }

    @Test
    public void scanIntentReturnsResultToCaller() throws Exception {
        LaunchApp.addCamera();
        // The public SCAN action, limited to this package, makes the scanner hand its result back
        // to the caller.
        Activity main = LaunchApp.launch(new Intent("com.google.zxing.client.android.SCAN")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));

        // a linear code, 360 by 150 px, is read twice before it counts
        LaunchApp.feedCamera(main, code("RET-42", BarcodeFormat.CODE_128, 1080, 450), 4);

        // The picture fed above is 1080 by 450, so its code is 1080 / 3 = 360 by 450 / 3 = 150,
        // and four frames leave room for two reads. The activity then finishes with RESULT_OK, and
        // no history row is written.
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        assertEquals("RET-42", result.getStringExtra("SCAN_RESULT"));
        assertEquals("CODE_128", result.getStringExtra("SCAN_RESULT_FORMAT"));
        assertTrue(result.getByteArrayExtra("SCAN_RESULT_BYTES").length > 0);
        assertEquals(0, LaunchApp.scanRows(main));
    }

    @Test
    public void scanLinkOpensTheReturnUrlWithTheCode() throws Exception {
        LaunchApp.addCamera();
        // The return address is encoded so its own query string survives inside the ret parameter;
        // {CODE} and {FORMAT} are filled in after the scan.
        Activity main = LaunchApp.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zxing://scan/?ret=" + Uri.encode("https://caller.example/r?code={CODE}&f={FORMAT}")))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));

        LaunchApp.feedCamera(main, code("A1B2", BarcodeFormat.QR_CODE, 900, 900), 2);

        assertTrue(main.isFinishing());
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Skips other started activities up to the first ACTION_VIEW one; opened stays null if
        // none is found, and the assertion below then fails.
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        // {CODE} becomes A1B2 and {FORMAT} becomes QR_CODE.
        assertEquals("https://caller.example/r?code=A1B2&f=QR_CODE", opened.getDataString());
        assertEquals(0, LaunchApp.scanRows(main));
    }

    @Test
    public void scannerControlsReachTheCameraAndOtherScreens() throws Exception {
        LaunchApp.addCamera();
        Activity main = LaunchApp.launch(LaunchApp.launcher());
        // The small picture, fed once, gets the camera previewing before the controls are tried;
        // anything it starts is cleared next.
        LaunchApp.feedCamera(main, code("nothing yet", BarcodeFormat.QR_CODE, 90, 90), 1);
        shadowOf(main).clearNextStartedActivities();

        // the camera focuses automatically (its focus mode is auto)
        assertTrue(LaunchApp.await(() -> LaunchApp.previewingCamera() != null && shadowOf(LaunchApp.previewingCamera()).hasRequestedAutoFocus()));

        // the light button turns on the camera's torch
        Camera camera = LaunchApp.previewingCamera();
        // The supported flash modes are set before the click, so the button has a torch mode to
        // switch to.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        main.findViewById(R.id.flashlight_button).performClick();
        // Awaits the flash mode because the change need not be applied by the time performClick
        // returns.
        assertTrue(LaunchApp.await(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode())));

        main.findViewById(R.id.zoom_in).performClick();
        // One zoom-in click is expected to move the zoom seek bar to 1000.
        assertEquals(1000, ((android.widget.SeekBar) main.findViewById(R.id.zoom_seek)).getProgress());

        main.findViewById(R.id.help_button).performClick();
        assertEquals(net.galtarel.ui.help.HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening help also records HELP_SEEN.
        assertTrue(BooleanSetting.HELP_SEEN.getValue(main, false));
        main.findViewById(R.id.pick_image_button).performClick();
        assertEquals(net.galtarel.ui.photo.PhotoActivityImpl.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // leaving keeps the zoom for the next start
        LaunchApp.close();
        // After close the stored CAMERA_SCALE reads back as the seek bar's 1000, compared with
        // zero tolerance.
        assertEquals(1000f, net.galtarel.ui.settings.FloatSetting.CAMERA_SCALE.getValue(main, 0f), 0f);
    }
}
