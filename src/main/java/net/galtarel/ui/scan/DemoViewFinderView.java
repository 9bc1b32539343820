/*
 * Demo view finder that draws its laser as a fixed horizontal bar across the vertical middle of
 * the framing rectangle, using the inherited laserPaint. There is no animation.
 */
package net.galtarel.ui.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import net.galtarel.view.ViewFinderView;

public class DemoViewFinderView extends ViewFinderView {

	public DemoViewFinderView(Context context) {
		super(context);
	}

	public DemoViewFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void drawLaser(Canvas canvas) {
		Rect frame = getFramingRect();
		// Example: frame top 100 and height 300 give laserRayTop 250, so the bar spans y 249 to
		// 252, inset 2 px on the left and 1 px on the right.
		int laserRayTop = frame.top + frame.height() / 2;
		int laserRayBottom = laserRayTop + 2;
		int offset = 2;
		canvas.drawRect(frame.left + offset, laserRayTop - 1,
				frame.right - 1, laserRayBottom, laserPaint);
	}
}
