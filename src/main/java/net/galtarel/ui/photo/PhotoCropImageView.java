/*
 * Crop view that shows an image from a private file, scaled to its own size, and reports the crop
 * frame as fractions of the displayed bitmap. The picture is reloaded from pictureName whenever
 * setPictureName is called or a layout change leaves the view with a positive size.
 * PhotoActivityImpl passes the relative rect to its decoder.
 */
package net.galtarel.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

import app.camera.util.BitmapLoader;

import cropview.CropImageViewBase;

public class PhotoCropImageView extends CropImageViewBase {

    private String pictureName;

    public PhotoCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        addOnLayoutChangeListener(this::onLayoutChanged);
    }

    private void onLayoutChanged(View view, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes before the first measure give zero sizes and are skipped.
        if (getWidth() > 0 && getHeight() > 0) {
            reloadImage();
        }
    }

    private void reloadImage() {
        setImageBitmap(BitmapLoader.loadBitmap(getContext(), pictureName, getWidth(), getHeight()));
    }

    public RectF getRelativeCropRect() {
        RectF r = getActualCropRect();
        Bitmap image = getImageBitmap();
        if (image == null) {
            // With no bitmap loaded, the whole image (0..1 on both axes) is used.
            return new RectF(0, 0, 1, 1);
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // Example: frame (100, 200, 500, 400) on a 400x800 bitmap gives (0.25, 0.25, 1.0, 0.5),
        // because 500/400 = 1.25 is clamped to 1.
        return new RectF(Math.max(0, r.left / imageWidth), Math.max(0, r.top / imageHeight),
                Math.min(1, r.right / imageWidth), Math.min(1, r.bottom / imageHeight));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The bitmap is dropped before the base saves state; the next layout with a positive size
        // reloads it from pictureName.
        setImageBitmap(null);
        return super.onSaveInstanceState();
    }

    // The frame rect field of the base view is private, so it is set by name
    public void setFrameRectViaReflection(RectF rect) {
        try {
            // The name must match the base class field, or NoSuchFieldException surfaces as a
            // RuntimeException.
            Field rectField = CropImageViewBase.class.getDeclaredField("mFrameRect");
            rectField.setAccessible(true);
            rectField.set(this, rect);
            invalidate();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
        // If the view has no size yet, the layout listener reloads again once it does.
        reloadImage();
    }
}
