/*
 * Draws a translucent filled rectangle over a detected code, mapping bounds given as fractions
 * onto a target area and widening boxes thinner than twice the border width.
 */
package app.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.teacapps.barcodescanner.R;

public class HighlightDrawer {

    private final Paint paint = new Paint();
    private float borderWidth;

    public HighlightDrawer(Context context) {
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(res.getColor(R.color.icon_background, null));
        // Set after setColor, so this alpha replaces the resource colour's own alpha.
        paint.setAlpha(200);
        // Six density-independent pixels converted to screen pixels for this display.
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
    }

    /**
     * Bounds are fractions of the target area; with left 100, right 300 and bounds.left 0.25, l is
     * 100 + 0.25 * 200 = 150.
     */
    public void drawBounds(Canvas canvas, float left, float top, float right, float bottom, RectF bounds) {
        float l = left + bounds.left * (right - left);
        float t = top + bounds.top * (bottom - top);
        float r = left + bounds.right * (right - left);
        float b = top + bounds.bottom * (bottom - top);

        // A box flatter than two border widths grows by one border width on each side; with a
        // border of 18 px, a 4 px tall box becomes 40 px.
        if (Math.abs(t - b) < 2f * borderWidth) {
            t -= borderWidth;
            b += borderWidth;
        }

        if (Math.abs(l - r) < 2f * borderWidth) {
            l -= borderWidth;
            r += borderWidth;
        }

        canvas.drawRect(l, t, r, b, paint);
    }
}
