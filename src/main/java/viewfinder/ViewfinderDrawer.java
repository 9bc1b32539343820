/*
 * Paints the scan frame onto a canvas. It first draws either a dim mask around the frame or a
 * solid black fill, then four L-shaped corner brackets just outside the frame edges, then an
 * optional highlight inside the frame drawn by HighlightDrawer. setDimOutside and setHighlightRect
 * change what the next draw produces.
 */
package viewfinder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.decode.HighlightDrawer;

import com.teacapps.barcodescanner.R;

class ViewfinderDrawer
{
	private final Paint fillPaint = new Paint();
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final HighlightDrawer highlightDrawer;
	private final float strokeWidth;
	private final float cornerLength;
	private RectF highlightRect;
	private boolean dimOutside;

	ViewfinderDrawer(Context context)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Converts 2 dp and 40 dp to pixels for the current density; at density 2 these become 4
		// px and 80 px.
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
		cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
		fillPaint.setColor(Color.BLACK);
		maskPaint.setColor(resources.getColor(R.color.viewfinder_mask));
		borderPaint.setColor(resources.getColor(R.color.viewfinder_border));
		highlightDrawer = new HighlightDrawer(context);
	}

	/**
	 * viewFinderRect holds fractions 0..1 of the view's size (a canvas may be larger than the
	 * view). For example, left 0.2 on a 1000 px wide view maps to 200 px.
	 */
	void drawViewfinder(Canvas canvas, RectF viewFinderRect, int width, int height)
	{
		float left = viewFinderRect.left * width ;
		float right = viewFinderRect.right * width ;
		float top = viewFinderRect.top * height ;
		float bottom = viewFinderRect.bottom * height ;
		// The four mask bands tile the area around the frame without overlapping, so no spot is
		// painted twice and the frame itself stays uncovered.
		if (dimOutside)
		{
			canvas.drawRect(0.0f, 0.0f, width, top, maskPaint);
			canvas.drawRect(0.0f, top, left, bottom, maskPaint);
			canvas.drawRect(right, top, width, bottom, maskPaint);
			canvas.drawRect(0.0f, bottom, width, height, maskPaint);
		}
		else
		{
			canvas.drawRect(0.0f, 0.0f, width, height, fillPaint);
		}
		// Each corner is two bars placed outside the frame. With left 200, top 100 and the 4 px
		// and 80 px sizes, the top-left vertical bar spans x 196 to 200 and y 96 to 180, and the
		// horizontal bar spans x 200 to 280 and y 96 to 100.
		canvas.drawRect(left - strokeWidth, top - strokeWidth, left, top + cornerLength, borderPaint);
		canvas.drawRect(left, top - strokeWidth, left + cornerLength, top, borderPaint);
		canvas.drawRect(right, top - strokeWidth, right + strokeWidth, top + cornerLength, borderPaint);
		canvas.drawRect(right - cornerLength, top - strokeWidth, right, top, borderPaint);
		canvas.drawRect(left - strokeWidth, bottom - cornerLength, left, bottom + strokeWidth, borderPaint);
		canvas.drawRect(left, bottom, left + cornerLength, bottom + strokeWidth, borderPaint);
		canvas.drawRect(right, bottom - cornerLength, right + strokeWidth, bottom + strokeWidth, borderPaint);
		canvas.drawRect(right - cornerLength, bottom, right, bottom + strokeWidth, borderPaint);
		if (highlightRect != null)
		{
			highlightDrawer.drawBounds(canvas, left, top, right, bottom, highlightRect);
		}
	}

	boolean setDimOutside(boolean dimOutside)
	{
		// Returns whether the value changed, so callers can skip a redraw when it did not.
		if (this.dimOutside == dimOutside)
		{
			return false;
		}
		this.dimOutside = dimOutside;
		return true;
	}

	void setHighlightRect(RectF rectF)
	{
		highlightRect = rectF;
	}
}
