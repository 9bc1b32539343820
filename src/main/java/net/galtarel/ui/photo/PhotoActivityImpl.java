/*
 * Lets the user decode a barcode from a still image. The image comes from a shared ACTION_SEND
 * intent, from an ACTION_GET_CONTENT picker, or from a generated demo bitmap, and is shown in a
 * PhotoCropImageView. Each decode runs as an AsyncTask on a single-thread executor and reads only
 * the crop frame. A new decode cancels the older ones, so only the newest result reaches the UI.
 * That result is kept in scanResult, shown as text, and controls the Done menu item. Done hands
 * the result to ScansService, which may lead to DetailActivity. Pausing cancels decodes and the
 * save task.
 */
package net.galtarel.ui.photo;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.teacapps.barcodescanner.R;

import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import app.camera.util.AboutDialog;
import app.camera.util.BarcodeRenderer;
import app.camera.util.BitmapLoader;
import app.camera.util.StreamUtils;
import app.decode.MultiScanner;
import app.decode.ScanResult;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.galtarel.MyApp;
import net.galtarel.provider.ScansService;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.UsageKey;

import ui.BaseActivity;

public class PhotoActivityImpl extends BaseActivity {

    /**
     * Decode tasks started by scanAsync; cancelTasks empties it, so only the newest decode is ever
     * tracked.
     */
    private final List<AsyncTask> tasks = new ArrayList<>();
    /**
     * Name of the private copy of a picked or shared image, set in onActivityResult and deleted in
     * onDestroy; the demo image never goes here.
     */
    private String pictureName;
    /**
     * Save task from ScansService.startScan; onPause cancels it and sets it back to null.
     */
    private ScansService.Cancelable scanTask;
    private PhotoCropImageView cropImageView;
    private MenuItem doneItem;
    /**
     * Latest decode result, stored even when null, so Done either saves this code or just
     * finishes.
     */
    private ScanResult scanResult;
    private TextView resultText;
    /**
     * One thread, so decodes run one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Picker result held while READ_EXTERNAL_STORAGE is requested, then replayed from
     * onRequestPermissionsResult.
     */
    private Intent pendingIntent;

    private void cancelTasks() {
        for (AsyncTask task: tasks) {
            // cancel(false) does not interrupt a running decode, but a cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so its result never reaches the UI.
            task.cancel(false);
        }
        tasks.clear();
    }

    // Tries decreasing bitmap sizes until a code is found
    private ScanResult decodeScanResult(String fileName, RectF cropRect) {
        MultiScanner scanner = new MultiScanner(getApplicationContext());
        try {
            // Example: if the 2048 and 1024 loads yield no code and 512 does, three bitmaps are
            // loaded and the 512 result is returned; a null bitmap at any size aborts with null.
            for (int maxSize : new int[] {2048, 1024, 512, 256}) {
                Bitmap bitmap = BitmapLoader.loadBitmapRegion(this, fileName, maxSize, maxSize, cropRect);
                if (bitmap == null) {
                    return null;
                }
                ScanResult scanResult = scanner.scanBitmap(bitmap);
                // Recycled straight after scanning, so at most one loaded bitmap is held at a
                // time.
                bitmap.recycle();
                if (scanResult != null) {
                    return scanResult;
                }
            }
            return null;
        } finally {
            // Runs on every exit, including the early returns and any exception from loading or
            // scanning.
            scanner.release();
        }
    }

