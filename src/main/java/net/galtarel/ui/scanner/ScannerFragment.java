/*
 * Runs the camera scanning page of a paged main activity: the camera starts only while the scan
 * tab is current, no page scroll is in progress and the activity can show dialogs, and it stops on
 * pause, on scroll start and when another panel is shown. Results from the camera are posted to
 * the handler and then dropped, held for confirmation in manual mode, or processed at once.
 * Processing first offers the result to the activity, otherwise starts a background task whose
 * outcome opens a detail screen or a no-result message. Zoom lives in the seek bar as progress 0
 * to 1000, is saved on pause, restored on view creation and passed to the preview as a fraction. A
 * repeating check highlights the flashlight button while the reported brightness is low.
 */
package net.galtarel.ui.scanner;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.teacapps.barcodescanner.R;

import app.camera.ScanCallback;
import geometry.AspectOffset;
import app.camera.util.ConfigKey;
import app.camera.util.DisplayUtils;
import app.camera.util.TextUtils2;
import app.camera.util.ToastUtils;
import app.decode.ScanResult;
import app.ui.fragment.FlashlightToggle;

import java.util.Locale;

import net.galtarel.MyApp;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.help.HelpActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.main.MainPagerAdapter;
import net.galtarel.ui.photo.PhotoActivityImpl;
import net.galtarel.ui.scanner.camera.preview.CameraPreview;
import net.galtarel.ui.settings.BooleanSetting;
import net.galtarel.ui.settings.FloatSetting;

import ui.BaseActivity;
import ui.BaseDialogFragment;

import viewfinder.ZoomableScanView;

public class ScannerFragment extends Fragment implements MainActivityImpl.PagerListener, ScanCallback, BaseActivity.Listener {

    private CameraPreview preview;
    private FlashlightButton flashlightButton;
    private SeekBar zoomSeek;
    private ScanAreaControl scanAreaControl;
    private Button confirmButton;
    private HighlightButton helpButton;
    /**
     * Background processing started by processScan; onPause cancels and clears it.
     */
    private ScanProcessingService.ScanCancelable processingTask;
    /**
     * Display-change registration made in onResume and released in onPause, so it exists only
     * while resumed.
     */
    private DisplayUtils.Releasable previewSession;
    /**
     * Result waiting for the user in manual mode; a newer result replaces it, and confirming
     * clears it.
     */
    private ScanResult pendingResult;
    /**
     * The no-argument Handler uses the looper of the thread creating the fragment, so posted work
     * runs there.
     */
    private Handler handler = new Handler();

    /**
     * Written by onProgress and read by brightnessChecker, so volatile keeps the latest value
     * visible across threads; 255 keeps the first check from hinting before any value arrives.
     */
    private volatile int brightness = 255;
    private boolean stopRequested;

    // Periodically hints at the flashlight when the camera image is dark
    private final Runnable brightnessChecker = new Runnable() {
        @Override
        public void run() {
            // With a threshold of 50, a reported brightness of 40 highlights the button and logs
            // the event, while 60 does nothing.
            if (brightness <= ConfigKey.MAX_BRIGHTNESS_FOR_FLASHLIGHT.getLong()) {
                flashlightButton.highlightRepeated(0, 1);
                // The value is zero-padded to three digits, so 7 is logged as "007".
                MyApp.trackEventWithValue(getActivity(), "low_brightness", String.format(Locale.US, "%03d", brightness));
            }
            // Reposts itself every 3 seconds until stopScanning removes it.
            handler.postDelayed(this, 3000);
        }
    };

    private final Runnable hideConfirmRunnable = new Runnable() {
        @Override
        public void run() {
            if (confirmButton != null) confirmButton.setVisibility(View.GONE);
        }
    };

    public static ScannerFragment newInstance() {
        return new ScannerFragment();
    }

