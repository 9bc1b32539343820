/*
 * Runs the live barcode scanner screen. onCreate picks the camera index from saved state or the
 * launch intent, and onResume rebuilds the views, asks for camera permission at most once per
 * instance and starts the preview. Decoded results come in through the scanner view callback and
 * are posted to the UI thread. They then either go back to a caller that launched with the ZXing
 * scan action, or are stored in the scans provider by a background task and then opened in the
 * detail screen or announced with a toast. A ScanSession is created each time the camera starts,
 * and recordScanTime reports its duration at most once.
 */
package net.galtarel.ui.scan;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import net.galtarel.provider.Contract;
import net.galtarel.ui.create.CreateActivity;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.help.HelpActivity;
import net.galtarel.ui.history.HistoryActivity;
import net.galtarel.ui.photo.PhotoActivity;
import net.galtarel.ui.photo.PhotoActivityImpl;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.SettingsActivity;
import net.galtarel.ui.support.SupportActivity;
import net.galtarel.view.BarcodeScannerView;

import app.barcode.CodeFormat;
import app.barcode.ParsedResultHandler;
import app.camera.ScanCallback;
import app.camera.util.DemoData;
import app.camera.util.BarcodeRenderer;
import app.camera.util.ClipboardUtils;
import app.camera.util.ToastUtils;
import app.format.FormatMapper;
import app.ui.fragment.FlashlightToggle;
import camera.CameraHelper;
import geometry.AspectOffset;
import services.ActivityTracker;
import ui.BaseActivity;

public class ScanActivity extends BaseActivity {

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0;
    private static final int AUDIO_STREAM = AudioManager.STREAM_SYSTEM;
    private static final int AUDIO_VOLUME = 100;
    /**
     * Timing category passed to MyApp.trackTiming by recordScanTime.
     */
    private static final String DECODED_INFO_SCAN = "Scan Time";
    /**
     * Camera index extra; restartWithCamera writes it and onCreate reads it only when there is no
     * saved state.
     */
    private static final String EXTRA_ACTIVE_CAMERA = "intent.extra.ACTIVE_CAMERA";
    private int _activeCameraIndex;
    /**
     * Keeps the permission dialog to one request; a denial does not cause onResume to prompt
     * again, because the flag survives recreation through onSaveInstanceState.
     */
    private boolean _cameraPermissionRequested;

    private View _scannerDecoration;
    private BarcodeScannerView _scannerView;
    private View _flashlightButton;
    /**
     * Null whenever no scan is being timed; startCamera sets it and recordScanTime, restarts and
     * menu actions clear it.
     */
    private ScanSession _scanSession;


    private void startScanSession(Camera camera) {
        _scanSession = new ScanSession(camera.getParameters());
    }

