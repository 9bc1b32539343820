/*
 * Keeps a resizable scan rectangle centered in a band around the window's vertical center, draws a
 * corner arrow, and lets the user drag that corner to grow or shrink the rectangle symmetrically.
 * scanArea is the live rectangle and lastScanArea is the committed one; dragOffset is non-null
 * only during a drag, while the fill and workload text are shown. On release the half sizes are
 * saved per orientation and the listener is notified. resetScanArea rebuilds the band and restores
 * the saved size after layout or an offset change. getViewFinderSize turns the committed rectangle
 * into window fractions.
 */
package net.galtarel.ui.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.teacapps.barcodescanner.R;

import geometry.AspectOffset;

import net.galtarel.ui.settings.SettingKey;

import app.camera.util.ColorUtils;
import app.camera.util.DisplayUtils;

/**
 * A view to position, adjust, and show the scan area.
 */

public class ScanAreaControl extends AppCompatTextView {

    /**
     * Full view width, centered on the window's vertical center in view coordinates; half its
     * width and height cap the scan area's half sizes.
     */
    private final Rect scanBand = new Rect();
    private final Paint fillPaint = new Paint();
    private final Rect scanArea = new Rect();
    /**
     * The committed rectangle: touch hit tests and getViewFinderSize use it, and a cancelled drag
     * reverts scanArea to it.
     */
    private final Rect lastScanArea = new Rect();
    private final int[] locationInWindow = new int[2];
    private Drawable arrowDrawable;
    /**
     * Half of the default size from ScanAreaSizes; it is the fallback for a missing saved size and
     * the 100% baseline in the workload text.
     */
    private float defaultHalfWidth;
    private float defaultHalfHeight;
    /**
     * Distance from the touch point to the bottom-right corner at drag start, so the corner does
     * not jump to the finger.
     */
    private PointF dragOffset;
    private ScanAreaChangeListener changeListener;
    private AspectOffset aspectOffset = new AspectOffset(0, 0);

    public ScanAreaControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        setTextColor(Color.WHITE);

        PointF scanAreaSize = new PointF();
        ScanAreaSizes.fillScanAreaSize(context, scanAreaSize);
        defaultHalfWidth = scanAreaSize.x / 2;
        defaultHalfHeight = scanAreaSize.y / 2;

        arrowDrawable = ContextCompat.getDrawable(context, R.drawable.ic_double_arrow_up_left_lo_right_white_24dp);

