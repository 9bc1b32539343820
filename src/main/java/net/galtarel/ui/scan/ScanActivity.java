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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import net.galtarel.a.ActivityTracker;
import net.galtarel.b.CodeFormat;
import net.galtarel.b.CodeFormatter;
import net.galtarel.c.BarcodeImages;
import net.galtarel.c.Clipboard;
import net.galtarel.c.EncodeHistory;
import net.galtarel.c.Permissions;
import net.galtarel.c.Toaster;
import net.galtarel.provider.HistoryContract;
import net.galtarel.ui.BaseActivity;
import net.galtarel.ui.create.CreateActivity;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.help.HelpActivity;
import net.galtarel.ui.history.HistoryActivity;
import net.galtarel.ui.photo.PhotoActivity;
import net.galtarel.ui.settings.PreferenceHelper;
import net.galtarel.ui.settings.SettingsActivity;
import net.galtarel.ui.support.SupportActivity;
import net.galtarel.view.BarcodeScannerView;
import net.galtarel.view.CameraPreview;
import net.galtarel.view.QRImageView;

/**
 * Scanner screen. The active camera index arrives as an intent extra or from saved state, and
 * switching camera relaunches this activity. Timing is tracked per ScanSession and is cleared
 * whenever the user leaves the screen, so those exits are not recorded as scans.
 */
public class ScanActivity extends BaseActivity {

    private static final int REQUEST_CAMERA_PERMISSION = 0;
    private static final int AUDIO_STREAM = AudioManager.STREAM_SYSTEM;
    private static final int AUDIO_VOLUME = 100;
    private static final String DECODED_INFO_SCAN = "Scan Time";
    private static final String EXTRA_ACTIVE_CAMERA = "intent.extra.ACTIVE_CAMERA";
    private int _activeCameraIndex;
    /**
     * Survives recreation through onSaveInstanceState, so the camera permission dialog is raised
     * at most once until the activity starts fresh.
     */
    private boolean _cameraPermissionRequested;

    private View _scannerDecoration;
    private BarcodeScannerView _scannerView;
    private View _flashlightButton;
    private ScanSession _scanSession;


    private void startScanSession(Camera camera) {
        _scanSession = new ScanSession(camera.getParameters());
    }

