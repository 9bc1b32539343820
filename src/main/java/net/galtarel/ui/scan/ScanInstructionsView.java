/*
 * Cycles the scan_instructions strings in a loop while attached: each one stays hidden for 3 s,
 * then the next entry is shown for 5 s. The loop starts on attach and both callbacks are removed
 * on detach.
 */
package net.galtarel.ui.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

public class ScanInstructionsView extends TextView {
    /**
     * Looks up the current text in the array and shows the next entry, wrapping around; text that
     * matches nothing gives index -1 and so the first entry. Example with 3 entries showing the
     * third: index 2, so (2+1)%3 = 0.
     */
    private Runnable instructionCycler = new Runnable() {
        @Override
        public void run() {
            // While disabled nothing is shown and nothing is rescheduled, so the cycle stops until
            // it is restarted on a new attach.
            if (isEnabled()) {
                String[] instructions = getResources().getStringArray(R.array.scan_instructions);
                CharSequence text = getText();
                if (text != null) {
                    int index;
                    for (index = instructions.length - 1; index >= 0; --index) {
                        if (text.equals(instructions[index])) {
                            break;
                        }
                    }

                    setText(instructions[(index + 1) % instructions.length]);
                    setVisibility(View.VISIBLE);
                    // The shown text stays for 5 s, then hideRunnable hides it and schedules the
                    // next one.
                    postDelayed(hideRunnable, 5000L);
                }
            }
        }
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleInstructions();
        }
    };

    public ScanInstructionsView(Context context) {
        super(context);
    }

    public ScanInstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanInstructionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the view and queues the next instruction after 3 s, so it forms a loop with
     * instructionCycler.
     */
    private void scheduleInstructions() {
        setVisibility(View.INVISIBLE);
        postDelayed(this.instructionCycler, 3000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleInstructions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both pending callbacks are removed so nothing runs after detach; attaching again
        // restarts the loop.
        removeCallbacks(this.instructionCycler);
        removeCallbacks(this.hideRunnable);
    }
}
