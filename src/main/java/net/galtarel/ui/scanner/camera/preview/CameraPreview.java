/*
 * Hosts a zoomable surface stretched over the whole window and connects it to one static camera
 * state machine whose session all instances share. Setters such as startCamera, stopCamera,
 * setZoom, setFlashlightOn, focusAt and setViewFinderSize write into that session, while the
 * session reports back through onConfigured and onReleased, which toggle gestures and zoom and
 * tell the started listener. The surface is inserted after the first global layout that finds a
 * view parent, and its negative margins, recomputed in onLayout when the parent moves or the
 * offset changes, make it cover the window wherever this view sits. The SurfaceHolder reaches the
 * session only once it has that full size, and addScanArea can stack a viewfinder overlay and demo
 * content above it.
 */
package net.galtarel.ui.scanner.camera.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.teacapps.barcodescanner.R;

import app.camera.CameraConfig;
import app.camera.TorchAndFocusState;
import app.camera.CameraHolder;
import app.camera.CameraSession;
import app.camera.CameraState;
import app.camera.ConfigurePreviewState;
import app.camera.OpenCameraState;
import app.camera.PreviewCallback;
import app.camera.PreviewSurface;
import app.camera.ScanCallback;
import app.camera.StateMachine;
import geometry.AspectOffset;
import camera.CameraHelper;
import display.DisplayOrientation;
import app.camera.util.BarcodeRenderer;
import app.camera.util.DisplayUtils;

import java.util.Arrays;
import java.util.Locale;

import net.galtarel.MyApp;
import net.galtarel.ui.scanner.ScanAreaControl;
import net.galtarel.ui.settings.SettingKey;

import viewfinder.ViewfinderOverlay;
import viewfinder.ZoomableScanView;

public class CameraPreview extends RelativeLayout implements SurfaceHolder.Callback, PreviewCallback {


    /**
     * Static, so every preview drives the same session; its callback points at the preview
     * attached most recently.
     */
    private static final StateMachine cameraController = new StateMachine(new CameraState[]{
            new OpenCameraState(),
            new ConfigurePreviewState(),
            new TorchAndFocusState()});

    private final ZoomableScanView previewSurface;
    private Point screenSize;

    /**
     * -1 means no configured camera; setZoom does nothing until onConfigured sets a real maximum.
     */
    private int maxZoom = -1;
    private ZoomableScanView.GestureListener scaleChangeListener;
    private OnPreviewStartedListener previewStartedListener;