    /**
     * A ZXing SCAN intent gets its result back at once and never reaches the history. Otherwise
     * feedback and the history insert run off the main thread.
     */
    private void handleScanResult(final Result result) {
        if (returnResultIfIntent(result))
            return;

        new AsyncTask<Void, Void, ScanResult>() {

            @Override
            protected ScanResult doInBackground(Void... params) {
                if (PreferenceHelper.getBoolean(ScanActivity.this, R.string.pref_key_scan_sound_enabled, true)) {
                    try {
                        ToneGenerator tone = new ToneGenerator(AUDIO_STREAM, AUDIO_VOLUME);
                        // The duration is 200 ms. Failures are only logged, so a broken tone
                        // generator cannot stop the history insert.
                        tone.startTone(93, 200);
                    } catch (Exception ex) {
                        MyApp.logException(ScanActivity.this, ex);
                    }
                }

                if (PreferenceHelper.getBoolean(ScanActivity.this, R.string.pref_key_scan_vibrate_enabled, true)) {
                    try {
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // The pattern is no delay, then 300 ms on; -1 means no repeat.
                        vibrator.vibrate(new long[]{0, 300}, -1);
                    } catch (Exception ex) {
                        MyApp.logException(ScanActivity.this, ex);
                    }
                }

                final CodeFormat format = CodeFormat.from(result.getBarcodeFormat());
                final String text = result.getText();

                // add to history
                ContentValues historyEntry = new ContentValues();
                // The format is stored as an enum ordinal, so reordering CodeFormat changes how
                // existing history rows are read.
                historyEntry.put("format", format.ordinal());
                historyEntry.put("text", text);
                Uri uri = getContentResolver().insert(HistoryContract.ScanEntry.CONTENT_URI, historyEntry);

                // Set to false only when the key is absent, so the first scan marks history as
                // unseen without undoing a later "seen".
                if (!PreferenceHelper.contains(ScanActivity.this, R.string.pref_key_history_seen)) {
                    PreferenceHelper.putBoolean(ScanActivity.this, R.string.pref_key_history_seen, false);
                }

                PreferenceHelper.putBoolean(ScanActivity.this, R.string.pref_key_hints_seen, true);

                boolean fastScanningEnabled = PreferenceHelper.getBoolean(ScanActivity.this, R.string.pref_key_fast_scan_enabled, false);
                // With fast scanning the entry is still stored; dropping the uri only skips the
                // detail screen.
                if (fastScanningEnabled) {
                    uri = null;
                }

                return new ScanResult(uri, format, text);
            }

            @Override
            protected void onPostExecute(ScanResult scanResult) {
                if (PreferenceHelper.getBoolean(ScanActivity.this, R.string.pref_key_copy_clipboard_enabled, false)) {
                    Clipboard.copy(ScanActivity.this, scanResult.text, true);
                }
                // This must run before startCamera below: recordScanTime clears the session and
                // startCamera opens a new one. In the other order the fresh session would be
                // consumed at once.
                recordScanTime(scanResult);
                if (scanResult.uri != null) {
                    DetailActivity.start(ScanActivity.this, scanResult.uri, true);
                } else {
                    String format = getString(CodeFormatter.parse(scanResult.format, scanResult.text).getType().getNameResId());
                    Toaster.show(getApplicationContext(), R.string.message_code_of_certain_kind_detected, format);
                    startCamera();
                }
            }
        }.execute();
    }

