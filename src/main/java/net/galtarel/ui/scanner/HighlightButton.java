/*
 * Draws attention to a button by fading a highlight background in and out after a delay, until it
 * is touched, detached or stopped. highlight and highlightRepeated store a repeat count and post
 * one shared Runnable; when it runs, startHighlight swaps in the highlight background and animates
 * its alpha. The animator's end listener restores the old background and clears the field. The
 * animator field also marks a highlight in progress, so a start while one is running is ignored.
 */
package net.galtarel.ui.scanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.teacapps.barcodescanner.R;

public class HighlightButton extends AppCompatButton {

    /**
     * Read only when the highlight actually starts, so the last highlightRepeated call before the
     * delay ends decides the count.
     */
    private int repeatCount;
    private final Runnable highlightRunnable = new Runnable() {
        @Override
        public void run() {
            runHighlightTask();
        }
    };

    private ObjectAnimator animator;

    public HighlightButton(Context context, AttributeSet defStyleAttr) {
        super(context, defStyleAttr);
    }

    private void runHighlightTask() {
        startHighlight();
    }

    private void startHighlight() {
        // Skipped when a highlight is already running, the button is disabled, or it is being
        // pressed.
        if (animator == null && isEnabled() && !isPressed()) {
            final Drawable previousBackground = getBackground();
            setBackgroundResource(R.drawable.bg_help_highlight);
            // getBackground now returns the new highlight drawable, so the alpha animation fades
            // that drawable and not the saved one.
            animator = ObjectAnimator.ofInt(getBackground(), "alpha", 0, 255);
            animator.setDuration(1000);
            // With REVERSE, a count of 2 runs 0→255, 255→0, 0→255, three passes of 1000 ms each;
            // INFINITE keeps fading until stopHighlight.
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Puts back the background captured before the swap; cancel also ends here, so
                    // stopHighlight restores it too.
                    setBackground(previousBackground);
                    animator = null;
                }
            });
            animator.start();
        }
    }

    public void highlight(int millis) {
        highlightRepeated(millis, ValueAnimator.INFINITE);
    }

    public void highlightRepeated(int millis, int count) {
        repeatCount = count;
        postDelayed(highlightRunnable, millis);
    }

    public void stopHighlight() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Also drops a start that is still waiting on its delay, even when no animator exists yet.
        removeCallbacks(highlightRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A closed screen ends the highlight and drops a pending start.
        stopHighlight();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Tells the framework it need not draw to an offscreen buffer when applying alpha to this
        // view.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press cancels both a running highlight and a pending one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopHighlight();
        }
        return super.onTouchEvent(event);
    }

}