    private Intent getSharedImageIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            final String action = intent.getAction();
            final String type = intent.getType();
            // Only image shares are accepted; anything else returns null, and onCreate falls back
            // to the demo or the picker.
            if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
                return intent;
            }
        }
        return null;
    }

    private void onDoneClicked() {
        if (scanResult != null) {
            scanResultImage(scanResult);
        } else {
            finish();
        }
    }

    private boolean onCropTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the crop view can still move its frame;
        // the rescan on ACTION_UP reads the frame's final position.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            scanPicture(pictureName);
        }
        return false;
    }

    private void onScanFinished(boolean liveScansAllowed, Uri uri) {
        // Analytics and crash reporting start only when the increment returns 1 while the
        // camera-scan and create-code counters are both still 0.
        if (UsageKey.FILE_SCAN_COUNT.increment(this) == 1 &&
                UsageKey.CAMERA_SCAN_COUNT.getValue(this, 0L) == 0 &&
                UsageKey.CREATE_CODE_COUNT.getValue(this, 0L) == 0) {
            MyApp.initAnalytics(this);
            MyApp.initCrashReporting(this);
        }
        // With live scans off, the screen closes and the detail of the saved uri opens; with them
        // on, the activity stays open.
        if (!liveScansAllowed) {
            finish();
            DetailActivity.start(this, uri, true, 0);
        }
    }

    public static void start(Context context) {
        BaseActivity.startActivityClearTop(context, PhotoActivityImpl.class);
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Request code 0; onActivityResult does not check the request code, so any result
            // takes the same path.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException anfe) {
            // If no app handles ACTION_GET_CONTENT, AboutDialog.openPackage is called with a fixed
            // package name instead.
            AboutDialog.openPackage(this, "com.google.android.apps.photos");
        }
    }

    private void scanResultImage(ScanResult scanResult) {
        CodeFormat format = scanResult.getFormat();
        String text = scanResult.getText();
        String metadata = scanResult.getMetadata();
        // Read once and captured, so the completion callback acts on the same value that was
        // passed to startScan.
        final boolean liveScansAllowed = BooleanSetting.FAST_SCAN_ENABLED.getValue(this, false);
        scanTask = ScansService.startScan(this, text, format, metadata, liveScansAllowed,
                uri -> onScanFinished(liveScansAllowed, uri));
    }

    private void updateCropRect() {
        int w = cropImageView.getWidth();
        int h = cropImageView.getHeight();
        // The frame spans 5%–95% of the width and 25%–69% of the height; a 1000x2000 view gets
        // (50, 500, 950, 1380).
        RectF rect = new RectF(w * 0.05F, h * 0.25F, w * 0.95F, h * 0.69F);
        cropImageView.setFrameRectViaReflection(rect);
        // The demo is decoded here directly, because the touch listener is only installed for user
        // images.
        scanAsync("demo-image", cropImageView.getRelativeCropRect());
    }

    private void createDemoImage() {
        try {
            // White 1500x2000 canvas with three rendered codes; updateCropRect later chooses which
            // area gets decoded.
            final Bitmap bitmap = Bitmap.createBitmap(1500, 2000, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            canvas.drawBitmap(BarcodeRenderer.render("QR Scanner", com.google.zxing.BarcodeFormat.PDF_417, "", 1400), 50, 50, paint);
            canvas.drawBitmap(BarcodeRenderer.render("QR Scanner - https://scanner.example", com.google.zxing.BarcodeFormat.DATA_MATRIX, "", 900), 300, 490, paint);
            canvas.drawBitmap(BarcodeRenderer.render("QR Scanner", com.google.zxing.BarcodeFormat.AZTEC, "", 500), 500, 1450, paint);
            // Mode 0 is MODE_PRIVATE; this overwrites any earlier demo-image file.
            OutputStream out = this.openFileOutput("demo-image", 0);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            cropImageView.setPictureName("demo-image");
            // The view's size is only known after layout, so the frame is placed from the first
            // layout callback, which then removes itself.
            cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateCropRect();
                }
            });
        } catch (Exception e) {
            // Any failure while rendering or writing propagates out of onCreate as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    private void scanPicture(String fileName) {
        // The crop rect is read here on the main thread before the decode moves to the executor.
        scanAsync(fileName, cropImageView.getRelativeCropRect());
    }

    private void scanAsync(final String fileName, final RectF cropRect) {
        // Earlier decodes are cancelled first, so their late results cannot overwrite this one.
        cancelTasks();
        AsyncTask task = new AsyncTask<Void, Void, ScanResult>() {

            @Override
            protected ScanResult doInBackground(Void... params) {
                return decodeScanResult(fileName, cropRect);
            }

            @Override
            protected void onPostExecute(ScanResult scanResult) {
                PhotoActivityImpl.this.scanResult = scanResult;
                if (scanResult != null) {
                    CodeFormat format = scanResult.getFormat();
                    String text = scanResult.getText();
                    String message = getString(R.string.message_code_of_certain_kind_detected,
                            getString(ParsedResultHandler.parse(format, text).getTitle()));
                    resultText.setText(message);
                } else {
                    resultText.setText("");
                }
                // doneItem is null until onCreateOptionsMenu runs; a result that arrives earlier
                // leaves the item's visibility unchanged.
                if (doneItem != null) {
                    doneItem.setVisible(scanResult != null);
                }
            }
        };
        tasks.add(task);
        // Uses the activity's own single-thread executor rather than AsyncTask's default.
        task.executeOnExecutor(executor, new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Shared images also arrive here, from onCreate, with RESULT_OK.
        if (resultCode == RESULT_OK && intent != null) {
            this.pictureName = StreamUtils.copyToFile(this, intent, "picture-scan");
            // If the copy failed and read permission is missing, the intent is kept and permission
            // requested; the copy is retried after a grant.
            if (this.pictureName == null && checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                this.pendingIntent = intent;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        // Also reached when the pick was cancelled or when the copy failed even though permission
        // is held.
        if (this.pictureName == null) {
            finish();
            return;
        }
        cropImageView.setPictureName(pictureName);
        // Only user images get rescan-on-touch.
        cropImageView.setOnTouchListener(this::onCropTouch);
        scanPicture(pictureName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        cropImageView = (PhotoCropImageView) findViewById(R.id.crop_image_view);
        resultText = (TextView) findViewById(R.id.scan_result_text);

        Intent intent = getSharedImageIntent();
        if (intent != null) {
            // A shared image is treated as an already-picked result, so it reuses the copy and
            // permission path.
            onActivityResult(0, RESULT_OK, intent);
        } else if (isDemo()) {
            createDemoImage();
        } else {
            pickImage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo, menu);
        doneItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a queued or running decode finish but accepts no new tasks.
        executor.shutdown();
        if (pictureName != null) {
            deleteFile(pictureName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_done) {
            onDoneClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels pending decodes and any save in progress; clearing scanTask makes a second pause
        // do nothing.
        cancelTasks();
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = this.pendingIntent;
        // Cleared before the replay so a later callback cannot reuse a stale intent.
        this.pendingIntent = null;
        // An empty grantResults, as from an interrupted request, counts as denial and closes the
        // screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onActivityResult(0, RESULT_OK, intent);
        } else {
            finish();
        }
    }
}
