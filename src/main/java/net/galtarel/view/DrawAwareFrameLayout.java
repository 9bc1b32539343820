/*
 * Frame layout that calls a listener each time it draws itself, and once more a second after a
 * listener is set, so callers can tell when its content has been drawn.
 */
package net.galtarel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawAwareFrameLayout extends FrameLayout {

    private OnDrawnListener listener;

    public DrawAwareFrameLayout(final Context context) {
        super(context);
        initView();
    }

    public DrawAwareFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawAwareFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Frame layouts skip onDraw by default; clearing that flag is what lets onDraw, and with
        // it the listener, run.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        notifyDrawn();
    }

    private void notifyDrawn() {
        if (listener != null) {
            listener.onDrawn();
        }
    }

    public void setListener(OnDrawnListener listener) {
        this.listener = listener;
        invalidate();

        // onDraw may not be called again if the view is already drawn, so notify once more after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDrawn();
            }
        }, 1000);
    }

    public interface OnDrawnListener {

        void onDrawn();

    }

}