    /**
     * A result taken by returnResultIfIntent skips history, sound and navigation entirely.
     */
    private void handleScanResult(final app.decode.ScanResult result) {
        if (returnResultIfIntent(result))
            return;

        // Sound, vibration and the provider insert run in doInBackground; onPostExecute then works
        // on the UI thread with the returned ScanResult.
        new AsyncTask<Void, Void, ScanResult>() {

            @Override
            protected ScanResult doInBackground(Void... params) {
                // Sound and vibration default to on when never stored; a failure in either is only
                // logged, so the scan is still saved.
                if (BooleanSetting.SCAN_SOUND_ENABLED.getValue(ScanActivity.this, true)) {
                    try {
                        ToneGenerator tone = new ToneGenerator(AUDIO_STREAM, AUDIO_VOLUME);
                        tone.startTone(93, 200);
                    } catch (Exception ex) {
                        MyApp.logException(ex);
                    }
                }

                if (BooleanSetting.SCAN_VIBRATE_ENABLED.getValue(ScanActivity.this, true)) {
                    try {
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(new long[]{0, 300}, -1);
                    } catch (Exception ex) {
                        MyApp.logException(ex);
                    }
                }

                final CodeFormat format = result.getFormat();
                final String text = result.getText();

                // add to history
                ContentValues historyEntry = new ContentValues();
                // The format is stored as the enum ordinal, so reordering CodeFormat constants
                // would change how existing rows are read.
                historyEntry.put("format", format.ordinal());
                historyEntry.put("text", text);
                Uri uri = getContentResolver().insert(Contract.ScansColumns.SCANS_URI, historyEntry);

                // Writes false only when the setting was never stored, so the first scan marks
                // history as unseen and onPrepareOptionsMenu shows the marked history icon.
                if (!BooleanSetting.HISTORY_SEEN.isStored(ScanActivity.this)) {
                    BooleanSetting.HISTORY_SEEN.setValue(ScanActivity.this, false);
                }

                // A successful scan counts as having seen the hints, so initViews draws the hints
                // text in white from then on.
                BooleanSetting.HINTS_SEEN.setValue(ScanActivity.this, true);

                boolean fastScanningEnabled = BooleanSetting.FAST_SCAN_ENABLED.getValue(ScanActivity.this, false);
                // With fast scanning the row is still inserted, but dropping the uri makes
                // onPostExecute show a toast and restart the camera instead of opening the detail
                // screen.
                if (fastScanningEnabled) {
                    uri = null;
                }

                return new ScanResult(uri, format, text);
            }

            @Override
            protected void onPostExecute(ScanResult scanResult) {
                if (BooleanSetting.COPY_CLIPBOARD_ENABLED.getValue(ScanActivity.this, false)) {
                    ClipboardUtils.copyText(ScanActivity.this, scanResult.text);
                }
                // Timing is recorded before navigating, so the duration ends at the decode rather
                // than at onPause.
                recordScanTime(scanResult);
                if (scanResult.uri != null) {
                    DetailActivity.start(ScanActivity.this, scanResult.uri, true, 0);
                } else {
                    // The title resource of the parsed result kind is filled into the toast text.
                    String format = getString(ParsedResultHandler.parse(scanResult.format, scanResult.text).getTitle());
                    ToastUtils.showFormatted(getApplicationContext(), R.string.message_code_of_certain_kind_detected, format);
                    startCamera();
                }
            }
        }.execute();
    }

    /**
     * Reports the time since the session began, tagged with the format name, or "(None)" when
     * called from onPause, and the auto focus flag. Example: a session started 12,000 ms ago is
     * tracked as 12000; at 75,000 ms nothing is tracked, but the session is still cleared.
     */
    private void recordScanTime(ScanResult scanResult) {
        if (_scanSession == null) {
            return;
        }
        // skip scans that took longer than a minute
        long duration = System.currentTimeMillis() - _scanSession.startTime;
        if (duration <= 60 * 1000) {
            MyApp.trackTiming(DECODED_INFO_SCAN,
                    scanResult == null ? "(None)" : scanResult.format.name(), duration,
                    String.valueOf(_scanSession.autoFocusSupported));
        }
        // Cleared in every case so the following onPause call does nothing for a scan already
        // reported.
        _scanSession = null;
    }

    private void updateFlashlightButton(Camera camera) {
        // The button stays enabled in demo mode even when the camera has no torch.
        _flashlightButton.setEnabled(CameraHelper.isTorchSupported(camera.getParameters()) || isDemo());
    }

