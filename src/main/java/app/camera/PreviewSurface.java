/*
 * Wraps a SurfaceHolder together with the frame size read when the wrapper is built. Identity is
 * the creation time in milliseconds. Two wrappers of one holder are therefore unequal unless both
 * were made in the same millisecond.
 */
package app.camera;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import geometry.AspectOffset;

public class PreviewSurface {
    private final SurfaceHolder holder;
    private final AspectOffset size;
    private final long createdAt = System.currentTimeMillis();

    public PreviewSurface(SurfaceHolder holder) {
        Rect surfaceFrame = holder.getSurfaceFrame();
        this.holder = holder;
        this.size = new AspectOffset(surfaceFrame.width(), surfaceFrame.height());
    }

    public SurfaceHolder getHolder() {
        return holder;
    }

    public AspectOffset getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PreviewSurface that = (PreviewSurface) o;

        // Only the timestamp decides equality. hashCode folds the same long into an int, so both
        // methods agree.
        return createdAt == that.createdAt;
    }

    @Override
    public int hashCode() {
        return (int) (createdAt ^ (createdAt >>> 32));
    }
}
