/*
 * Renders a barcode with its encoded text printed underneath, as a full-width grid tip.
 * getDrawable renders the code, wraps it in a BitmapDrawable that reports one and a half times its
 * height, and then wraps that in an InsetDrawable whose bottom inset adds textHeight pixels. The
 * outer drawable draws the text centered below the code. All instances share one static paint that
 * fixes the text size and antialiasing; the constructor measures the text with it.
 */
package net.galtarel.ui.help.supported;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import tips.Tip;
import app.camera.util.BarcodeRenderer;
import app.camera.util.DisplayUtils;

class LabeledCodeItem implements Tip {
    /**
     * The constructor's measurements rely on this shared paint, so its text size must be set in
     * the static block before any instance is created.
     */
    private static final Paint paint = new Paint();

    static {
        paint.setTextSize(32);
        paint.setAntiAlias(true);
    }

    private final String label;
    private final String text;
    private final BarcodeFormat format;
    private final int padding;
    private final int textHeight;
    private final int textWidth;

    public LabeledCodeItem(String label, String text, BarcodeFormat format) {
        this.label = label;
        this.text = text;
        this.format = format;

        // The padding is fixed at -2 dp. whiteSpace is then 96 - (-4) = 100 dp, so the code
        // renders at 100 dp and the negative insets push its edges 2 dp outward.
        this.padding = -2;

        // The line height is approximated by the text size in pixels. Size 32 gives a textHeight
        // of 32 and adds that many pixels to the bottom inset.
        textHeight = (int) Math.ceil(paint.getTextSize());
        textWidth = (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public Drawable getDrawable(Context context) {
        try {
            int whiteSpace = 96 - padding * 2;

            int size = DisplayUtils.dpToPx(context, whiteSpace);
            final int paddingPx = DisplayUtils.dpToPx(context, padding);

            Bitmap bitmap = BarcodeRenderer.renderBitmap(text, format, "", size, false);
            // Extra height leaves room for the label drawn below the code
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap) {
                @Override
                public int getIntrinsicHeight() {
                    // A bitmap 300 px tall reports 450, leaving blank space under the code for the
                    // label.
                    return super.getIntrinsicHeight() * 3 / 2;
                }
            };

            int left = paddingPx;
            int top = paddingPx;
            int right = paddingPx;
            int bottom = paddingPx + textHeight;

            return new InsetDrawable(drawable, left, top, right, bottom) {
                // This is computed once, when the inset drawable is created, from its intrinsic
                // width, which includes the insets. The result centers the text horizontally.
                private int textX = (getIntrinsicWidth() - textWidth) / 2;

                @Override
                public void draw(Canvas canvas) {
                    super.draw(canvas);

                    // The text baseline sits at the inset drawable's intrinsic height plus
                    // paddingPx. With the negative padding, that is just above the reported
                    // bottom.
                    canvas.drawText(text, textX, getIntrinsicHeight() + paddingPx, paint);
                }
            };
        } catch (WriterException e) {
            // If rendering fails, there is no drawable, and the caller receives null.
            return null;
        }
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public float getOffset() {
        return 0;
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }
}