    /**
     * Builds the confirm button label: the scanned text cut by truncateFirstLine at 36, then a
     * half-height blank line as a small gap, then the scan title uppercased at double size.
     */
    private CharSequence formatManualScanHint(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextUtils2.truncateFirstLine(text, 36));
        builder.append('\n');
        builder.append("\n", new RelativeSizeSpan(0.5f), 0);
        // toUpperCase without a locale uses the device's default locale.
        builder.append(requireContext().getString(R.string.title_scan).toUpperCase(),
                new RelativeSizeSpan(2f), 0);
        return builder;
    }

    private MainActivityImpl getMainActivity() {
        return (MainActivityImpl) getActivity();
    }

    private void onFlashlightClick(View view) {
        FlashlightToggle.toggle();
        updateFlashlight();
    }

    private void onPickImageClick(View view) {
        PhotoActivityImpl.start(getActivity());
    }

    private void onHelpClick(View view) {
        BooleanSetting.HELP_SEEN.setValue(getActivity(), true);
        HelpActivity.start(getActivity());
    }

    private void onZoomOutClick(View v) {
        zoomSeek.setProgress(0);
    }

    private void onZoomInClick(View v) {
        zoomSeek.setProgress(zoomSeek.getMax());
    }

    private void onScanAreaChanged() {
        preview.setViewFinderSize(scanAreaControl.getViewFinderSize());
    }

    private void onConfirmClick(View v) {
        confirmPendingScan();
    }

    /**
     * Registered only outside demo mode; each layout change takes the preview's current aspect
     * offset and resets the scan area to fit it.
     */
    private void onPreviewLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        scanAreaControl.setAspectOffset(preview.getAspectOffset());
        scanAreaControl.resetScanArea();
    }

    private void applyCurrentZoom() {
        setZoom(zoomSeek.getProgress());
    }

    /**
     * Results are ignored while the fragment is not resumed or while the activity is paused, which
     * processScan sets for the length of background processing, so results arriving meanwhile are
     * lost.
     */
    private void handleScanResult(ScanResult result) {
        if (!isResumed()) {
            return;
        }
        MainActivityImpl activity = getMainActivity();
        if (activity.isPaused()) {
            return;
        }
        // Manual mode only highlights the bounds and shows the button for 2 seconds; removing the
        // old hide callback first restarts the timer on each new result.
        if (BooleanSetting.MANUAL_SCAN_ENABLED.getValue(activity, false)) {
            preview.setViewFinder(result.getBounds(), true);
            confirmButton.setText(formatManualScanHint(result.getText()));
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.removeCallbacks(hideConfirmRunnable);
            confirmButton.postDelayed(hideConfirmRunnable, 2000);
            pendingResult = result;
            return;
        }
        processScan(result, activity);
    }

    private void resetPreview() {
        preview.updateDisplayOrientation();
        scanAreaControl.resetScanArea();
        preview.setViewFinderSize(scanAreaControl.getViewFinderSize());
    }

    private void maybeStartScanning() {
        // stopRequested is set by onScrollStarted, so nothing restarts until onScrollIdle clears
        // it.
        if (!stopRequested && BaseDialogFragment.canShowDialog(getMainActivity())) {
            startScanning();
        }
    }

    /**
     * Returns whether the action counts as handled: true after processing a pending result, the
     * manual-mode setting when nothing is pending, and false without an activity.
     */
    private boolean confirmPendingScan() {
        MainActivityImpl activity = getMainActivity();
        if (activity != null) {
            if (pendingResult != null) {
                confirmButton.setVisibility(View.GONE);
                processScan(pendingResult, activity);
                // Cleared after processing so a second confirm or volume press cannot process the
                // same result twice.
                pendingResult = null;
                return true;
            }
            return BooleanSetting.MANUAL_SCAN_ENABLED.getValue(activity, false);
        }
        return false;
    }

    /**
     * Draws the bounds as final, then lets the activity consume the result; only if it does not,
     * the activity is paused until one of the two callbacks unpauses it.
     */
    private void processScan(final ScanResult result, final MainActivityImpl activity) {
        preview.setViewFinder(result.getBounds(), false);
        if (activity.handleScanResult(result)) {
            return;
        }
        activity.setPaused(true);
        processingTask = ScanProcessingService.startScan(activity, result.getText(), result.getFormat(), result.getMetadata(), new ScanProcessingService.ScanResultCallback() {
            @Override
            public void onScanResult(Uri cursor) {
                activity.setPaused(false);
                DetailActivity.startFromFragment(ScannerFragment.this, cursor, true, 0);
            }

            @Override
            public void onNoResult() {
                activity.setPaused(false);
                activity.showNoResultMessage();
            }

        });
    }

    private void startScanning() {
        // The camera is started only on the scan tab; on any other page the call does nothing.
        if (getMainActivity().getCurrentPage() == MainPagerAdapter.MainTab.SCAN.ordinal()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            preview.startCamera(this);
            boolean helpSeen = BooleanSetting.HELP_SEEN.getValue(getActivity(), false);
            // Until help has been seen the marked icon is shown and the button highlighted for
            // 8000; demo mode always uses the plain icon with no highlight.
            int help = helpSeen || BaseActivity.isDemoFragment(this) ? R.drawable.ic_help_white_24dp : R.drawable.ic_help_white_marked_24dp;
            helpButton.setCompoundDrawablesWithIntrinsicBounds(0, help, 0, 0);
            if (helpSeen || BaseActivity.isDemoFragment(this)) {
                helpButton.stopHighlight();
            } else {
                helpButton.highlight(8000);
            }

            // First brightness check runs 3 seconds after the camera starts.
            handler.postDelayed(brightnessChecker, 3000);
        }
    }

    /**
     * Undoes everything startScanning set up, including the screen-on flag and the brightness
     * loop.
     */
    private void stopScanning() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preview.stopCamera();
        helpButton.stopHighlight();
        handler.removeCallbacks(brightnessChecker);
        flashlightButton.stopHighlight();
    }

    /**
     * Reads the shared toggle and applies it to both the button and the camera torch so they
     * cannot disagree.
     */
    private void updateFlashlight() {
        boolean on = FlashlightToggle.isEnabled();
        flashlightButton.setFlashLightOn(on);
        preview.setFlashlightOn(on);
    }

    @Override
    public void onPreviewSize(AspectOffset size) {
        preview.setAspectRatioOffset(size);
    }

    @Override
    public void onHidden() {
        maybeStartScanning();
    }

    @Override
    public void onScrollStarted() {
        // The flag is set before stopping so that a later onHidden cannot restart the camera
        // mid-scroll.
        stopRequested = true;
        stopScanning();
    }

    @Override
    public void onResult(final ScanResult result) {
        // Posting moves result handling onto the handler's thread, where the views are touched.
        handler.post(() -> handleScanResult(result));
    }

    /**
     * Progress 0 to 1000 becomes 0.0 to 1.0; for example 500 gives 0.5.
     */
    public void setZoom(int progress) {
        preview.setZoom(progress / 1000f);
    }

    @Override
    public void onScrollIdle() {
        stopRequested = false;
        maybeStartScanning();
    }

    @Override
    public void onFocusFailed() {
        ToastUtils.showFormatted(requireContext(), R.string.message_no_camera_available);
    }

    @Override
    public boolean onVolumeKey() {
        return confirmPendingScan();
    }

    @Override
    public void onProgress(int value) {
        // The value is kept as the brightness compared against the flashlight threshold.
        brightness = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        preview = view.findViewById(R.id.preview);

        flashlightButton = view.findViewById(R.id.flashlight_button);
        flashlightButton.setOnClickListener(v -> onFlashlightClick(v));
        boolean demo = BaseActivity.isDemoFragment(this);
        // In demo mode the button is enabled here; otherwise onTorchChanged sets it from torch
        // availability.
        if (demo) {
            flashlightButton.setEnabled(true);
        }
        updateFlashlight();

        view.findViewById(R.id.pick_image_button).setOnClickListener(v -> onPickImageClick(v));
        helpButton = view.findViewById(R.id.help_button);
        helpButton.setOnClickListener(v -> onHelpClick(v));

        zoomSeek = view.findViewById(R.id.zoom_seek);
        // The maximum of 1000 matches the divisor in setZoom.
        zoomSeek.setMax(1000);
        view.findViewById(R.id.zoom_out).setOnClickListener(v -> onZoomOutClick(v));
        view.findViewById(R.id.zoom_in).setOnClickListener(v -> onZoomInClick(v));
        zoomSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setZoom(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        int scale = Math.round(FloatSetting.CAMERA_SCALE.getValue(getActivity(), 0F));
        // This triggers setZoom, but the preview ignores zoom until its camera is configured, so
        // applyCurrentZoom repeats it once the preview starts.
        zoomSeek.setProgress(scale);

        scanAreaControl = view.findViewById(R.id.scan_area_control);
        scanAreaControl.setOnScanAreaChangeListener(() -> onScanAreaChanged());

        confirmButton = view.findViewById(R.id.confirm_scan);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        preview.setOnScaleChangeListener(new ZoomableScanView.GestureListener() {
            @Override
            public void onPointTapped(float x, float y) {
                preview.focusAt(x, y);
            }

            @Override
            public void onZoomChanged(float delta) {
                // Pinch delta is added to the current progress; SeekBar clamps the result to 0
                // through 1000.
                int newZoom = Math.round(zoomSeek.getProgress() + delta);
                zoomSeek.setProgress(newZoom);
            }
        });

        if (!demo) {
            preview.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onPreviewLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        }
        preview.setOnPreviewStartedListener(() -> applyCurrentZoom());

        // The demo overlay is added only on first creation, not when the view is rebuilt from
        // saved state.
        if (demo && savedInstanceState == null) {
            preview.addScanArea(scanAreaControl);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        preview.setOnPreviewStartedListener(null);
        scanAreaControl.setOnScanAreaChangeListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the zoom progress restored as CAMERA_SCALE in onCreateView.
        FloatSetting.CAMERA_SCALE.setValue(getActivity(), zoomSeek.getProgress());
        getMainActivity().removeListener(this);
        stopScanning();
        getMainActivity().removePageListener(this);
        if (processingTask != null) {
            processingTask.cancel();
            processingTask = null;
        }
        if (previewSession != null) {
            previewSession.release();
            previewSession = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getMainActivity().addListener(this);
        maybeStartScanning();
        getMainActivity().addPageListener(this);
        preview.updateDisplayOrientation();
        // On display changes resetPreview re-reads orientation and rebuilds the scan area and view
        // finder.
        previewSession = DisplayUtils.addDisplayChangeListener(requireActivity(), () -> resetPreview());
    }

    @Override
    public void onTorchChanged(boolean enabled) {
        // Outside demo mode the button is enabled only when the torch is reported available.
        if (!BaseActivity.isDemoFragment(this)) {
            flashlightButton.setEnabled(enabled);
        }
    }

    @Override
    public void onShown() {
        // Paired with onHidden, which tries to start the camera again through maybeStartScanning.
        stopScanning();
    }
}
