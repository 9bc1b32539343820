package net.galtarel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/** A seek bar that vertically centers its thumb before Marshmallow. */
public class RobustSeekBar extends AppCompatSeekBar {
	private Drawable thumb;

	public RobustSeekBar(Context context) {
		super(context);
		saveDefaultThumb();
	}

	public RobustSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		saveDefaultThumb();
	}

	public RobustSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		saveDefaultThumb();
	}

	/**
	 * The default thumb is kept only before M. From M on, thumb stays null and onLayout leaves the
	 * thumb alone.
	 */
	private void saveDefaultThumb() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			this.thumb = getThumb();
		}
	}

	/** Called during layout(). */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only runs when the layout changed. Wrapping the saved original each time keeps insets
		// from stacking.
		if (thumb != null && changed) {
			// wrap the thumb in an inset layer so that it is vertically centered
			int dy =(getHeight() - thumb.getIntrinsicHeight()) / 2;
			LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{thumb});
			layerDrawable.setLayerInset(0, 0, dy, 0, dy);
			setThumb(layerDrawable);
		}
	}
}