        int fillColor = ContextCompat.getColor(context, R.color.accent_translucent_6);
        fillPaint.setColor(fillColor);
    }

    /**
     * True within two arrow widths inside the committed right edge; with right 600 and arrow 48, x
     * from 504 to 600 counts.
     */
    private boolean isNearRightEdge(float x) {
        int arrowWidth = arrowDrawable.getIntrinsicWidth();
        return lastScanArea.right - 2 * arrowWidth <= x && x <= lastScanArea.right;
    }

    private boolean isNearBottomEdge(float y) {
        int arrowHeight = arrowDrawable.getIntrinsicHeight();
        return lastScanArea.bottom - 2 * arrowHeight <= y && y <= lastScanArea.bottom;
    }

    /**
     * Expects "halfWidth halfHeight" separated by one space; a missing value, a wrong count of
     * parts, or a parse failure falls back to the default half sizes.
     */
    private float[] loadScanAreaSize(SettingKey key) {
        try {
            String value = key.getOrDefault(getContext(), null);
            if (value != null) {
                String[] split = value.split(" ");
                if (split.length == 2) {
                    float halfWidth = Float.parseFloat(split[0]);
                    float halfHeight = Float.parseFloat(split[1]);
                    return new float[]{halfWidth, halfHeight};
                }
            }
        } catch (Exception ignored) {
        }
        return new float[]{defaultHalfWidth, defaultHalfHeight};
    }

    private void setScanAreaFromCenter(float centerX, float centerY, float rightDelta, float bottomDelta) {
        // Clamps each half size between one arrow size and half the band. With band width 1080 and
        // arrow 48, a delta of 700 gives 540 and a delta of 10 gives 48.
        float halfWidth = Math.min(scanBand.width() / 2, Math.max(arrowDrawable.getIntrinsicWidth(), rightDelta));
        float halfHeight = Math.min(scanBand.height() / 2, Math.max(arrowDrawable.getIntrinsicHeight(), bottomDelta));
        int left = Math.round(centerX - halfWidth);
        int top = Math.round(centerY - halfHeight);
        int right = Math.round(centerX + halfWidth);
        int bottom = Math.round(centerY + halfHeight);
        scanArea.set(left, top, right, bottom);
    }

    private void updateWorkloadText() {
        if (dragOffset == null) {
            setText("");
        } else {
            // Default full area is 2·halfWidth × 2·halfHeight. With defaults 270 and 237.6 it is
            // 256608, so a 540×475 area shows round(99.96) = 100.
            float defaultArea = 4 * defaultHalfHeight * defaultHalfWidth;
            int area = scanArea.width() * scanArea.height();

            String total = String.valueOf(Math.round(100 * area / defaultArea));

            Context context = getContext();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String description = context.getString(R.string.help_description_scanner_workload, total);
            spannableStringBuilder.append(description);

            // The percentage is colored at the first place its digits appear in the formatted
            // text.
            int start = description.indexOf(total);
            int end = start + total.length();
            // 0 at or below the default area, rising to 1 at three times it; an area twice the
            // default gives (2d−d)/(2d) = 0.5.
            float factor = Math.max(0, Math.min(1, (area - defaultArea) / (2 * defaultArea)));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.colorForScore(factor)),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            float defaultWidth = 2 * defaultHalfWidth;
            float defaultHeight = 2 * defaultHalfHeight;
            // "smaller" means under 70% of the default side, "small" means under 130%, and taller
            // or wider means one side exceeds 1.5 times the other.
            boolean smallerWidth = scanArea.width() < 0.7f * defaultWidth;
            boolean smallerHeight = scanArea.height() < 0.7f * defaultHeight;
            boolean taller = 1.5f * scanArea.width() < scanArea.height();
            boolean wider = 1.5f * scanArea.height() < scanArea.width();
            boolean smallWidth = scanArea.width() < 1.3f * defaultWidth;
            boolean smallHeight = scanArea.height() < 1.3f * defaultHeight;

            int tipId;
            int warningId;
            // With a 540×475 default, 300×600 is narrow, small in height and tall, so it gets the
            // rectangular tip. 300×700 is too tall for "small" and falls through to the very long
            // tip.
            if (smallerWidth && smallerHeight) {
                tipId = R.string.help_description_ideal_for_tiny;
                warningId = R.string.help_description_try_bigger_area_with_zoom;
            } else {
                warningId = R.string.help_description_only_with_zoom_for_smaller;
                if (smallerWidth && smallHeight && taller || smallerHeight && smallWidth && wider) {
                    tipId = R.string.help_description_ideal_for_rectangular;
                } else if (smallWidth && smallHeight) {
                    tipId = R.string.help_description_ideal_for_medium_sized;
                } else if (!smallerWidth && !smallerHeight) {
                    tipId = R.string.help_description_ideal_for_complex_large;
                } else {
                    tipId = R.string.help_description_ideal_for_very_long;
                }
            }
            // The tip string is parsed as HTML; the other lines use getText, which keeps styled
            // resource text.
            spannableStringBuilder.append("\n").append(Html.fromHtml(context.getString(tipId)));

            spannableStringBuilder.append("\n").append(context.getText(warningId));

            spannableStringBuilder.append("\n").append(context.getText(R.string.help_description_zoom_is_adjusted_with_slider));

            spannableStringBuilder.append("\n").append(context.getText(R.string.message_scan_instruction_do_not_hold_too_close));

            setText(spannableStringBuilder);
        }
    }

    /**
     * Returns the absolute size of the {@link #lastScanArea}.
     * The result is a rectangle around the scan area expressed with floats in the range 0 to 1,
     * where (0,0) is in the top left corner and (1,1) is the bottom right corner of the visible screen.
     */
    public RectF getViewFinderSize() {
        Point windowSize = DisplayUtils.getWindowSize(getContext());
        int displayWidth = windowSize.x;
        int displayHeight = windowSize.y;

        // lastScanArea is in view coordinates, so the view's window position is added before
        // dividing.
        getLocationInWindow(locationInWindow);

        // Pixel edge plus the aspectOffset side term, over the display size plus the aspectOffset
        // total. With no offset, view at x 0 and left 270 on a 1080-wide window, this gives 0.25.
        float left = (float) (locationInWindow[0] + lastScanArea.left + aspectOffset.left()) / (displayWidth + aspectOffset.horizontal);
        float top = (float) (locationInWindow[1] + lastScanArea.top + aspectOffset.top()) / (displayHeight + aspectOffset.vertical);
        float right = (float) (locationInWindow[0] + lastScanArea.right + aspectOffset.right()) / (displayWidth + aspectOffset.horizontal);
        float bottom = (float) (locationInWindow[1] + lastScanArea.bottom + aspectOffset.bottom()) / (displayHeight + aspectOffset.vertical);

        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translucent fill appears only while dragging; the arrow is always drawn.
        if (dragOffset != null) {
            canvas.drawRect(scanArea, fillPaint);
        }

        int arrowWidth = arrowDrawable.getIntrinsicWidth();
        int arrowHeight = arrowDrawable.getIntrinsicHeight();
        int right = scanArea.right;
        int bottom = scanArea.bottom;
        // The arrow sits half an arrow in from the right and bottom edges, inside the two-arrow
        // corner zone that the hit tests accept.
        arrowDrawable.setBounds(
                right - 3 * arrowWidth / 2,
                bottom - 3 * arrowHeight / 2,
                right - arrowWidth / 2,
                bottom - arrowHeight / 2);
        arrowDrawable.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resets only on a real layout change with a non-empty size, so the band is never built
        // from a zero-sized view.
        if (changed && right > left && bottom > top) {
            resetScanArea();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                if (isNearBottomEdge(y)) {
                    // NaN marks a touch outside the right zone; together with the bottom check, a
                    // drag starts only in the corner of the committed area.
                    float xDisplacement = isNearRightEdge(x) ? scanArea.right - x : Float.NaN;
                    if (!Float.isNaN(xDisplacement)) {
                        dragOffset = new PointF(xDisplacement, scanArea.bottom - y);
                        updateWorkloadText();
                        ViewParent parent = getParent();
                        if (parent != null) {
                            // Stops the parent from taking over the gesture; the touch is consumed
                            // only when a parent exists.
                            parent.requestDisallowInterceptTouchEvent(true);
                            invalidate();
                            return true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragOffset != null) {
                    float centerX = scanBand.exactCenterX();
                    float centerY = scanBand.exactCenterY();
                    // Finger plus offset minus the band center gives the new half width. With
                    // center 540, finger at 800 and offset 10, the half width is 270, so both
                    // edges move.
                    float dx = event.getX() + dragOffset.x - centerX;
                    float dy = event.getY() + dragOffset.y - centerY;
                    setScanAreaFromCenter(centerX, centerY, dx, dy);
                    updateWorkloadText();
                    invalidate();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragOffset != null) {
                    dragOffset = null;
                    updateWorkloadText();
                    // Commits the dragged area before saving it, so later hit tests and
                    // getViewFinderSize use it.
                    lastScanArea.set(scanArea);

                    Point windowSize = DisplayUtils.getWindowSize(getContext());
                    // Width not above height counts as portrait, so a square window uses the
                    // portrait key.
                    SettingKey key = windowSize.x <= windowSize.y ? SettingKey.SCAN_AREA_SIZE_PORTRAIT : SettingKey.SCAN_AREA_SIZE_LANDSCAPE;
                    // Saved as half sizes measured from the band center, in the same "halfWidth
                    // halfHeight" form that loadScanAreaSize parses.
                    String value = (lastScanArea.right - scanBand.exactCenterX()) + " " + (scanBand.exactCenterY() - lastScanArea.top);
                    key.setValue(getContext(), value);

                    notifyScanAreaChanged();
                    invalidate();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (dragOffset != null) {
                    dragOffset = null;
                    // The drag is dropped: the committed area comes back.
                    scanArea.set(lastScanArea);
                    updateWorkloadText();
                    invalidate();
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAspectOffset(AspectOffset viewPortOffset) {
        // Skips the reset when the offset is equal to the current one.
        if (!aspectOffset.equals(viewPortOffset)) {
            aspectOffset = viewPortOffset;
            resetScanArea();
        }
    }

    public void setOnScanAreaChangeListener(ScanAreaChangeListener listener) {
        changeListener = listener;
    }

    public void notifyScanAreaChanged() {
        if (changeListener != null) {
            changeListener.onScanAreaChanged();
        }
    }

    /**
     * The band's half height is the smaller distance from the window center to the view's top or
     * bottom. With window height 2000, view top 300 and height 1600, that is min(700, 900) = 700,
     * so the band spans 0 to 1400 in the view.
     */
    void resetScanArea() {
        Point windowSize = DisplayUtils.getWindowSize(getContext());
        int previewHeight = windowSize.y;
        int previewCenterY = previewHeight / 2;
        getLocationInWindow(locationInWindow);
        int offsetInWindow = locationInWindow[1];
        int distanceToTop = Math.abs(previewCenterY - offsetInWindow);
        int distanceToBottom = Math.abs(offsetInWindow + getHeight() - previewCenterY);
        int halfHeight = Math.min(distanceToTop, distanceToBottom);
        int centerY = previewCenterY - offsetInWindow;
        scanBand.set(0, centerY - halfHeight, getWidth(), centerY + halfHeight);

        // Restores the saved size for the current orientation; setScanAreaFromCenter clamps it to
        // the new band.
        float[] halfPoint = loadScanAreaSize(windowSize.x <= windowSize.y ? SettingKey.SCAN_AREA_SIZE_PORTRAIT : SettingKey.SCAN_AREA_SIZE_LANDSCAPE);
        setScanAreaFromCenter(scanBand.exactCenterX(), scanBand.exactCenterY(), halfPoint[0], halfPoint[1]);

        // A reset leaves the live and committed rectangles equal, then notifies the listener.
        lastScanArea.set(scanArea);

        notifyScanAreaChanged();
    }

    public interface ScanAreaChangeListener {
        void onScanAreaChanged();
    }

}
