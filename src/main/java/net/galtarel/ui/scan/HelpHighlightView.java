/*
 * Blinking help highlight. After startHelpAnimation it waits 8 seconds, then repeats a cycle of 1
 * second visible and 2 seconds invisible. Two runnables on the view's message queue schedule each
 * other to make the loop, and detaching from the window removes both to stop it.
 */
package net.galtarel.ui.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HelpHighlightView extends View {
	public HelpHighlightView(Context context) {
		super(context);
	}

	public HelpHighlightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HelpHighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private final Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(VISIBLE);
			postDelayed(hideRunnable, 1000);
		}
	};

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(INVISIBLE);
			postDelayed(showRunnable, 2000);
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(showRunnable);
		removeCallbacks(hideRunnable);
	}

	public void startHelpAnimation() {
		// Visibility is not touched here, so the view keeps its layout state until the first show
		// runs.
		postDelayed(showRunnable, 8000);
	}
}