    /**
     * Consumes the current session. A null result is reported as "(None)", as on pause. Sessions
     * over 60,000 ms are not tracked but are still cleared.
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
        _scanSession = null;
    }

    private void updateFlashlightButton(Camera camera) {
        // Demo mode enables the button even without flash hardware.
        _flashlightButton.setEnabled(CameraUtils.hasFlash(camera) || isDemoMode());
    }

    private boolean returnResultIfIntent(Result result) {
        // support the ZXing app intent for barcode scanning
        String action = getIntent().getAction();
        if (!"com.google.zxing.client.android.SCAN".equals(action)) {
            return false;
        }

        Intent intent = new Intent(getIntent().getAction());
        // The reply uses the same action plus ZXing's extra names. Raw bytes are added only when
        // present and non-empty.
        intent.putExtra("SCAN_RESULT", result.toString());
        intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
        byte[] rawBytes = result.getRawBytes();
        if (rawBytes != null && rawBytes.length > 0) {
            intent.putExtra("INTENTS_RESULT_BYTES", rawBytes);
        }
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    /**
     * The session is dropped first, so the onPause triggered by finish() records nothing. Example
     * with 2 cameras: index 1 and shift 1 give (1 + 1) % 2 = 0. A shift of 0 reopens the same
     * camera.
     */
    private void restartWithCamera(int indexShift) {
        _scanSession = null;
        stopScanner();

        Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ACTIVE_CAMERA, (_activeCameraIndex + indexShift) % CameraUtils.cameraCount);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on every resume, so views and listeners are rebuilt each time.
     */
    private void initViews() {
        setContentView(R.layout.activity_scan);

        int topMargin = ScanInsets.getTopPadding(this);
        int bottomMargin = ScanInsets.getBottomPadding(this);

        _scannerDecoration = findViewById(R.id.scanner_decoration);
        // Insets compensate for the fullscreen layout flags set in onCreate.
        _scannerDecoration.setPadding(0, topMargin, 0, bottomMargin);

        _scannerView = (BarcodeScannerView) findViewById(R.id.scanner_view);
        _scannerView.setFormats(ScanFormats.getAll());
        _scannerView.setResultHandler(new CameraPreview.ResultListener() {
            @Override
            public void onResult(Result result) {
                handleScanResult(result);
            }
        });

        TextView hintsText = (TextView) findViewById(R.id.hints_text);
        boolean hintsSeen = PreferenceHelper.getBoolean(this, R.string.pref_key_hints_seen, false);
        // Hints stay in the accent colour until the first scan sets hints_seen.
        hintsText.setTextColor(getResources().getColor(hintsSeen || isDemoMode() ? R.color.white : R.color.accent));

        _flashlightButton = findViewById(R.id.flashlight_button);
        _flashlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    _scannerView.toggleFlash();
                } catch (Exception ex) {
                    MyApp.logException(ScanActivity.this, ex);
                }
            }
        });

        boolean multipleCameras = CameraUtils.cameraCount >= 2;
        findViewById(R.id.switch_camera_button_container).setVisibility(multipleCameras ? View.VISIBLE : View.GONE);
        // The listener is null when there is only one camera, matching the hidden container.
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
                PreferenceHelper.putBoolean(ScanActivity.this, R.string.pref_key_help_seen, true);
                openActivity(HelpActivity.class);
            }
        });

        boolean helpSeen = PreferenceHelper.getBoolean(this, R.string.pref_key_help_seen, false);
        helpButton.setBackgroundResource(helpSeen || isDemoMode() ? R.drawable.btn_help_white : R.drawable.btn_help_white_marked);

        // start animation only, if neither help nor hints have been seen
        if (!helpSeen && !hintsSeen && !isDemoMode()) {
            HelpHighlightView helpHighlight = (HelpHighlightView) findViewById(R.id.help_highlight);
            helpHighlight.startHelpAnimation();
        }

        // Demo Mode
        if (isDemoMode()) {
            FrameLayout contentView = (FrameLayout) findViewById(R.id.demo_frame);
            View demoView = View.inflate(this, R.layout.view_demo_scan, contentView);

            String street = getString(R.string.demo_business_card_street);
            String cityLine = getString(R.string.demo_business_card_city);
            TextView businessCard = (TextView) demoView.findViewById(R.id.demo_business_card);
            businessCard.setText(getString(R.string.demo_business_card_content, street, cityLine));

            QRImageView demoQr = (QRImageView) demoView.findViewById(R.id.demo_qr);
            ImageView demoEan = (ImageView) demoView.findViewById(R.id.demo_ean);
            String demoEanContent = "96385074";

            // Needs at least one encode-history row; the first row's text becomes the demo QR.
            Cursor cursor = EncodeHistory.query(this);
            cursor.moveToFirst();
            String qrCodeContent = cursor.getString(cursor.getColumnIndex("text"));

            try {
                demoQr.setImageBitmap(BarcodeImages.createQrCode(qrCodeContent, getResources().getDimensionPixelOffset(R.dimen.demo_card_qr_size)));
                int eanWidth = getResources().getDimensionPixelSize(R.dimen.demo_card_ean_code_width);
                demoEan.setImageBitmap(BarcodeImages.createBarcode(demoEanContent, BarcodeFormat.EAN_8, eanWidth));
            } catch (WriterException e) {
                //ignore
            }

            // In demo mode both buttons show regardless of camera count or flash.
            _flashlightButton.setVisibility(View.VISIBLE);
            findViewById(R.id.switch_camera_button_container).setVisibility(View.VISIBLE);
            hintsText.setEnabled(false);
        }
    }

    /**
     * Clearing the session keeps the pause caused by leaving from recording a timing.
     */
    private void openPhotoScan() {
        if (Permissions.isGranted(this)) {
            PhotoPicker.show(this);
        } else {
            _scanSession = null;
            openActivity(PhotoActivity.class);
        }
    }

    private void showCameraPreview() {
        _scannerView.setVisibility(View.VISIBLE);
        _scannerDecoration.setVisibility(View.VISIBLE);
        findViewById(R.id.no_camera).setVisibility(View.INVISIBLE);
        startCamera();
    }

    /**
     * CameraUtils.open may return null. Then no session starts and the preview and flash button
     * stay unchanged.
     */
    private void startCamera() {
        Camera camera = CameraUtils.open(this, _activeCameraIndex);
        if (camera != null) {
            startScanSession(camera);
            _scannerView.startCamera(camera);
            updateFlashlightButton(camera);
        }
    }

    private void stopScanner() {
        if (_scannerView != null) {
            _scannerView.stopCamera();
        }
    }

    public void openPhotoPicker() {
        PreferenceHelper.putBoolean(ScanActivity.this, R.string.pref_key_only_google_photos_enabled, false);
        openActivity(PhotoActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper.init(this);
        // Content draws behind the system bars; initViews pads the decoration for them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (savedInstanceState != null) {
            _activeCameraIndex = savedInstanceState.getInt("activeCamera");
            _cameraPermissionRequested = savedInstanceState.getBoolean("cameraPermissionRequested");
        } else {
            // -1 marks a missing extra. Any negative index falls back to the default camera.
            int requestedCameraIndex = getIntent().getIntExtra(EXTRA_ACTIVE_CAMERA, -1);
            requestedCameraIndex = Math.min(requestedCameraIndex, CameraUtils.cameraCount);
            _activeCameraIndex = requestedCameraIndex >= 0 ? requestedCameraIndex : CameraUtils.getDefaultCameraIndex(this);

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
        // Any menu choice leaves or covers the scan, so the pending timing is discarded rather
        // than recorded on pause.
        _scanSession = null;
        switch (item.getItemId()) {
            case R.id.action_support:
                openActivity(SupportActivity.class);
                break;
            case R.id.action_settings:
                openActivity(SettingsActivity.class);
                break;
            case R.id.action_history:
                // Only flipped once the key exists, which happens after the first scan. While
                // absent, onPrepareOptionsMenu already reads it as seen via its default of true.
                if (PreferenceHelper.contains(this, R.string.pref_key_history_seen)) {
                    PreferenceHelper.putBoolean(this, R.string.pref_key_history_seen, true);
                }
                openActivity(HistoryActivity.class);
                break;
            case R.id.action_create:
                PreferenceHelper.putBoolean(this, R.string.pref_key_create_feature_seen, true);
                openActivity(CreateActivity.class);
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
        ActivityTracker.pause();
        super.onPause();
        // Reports an unfinished session as "(None)" before the camera is released.
        recordScanTime((ScanResult) null);
        stopScanner();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        int createIcon =
                PreferenceHelper.getBoolean(this, R.string.pref_key_create_feature_seen, false) || isDemoMode()
                        ? R.drawable.ic_create_white_24dp : R.drawable.ic_create_white_marked_24dp;
        menu.findItem(R.id.action_create).setIcon(createIcon);
        int historyIcon =
                PreferenceHelper.getBoolean(this, R.string.pref_key_history_seen, true) || isDemoMode()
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
                    // Relaunching on the same camera makes onResume start the preview now that
                    // permission is held.
                    restartWithCamera(0);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menu icons depend on preferences that other screens may have changed.
        invalidateOptionsMenu();
        initViews();

        ActivityTracker.resume(this);

        // Without cameras only photo scanning remains. A denied permission is not asked again
        // while _cameraPermissionRequested is true.
        if (CameraUtils.cameraCount > 0) {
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

        // Set here because initViews just replaced the view tree.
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
        outState.putInt("activeCamera", _activeCameraIndex);
        outState.putBoolean("cameraPermissionRequested", _cameraPermissionRequested);
    }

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
        final long startTime = System.currentTimeMillis();
        final boolean autoFocusSupported;

        public ScanSession(Camera.Parameters cameraParameters) {
            // Null parameters count as no autofocus.
            this.autoFocusSupported = cameraParameters != null && cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }
}