    /**
     * Returns true when the result was consumed and the activity finished; the caller then does
     * nothing further.
     */
    private boolean returnResultIfIntent(app.decode.ScanResult result) {
        // support the ZXing app intent for barcode scanning
        String action = getIntent().getAction();
        if (!"com.google.zxing.client.android.SCAN".equals(action)) {
            return false;
        }

        // The reply reuses the request action and carries the text and the ZXing format name, plus
        // the raw bytes only when they are non-empty.
        Intent intent = new Intent(getIntent().getAction());
        intent.putExtra("SCAN_RESULT", result.getText());
        intent.putExtra("SCAN_RESULT_FORMAT", FormatMapper.toZxingFormat(result.getFormat()).toString());
        byte[] rawBytes = result.getRawBytes();
        if (rawBytes != null && rawBytes.length > 0) {
            intent.putExtra("INTENTS_RESULT_BYTES", rawBytes);
        }
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    /**
     * Recreates the activity with the index shifted and wrapped by the camera count: with 2
     * cameras and index 1, a shift of 1 gives (1+1)%2 = 0. A shift of 0 restarts the same camera
     * after permission is granted.
     */
    private void restartWithCamera(int indexShift) {
        _scanSession = null;
        // The session is dropped first, so the onPause caused by finish() does not report the
        // switch as a timed scan.
        stopScanner();

        Intent intent = new Intent(this, getClass());
        // Together with finish(), this replaces the current instance with a fresh one that reads
        // the new extra in onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ACTIVE_CAMERA, (_activeCameraIndex + indexShift) % CameraHelper.getCameraCount());
        startActivity(intent);
        finish();
    }

    /**
     * Runs on every onResume, so listeners, colours and demo content are rebuilt from the current
     * settings each time.
     */
    private void initViews() {
        setContentView(R.layout.activity_scan);

        // The decoration is padded by these ScanInsets values because onCreate lets the layout
        // extend behind the system bars.
        int topMargin = ScanInsets.getTopPadding(this);
        int bottomMargin = ScanInsets.getBottomPadding(this);

        _scannerDecoration = findViewById(R.id.scanner_decoration);
        _scannerDecoration.setPadding(0, topMargin, 0, bottomMargin);

        _scannerView = (BarcodeScannerView) findViewById(R.id.scanner_view);
        _scannerView.setResultHandler(new ScanCallback() {
            @Override
            public void onResult(app.decode.ScanResult result) {
                // handleScanResult touches views and starts an AsyncTask, so the result is posted
                // to the UI thread.
                runOnUiThread(() -> handleScanResult(result));
            }

            @Override
            public void onProgress(int brightness) {
            }

            @Override
            public void onTorchChanged(boolean enabled) {
            }

            @Override
            public void onFocusFailed() {
            }

            @Override
            public void onPreviewSize(AspectOffset size) {
                _scannerView.setAspectRatioOffset(size);
            }
        });

        TextView hintsText = (TextView) findViewById(R.id.hints_text);
        boolean hintsSeen = BooleanSetting.HINTS_SEEN.getValue(this, false);
        // The hints text uses the accent colour until the first successful scan stores HINTS_SEEN;
        // in demo mode it is always white.
        hintsText.setTextColor(getResources().getColor(hintsSeen || isDemo() ? R.color.white : R.color.accent));

        _flashlightButton = findViewById(R.id.flashlight_button);
        _flashlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The on or off state is held by FlashlightToggle, and the view is then set to
                    // match it; any failure is logged rather than thrown.
                    FlashlightToggle.toggle();
                    _scannerView.setFlashlightOn(FlashlightToggle.isEnabled());
                } catch (Exception ex) {
                    MyApp.logException(ex);
                }
            }
        });

        // With fewer than two cameras the switch control is hidden and gets no listener, although
        // demo mode makes the container visible again below.
        boolean multipleCameras = CameraHelper.getCameraCount() >= 2;
        findViewById(R.id.switch_camera_button_container).setVisibility(multipleCameras ? View.VISIBLE : View.GONE);
        findViewById(R.id.switch_camera_button).setOnClickListener(multipleCameras ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartWithCamera(1);
            }
        } : null);

        Button helpButton = (Button) findViewById(R.id.help_button);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BooleanSetting.HELP_SEEN.setValue(ScanActivity.this, true);
                HelpActivity.start(ScanActivity.this);
            }
        });

        boolean helpSeen = BooleanSetting.HELP_SEEN.getValue(this, false);
        // The marked help icon is shown until the help button has been pressed once.
        helpButton.setBackgroundResource(helpSeen || isDemo() ? R.drawable.btn_help_white : R.drawable.btn_help_white_marked);

        // start animation only, if neither help nor hints have been seen
        if (!helpSeen && !hintsSeen && !isDemo()) {
            HelpHighlightView helpHighlight = (HelpHighlightView) findViewById(R.id.help_highlight);
            helpHighlight.startHelpAnimation();
        }

        // Demo Mode
        if (isDemo()) {
            FrameLayout contentView = (FrameLayout) findViewById(R.id.demo_frame);
            View demoView = View.inflate(this, R.layout.view_demo_scan, contentView);

            String street = getString(R.string.demo_business_card_street);
            String cityLine = getString(R.string.demo_business_card_city);
            TextView businessCard = (TextView) demoView.findViewById(R.id.demo_business_card);
            businessCard.setText(getString(R.string.demo_business_card_content, street, cityLine));

            ImageView demoQr = (ImageView) demoView.findViewById(R.id.demo_qr);
            ImageView demoEan = (ImageView) demoView.findViewById(R.id.demo_ean);
            // Fixed EAN-8 content printed on the demo card.
            String demoEanContent = "96385074";

            // The demo QR code encodes the text of the first row of the DemoData cursor.
            Cursor cursor = DemoData.demoCursor(this);
            cursor.moveToFirst();
            String qrCodeContent = cursor.getString(cursor.getColumnIndex("text"));
            cursor.close();

            try {
                // If rendering throws, the image views are left empty.
                demoQr.setImageBitmap(BarcodeRenderer.render(qrCodeContent, BarcodeFormat.QR_CODE, "", getResources().getDimensionPixelOffset(R.dimen.demo_card_qr_size)));
                int eanWidth = getResources().getDimensionPixelSize(R.dimen.demo_card_ean_code_width);
                demoEan.setImageBitmap(BarcodeRenderer.render(demoEanContent, BarcodeFormat.EAN_8, "", eanWidth));
            } catch (WriterException e) {
                //ignore
            }

            // Demo mode shows both camera controls whatever the hardware, and disables the hints
            // text.
            _flashlightButton.setVisibility(View.VISIBLE);
            findViewById(R.id.switch_camera_button_container).setVisibility(View.VISIBLE);
            hintsText.setEnabled(false);
        }
    }

    /**
     * With storage read permission this goes straight to PhotoActivityImpl; otherwise
     * PhotoActivity opens and the session is dropped so leaving is not timed.
     */
    private void openPhotoScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PhotoActivityImpl.start(this);
        } else {
            _scanSession = null;
            startActivityClearTop(this, PhotoActivity.class);
        }
    }

    /**
     * Swaps the no-camera placeholder for the live preview; onResume calls it only once camera
     * permission is granted.
     */
    private void showCameraPreview() {
        _scannerView.setVisibility(View.VISIBLE);
        _scannerDecoration.setVisibility(View.VISIBLE);
        findViewById(R.id.no_camera).setVisibility(View.INVISIBLE);
        startCamera();
    }

    /**
     * CameraHelper.open may return null. Then no session starts and the preview and flash button
     * stay unchanged.
     */
    private void startCamera() {
        Camera camera = CameraHelper.open(_activeCameraIndex);
        if (camera != null) {
            startScanSession(camera);
            updateFlashlightButton(camera);
            // The scanner view opens the camera itself, so this one is let go first.
            CameraHelper.release(camera);
            _scannerView.startCamera(camera);
        }
    }

    private void stopScanner() {
        if (_scannerView != null) {
            _scannerView.stopCamera();
        }
    }

    public void openPhotoPicker() {
        // Stores false for ONLY_PHOTOS_APP_ENABLED before opening PhotoActivity.
        BooleanSetting.ONLY_PHOTOS_APP_ENABLED.setValue(ScanActivity.this, false);
        startActivityClearTop(this, PhotoActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are reset before any setting is read in this activity.
        BooleanSetting.resetDefaults(this);
        // These flags let the content draw under the status and navigation bars, which is why
        // initViews pads the decoration.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (savedInstanceState != null) {
            _activeCameraIndex = savedInstanceState.getInt("activeCamera");
            _cameraPermissionRequested = savedInstanceState.getBoolean("cameraPermissionRequested");
        } else {
            int requestedCameraIndex = getIntent().getIntExtra(EXTRA_ACTIVE_CAMERA, -1);
            // A missing extra stays at -1 and falls through to the recommended camera; for
            // example, -1 becomes min(-1, 2) = -1, so getRecommendedCameraId(2) is used.
            requestedCameraIndex = Math.min(requestedCameraIndex, CameraHelper.getCameraCount());
            _activeCameraIndex = requestedCameraIndex >= 0 ? requestedCameraIndex : CameraHelper.getRecommendedCameraId(CameraHelper.getCameraCount());

            _cameraPermissionRequested = false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection ends timing without a report, including items passed on to the
        // superclass.
        _scanSession = null;
        switch (item.getItemId()) {
            case R.id.action_support:
                startActivityClearTop(this, SupportActivity.class);
                break;
            case R.id.action_settings:
                startActivityClearTop(this, SettingsActivity.class);
                break;
            case R.id.action_history:
                // HISTORY_SEEN is stored only after the first scan, so opening history then clears
                // the marker; before any scan nothing is written.
                if (BooleanSetting.HISTORY_SEEN.isStored(this)) {
                    BooleanSetting.HISTORY_SEEN.setValue(this, true);
                }
                startActivityClearTop(this, HistoryActivity.class);
                break;
            case R.id.action_create:
                BooleanSetting.CREATE_FEATURE_SEEN.setValue(this, true);
                startActivityClearTop(this, CreateActivity.class);
                break;
            case R.id.action_scan_picture:
                openPhotoScan();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        ActivityTracker.stop(this);
        super.onPause();
        // Any session still open is reported with "(None)" before the camera is stopped.
        recordScanTime((ScanResult) null);
        stopScanner();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Create and history icons are marked until seen; HISTORY_SEEN defaults to true, so
        // history is unmarked before any scan.
        int createIcon =
                BooleanSetting.CREATE_FEATURE_SEEN.getValue(this, false) || isDemo()
                        ? R.drawable.ic_create_white_24dp : R.drawable.ic_create_white_marked_24dp;
        menu.findItem(R.id.action_create).setIcon(createIcon);
        int historyIcon =
                BooleanSetting.HISTORY_SEEN.getValue(this, true) || isDemo()
                        ? R.drawable.ic_history_white_24dp : R.drawable.ic_history_white_marked_24dp;
        menu.findItem(R.id.action_history).setIcon(historyIcon);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restartWithCamera(0);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu so its icons reflect settings changed on other screens.
        invalidateOptionsMenu();
        initViews();

        ActivityTracker.start(this);

        // Without any camera nothing is requested and the preview is not shown.
        if (CameraHelper.getCameraCount() > 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!_cameraPermissionRequested) {
                    _cameraPermissionRequested = true;
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
                }
            } else {
                showCameraPreview();
            }
        }

        // Rebound on each resume because initViews has inflated a fresh layout.
        findViewById(R.id.pick_image_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoScan();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so recreation keeps the chosen camera and does not prompt for permission again.
        outState.putInt("activeCamera", _activeCameraIndex);
        outState.putBoolean("cameraPermissionRequested", _cameraPermissionRequested);
    }

    /**
     * Result of the background task; uri is null when fast scanning dropped it or the insert
     * returned none.
     */
    private class ScanResult {
        final Uri uri;
        final CodeFormat format;
        final String text;

        ScanResult(Uri uri, CodeFormat format, String text) {
            this.uri = uri;
            this.format = format;
            this.text = text;
        }
    }

    private static class ScanSession {
        /**
         * Captured on construction, i.e. each time startCamera opens a camera.
         */
        final long startTime = System.currentTimeMillis();
        final boolean autoFocusSupported;

        public ScanSession(Camera.Parameters cameraParameters) {
            // Null parameters count as having no auto focus.
            this.autoFocusSupported = cameraParameters != null && cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }
}
