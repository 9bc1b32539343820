/*
 * Renders a square code as a full-width grid tip. The per-item padding in dp both shrinks the
 * rendered code and insets it on every side.
 */
package net.galtarel.ui.help.supported;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import tips.Tip;
import app.camera.util.BarcodeRenderer;
import app.camera.util.DisplayUtils;

class SupportedCodeItem implements Tip {
    private final String label;
    private final String content;
    private final BarcodeFormat format;
    private final int padding;

    public SupportedCodeItem(String label, String content, BarcodeFormat format, int padding) {
        this.label = label;
        this.content = content;
        this.format = format;
        this.padding = padding;
    }

    @Override
    public Drawable getDrawable(Context context) {
        try {
            // Padding 6 gives an 84 dp code plus 6 dp on each side, 96 dp in all. Padding -2 gives
            // a 100 dp code whose edges are pulled 2 dp outward.
            int whiteSpace = 96 - padding * 2;

            int size = DisplayUtils.dpToPx(context, whiteSpace);
            int paddingPx = DisplayUtils.dpToPx(context, padding);
            Bitmap bitmap = BarcodeRenderer.renderBitmap(content, format, "", size, false);
            return new InsetDrawable(new BitmapDrawable(bitmap), paddingPx);
        } catch (WriterException e) {
            // If encoding the content fails, no image is produced and null is returned.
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