    /**
     * Parent's position in the window; the last copies let onLayout tell whether it moved.
     */
    private final int[] windowLocation = new int[2];
    private final int[] lastWindowLocation = new int[2];
    private AspectOffset aspectOffset = new AspectOffset(0, 0);
    private AspectOffset lastAspectOffset = new AspectOffset(0, 0);

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewSurface = new ZoomableScanView(context, attrs);
        setUp();
    }

    /**
     * Window size is read once here. The layout listener waits for a view parent, removes itself,
     * records the parent's position and inserts the surface at index 0, beneath later children.
     */
    private void setUp() {
        screenSize = DisplayUtils.getWindowSize(getContext());
        previewSurface.getHolder().addCallback(this);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewParent parent = getParent();
                if (parent instanceof View) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View parentView = (View) parent;
                    parentView.getLocationInWindow(windowLocation);
                    addView(previewSurface, 0, createPreviewLayoutParams());
                }
            }
        });
    }

    /**
     * A color extra other than -1 yields a plain colored view; otherwise the demo card is inflated
     * with its text and rendered QR and EAN-8 images, which stay empty if rendering throws
     * WriterException.
     */
    private View createDemoView(Context context, ViewGroup container) {
        if (context instanceof Activity) {
            // A plain color instead of the demo card when the intent asks for one
            int color = ((Activity) context).getIntent().getIntExtra("intent.extra.CAMERA_VIEW_COLOR", -1);
            if (color != -1) {
                View view = new View(context);
                view.setBackgroundColor(color);
                return view;
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_demo_scan, container, false);
        ((TextView) view.findViewById(R.id.demo_business_card)).setText(context.getString(R.string.demo_business_card_content,
                context.getString(R.string.demo_business_card_street),
                context.getString(R.string.demo_business_card_city)));
        ImageView qr = view.findViewById(R.id.demo_qr);
        ImageView ean = view.findViewById(R.id.demo_ean);
        try {
            // getDimensionPixelOffset truncates the size, while getDimensionPixelSize below rounds
            // it.
            int qrSize = getResources().getDimensionPixelOffset(R.dimen.demo_card_qr_size);
            qr.setImageBitmap(BarcodeRenderer.render("MECARD:N:Bart Simpson;", BarcodeFormat.QR_CODE, "", qrSize));
            int eanSize = getResources().getDimensionPixelSize(R.dimen.demo_card_ean_code_width);
            ean.setImageBitmap(BarcodeRenderer.render("96385074", BarcodeFormat.EAN_8, "", eanSize));
        } catch (WriterException ignored) {
        }
        return view;
    }

    // Stretches the preview over the whole window, shifted by the parent's position and the aspect offset
    private ViewGroup.MarginLayoutParams createPreviewLayoutParams() {
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        MarginLayoutParams layoutParams = new LayoutParams(screenWidth + aspectOffset.width, screenHeight + aspectOffset.height);
        int top = windowLocation[1];
        // For a 1080x1920 window, parent at (0, 200), this view 1080x1500 and a zero offset, the
        // margins are left 0, top -200, right 0 and bottom -220, so the surface reaches past both
        // edges to fill the window.
        layoutParams.setMargins(-windowLocation[0] - aspectOffset.left(), -top - aspectOffset.top(),
                -(screenWidth - windowLocation[0] - getWidth()) - aspectOffset.right(),
                -(screenHeight - windowLocation[1] - getHeight()) - aspectOffset.bottom());
        return layoutParams;
    }

    /**
     * Re-reads the parent's position and returns new parameters when layout changed, the parent
     * moved or the offset differs by equals; null otherwise, so onLayout skips setLayoutParams,
     * which would request yet another layout.
     */
    private ViewGroup.MarginLayoutParams layoutParamsIfChanged(boolean changed) {
        ((View) getParent()).getLocationInWindow(windowLocation);
        if (changed || !Arrays.equals(windowLocation, lastWindowLocation) || !aspectOffset.equals(lastAspectOffset)) {
            System.arraycopy(windowLocation, 0, lastWindowLocation, 0, windowLocation.length);
            lastAspectOffset = aspectOffset;
            return createPreviewLayoutParams();
        } else {
            return null;
        }
    }

    private void notifyPreviewStarted() {
        if (previewStartedListener != null) {
            previewStartedListener.onPreviewStarted();
        }
    }

    /**
     * Saves the configuration, stores the camera's maximum zoom, enables gestures, hides the
     * background and then tells the listener, which the fragment uses to apply its zoom.
     */
    @Override
    public void onConfigured(CameraConfig cameraConfig) {
        cameraConfig.save(getContext());
        maxZoom = cameraConfig.getMaxZoom();
        previewSurface.setOnScaleChangeListener(scaleChangeListener);
        previewSurface.setBackgroundHidden(true);
        notifyPreviewStarted();
    }

    /**
     * Reverses onConfigured so zoom and gestures are ignored while no camera is configured.
     */
    @Override
    public void onReleased() {
        maxZoom = -1;
        previewSurface.setOnScaleChangeListener(null);
        previewSurface.setBackgroundHidden(false);
    }

    /**
     * After the next layout both views are inserted at index 1; the second insert pushes the
     * overlay up, leaving surface, demo content, then overlay on top.
     */
    public void addScanArea(final ScanAreaControl scanAreaControl) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams layoutParams = createPreviewLayoutParams();
                if (layoutParams != null) {
                    ViewfinderOverlay overlay = new ViewfinderOverlay(getContext());
                    overlay.setScanAreaControl(scanAreaControl);
                    addView(overlay, 1, layoutParams);
                    addView(createDemoView(getContext(), CameraPreview.this), 1, layoutParams);
                }
            }
        });
    }

    public AspectOffset getAspectOffset() {
        return aspectOffset;
    }

    public void focusAt(float x, float y) {
        cameraController.getSession().focus(x, y);
        // Tap coordinates are logged with two decimals, for example "0.50, 0.25".
        final String formatted = String.format(Locale.US, "%.2f, %.2f", x, y);
        MyApp.trackEventWithValue(getContext(), "tap_to_focus", formatted);
    }

    public void setViewFinder(RectF box, boolean focusBox) {
        previewSurface.highlightViewFinder(box, focusBox);
    }

    /**
     * The stored id is used only if it parses and lies within the camera count; with 2 cameras,
     * "3", "-1" or a non-number all fall back to the recommended id, and a parse failure is also
     * logged.
     */
    public void startCamera(ScanCallback scanCallback) {
        int cameraCount = CameraHelper.getCameraCount();
        int cameraId;
        try {
            cameraId = Integer.parseInt(SettingKey.CAMERA_ID.getOrDefault(getContext(), "-1"));
            if (cameraId < 0 || cameraId >= cameraCount) {
                cameraId = CameraHelper.getRecommendedCameraId(cameraCount);
            }
        } catch (Exception e) {
            MyApp.logException(e);
            cameraId = CameraHelper.getRecommendedCameraId(cameraCount);
        }
        CameraSession sm = cameraController.getSession();
        sm.setSettings(new CameraHolder(getContext().getApplicationContext()));
        sm.setCameraId(cameraId);
        sm.setPreviewListener(scanCallback);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes this preview the receiver of session callbacks such as onConfigured and
        // onReleased.
        cameraController.getSession().setCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A preview attached meanwhile keeps its own callback.
        if (cameraController.getSession().getCallback() == this) {
            cameraController.getSession().setCallback(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Nothing to place until the global layout listener has added the surface.
        if (previewSurface.getParent() != null) {
            ViewGroup.MarginLayoutParams layoutParams = layoutParamsIfChanged(changed);
            if (layoutParams != null) {
                previewSurface.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Clears the three values startCamera sets on the session.
     */
    public void stopCamera() {
        CameraSession sm = cameraController.getSession();
        sm.setSettings(null);
        sm.setCameraId(null);
        sm.setPreviewListener(null);
    }

    public void updateDisplayOrientation() {
        int displayRotation = DisplayOrientation.getDisplayRotation(getContext());
        cameraController.getSession().setDisplayRotation(displayRotation);
    }

    public void setAspectRatioOffset(AspectOffset aspectOffset) {
        this.aspectOffset = aspectOffset;
        // Requesting layout makes onLayout see the new offset and resize the surface.
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void setFlashlightOn(boolean flashlightOn) {
        cameraController.getSession().setTorchOn(flashlightOn);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only hand over the surface once it has the full stretched size
        if (width == aspectOffset.width + screenSize.x && height == aspectOffset.height + screenSize.y) {
            cameraController.getSession().setSurface(new PreviewSurface(holder));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the session's surface when the holder's surface goes away.
        cameraController.getSession().setSurface(null);
    }

    public void setOnPreviewStartedListener(final OnPreviewStartedListener previewStartedListener) {
        this.previewStartedListener = previewStartedListener;
    }

    public void setOnScaleChangeListener(ZoomableScanView.GestureListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    public void setViewFinderSize(RectF rect) {
        previewSurface.setViewFinderSize(rect);
        // The rect both drives the drawn view finder and goes to the session.
        cameraController.getSession().setViewRect(rect);
    }

    public void setZoom(float zoomFactor) {
        if (maxZoom != -1) {
            CameraSession sm = cameraController.getSession();
            // Factor 0.5 with a maximum of 30 zooms to 15; a factor of 1.2 gives 36, clamped to
            // 30.
            sm.zoomTo(Math.max(0, Math.min(maxZoom, Math.round(zoomFactor * maxZoom))));
        }
    }

    public interface OnPreviewStartedListener {
        void onPreviewStarted();
    }

}
