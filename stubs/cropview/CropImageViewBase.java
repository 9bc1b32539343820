/*
 * Stand-in for the SimpleCropView library's CropImageView (not served here): shows a picture
 * fitted into the view with a crop frame on top. Dragging inside the frame moves it, dragging near
 * a corner resizes it; the frame always stays on the picture.
 */
package cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Offers only a free-ratio frame drawn as a plain rectangle, with no crop modes, handles or guide
 * lines and no getCroppedBitmap, all of which the library's CropImageView has.
 */
public class CropImageViewBase extends AppCompatImageView {

    private static final float MIN_FRAME = 48f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private Bitmap bitmap;
    private RectF mFrameRect;
    private final RectF imageRect = new RectF();
    private float lastX;
    private float lastY;
    private int corner = -1;

    public CropImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        maskPaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        mFrameRect = null;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** Where the picture lies in the view. */
    private void updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        if (mFrameRect == null) {
            mFrameRect = new RectF(imageRect);
        }
    }

    /** The crop frame in the picture's own pixels. */
    public RectF getActualCropRect() {
        updateImageRect();
        if (bitmap == null || imageRect.isEmpty()) {
            return new RectF();
        }
        float scale = imageRect.width() / bitmap.getWidth();
        return new RectF((mFrameRect.left - imageRect.left) / scale, (mFrameRect.top - imageRect.top) / scale,
                (mFrameRect.right - imageRect.left) / scale, (mFrameRect.bottom - imageRect.top) / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateImageRect();
        if (mFrameRect == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, mFrameRect.top, maskPaint);
        canvas.drawRect(imageRect.left, mFrameRect.bottom, imageRect.right, imageRect.bottom, maskPaint);
        canvas.drawRect(imageRect.left, mFrameRect.top, mFrameRect.left, mFrameRect.bottom, maskPaint);
        canvas.drawRect(mFrameRect.right, mFrameRect.top, imageRect.right, mFrameRect.bottom, maskPaint);
        canvas.drawRect(mFrameRect, framePaint);
    }

    private int cornerAt(float x, float y) {
        float reach = 2 * MIN_FRAME / 3;
        float[][] corners = {{mFrameRect.left, mFrameRect.top}, {mFrameRect.right, mFrameRect.top},
                {mFrameRect.left, mFrameRect.bottom}, {mFrameRect.right, mFrameRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) < reach && Math.abs(corners[i][1] - y) < reach) {
                return i;
            }
        }
        return mFrameRect.contains(x, y) ? 4 : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateImageRect();
        if (mFrameRect == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = cornerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (corner == 4) {
                    dx = Math.max(imageRect.left - mFrameRect.left, Math.min(imageRect.right - mFrameRect.right, dx));
                    dy = Math.max(imageRect.top - mFrameRect.top, Math.min(imageRect.bottom - mFrameRect.bottom, dy));
                    mFrameRect.offset(dx, dy);
                } else if (corner >= 0) {
                    if (corner == 0 || corner == 2) mFrameRect.left = Math.max(imageRect.left, Math.min(mFrameRect.right - MIN_FRAME, mFrameRect.left + dx));
                    else mFrameRect.right = Math.min(imageRect.right, Math.max(mFrameRect.left + MIN_FRAME, mFrameRect.right + dx));
                    if (corner == 0 || corner == 1) mFrameRect.top = Math.max(imageRect.top, Math.min(mFrameRect.bottom - MIN_FRAME, mFrameRect.top + dy));
                    else mFrameRect.bottom = Math.min(imageRect.bottom, Math.max(mFrameRect.top + MIN_FRAME, mFrameRect.bottom + dy));
                }
                invalidate();
                break;
            default:
                corner = -1;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
