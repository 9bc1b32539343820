/*
 * A surface view that draws the scan frame, a brief circle at each tap and a timed highlight, and
 * turns touches into tap and zoom callbacks for a GestureListener. Each touch event goes first to
 * the scale detector, which exists only while a listener is set, and then to tap detection. Taps
 * are reported as fractions of the view, with the axes swapped in portrait. Two posted runnables
 * clear the circle and the highlight after a delay.
 */
package viewfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import app.camera.util.DisplayUtils;

import com.teacapps.barcodescanner.R;

public class ZoomableScanView extends SurfaceView
{
	private final ViewfinderDrawer viewfinderDrawer;
	private final Paint strokePaint;
	/**
	 * (-1, -1) means no tap circle is shown.
	 */
	private final Point lastTouch = new Point(-1, -1);
	private final int indicatorRadius;
	private final Runnable clearTouchRunnable = () -> clearTouchIndicator();
	private final Runnable resetViewFinderRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			viewfinderDrawer.setHighlightRect(null);
			invalidate();
		}
	};
	private RectF viewFinderRect;
	private GestureListener gestureListener;
	private ScaleGestureDetector scaleDetector;
	private long downTime;
	private float downX;
	private float downY;

	public ZoomableScanView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		viewfinderDrawer = new ViewfinderDrawer(context);
		strokePaint = new Paint();
		indicatorRadius = computeIndicatorRadius(context);
		initPaint(context);
	}

	private static int computeIndicatorRadius(Context context)
	{
		return DisplayUtils.dpToPx(context, 32);
	}

	private void showTouchIndicator(int x, int y)
	{
		lastTouch.set(x, y);
		invalidateTouchArea(x, y);
		// Removing the pending clear first means a new tap restarts the 500 ms timer instead of
		// being cut short by an older one.
		removeCallbacks(clearTouchRunnable);
		postDelayed(clearTouchRunnable, 500L);
	}

	private void initPaint(Context context)
	{
		setWillNotDraw(false);
		strokePaint.setColor(context.getResources().getColor(R.color.accent_translucent_6));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2));
	}

	private void clearTouchIndicator()
	{
		// The old position is read before the reset so that its area can still be redrawn to erase
		// the circle.
		Point point = lastTouch;
		int x = point.x;
		int y = point.y;
		point.set(-1, -1);
		invalidateTouchArea(x, y);
	}

	private void onTapAt(float x, float y)
	{
		float relativeX;
		float relativeY;
		showTouchIndicator(Math.round(x), Math.round(y));
		if (gestureListener != null)
		{
			int width = getWidth();
			int height = getHeight();
			if (width >= height)
			{
				relativeX = x / width;
				relativeY = y / height;
			}
			else
			{
				// In portrait the axes are swapped and x is flipped: on a 1080 by 1920 view, a tap
				// at (270, 480) is reported as (0.25, 0.75).
				relativeY = 1.0f - x / width;
				relativeX = y / height;
			}
			gestureListener.onPointTapped(relativeX, relativeY);
		}
	}

	public void highlightViewFinder(RectF rectF, boolean focusBox)
	{
		viewfinderDrawer.setHighlightRect(rectF);
		invalidate();
		removeCallbacks(resetViewFinderRunnable);
		// The highlight clears after 2 s when focusBox is true, otherwise after 0.5 s. A new call
		// restarts the timer.
		postDelayed(resetViewFinderRunnable, focusBox ? 2000L : 500);
	}

	public void invalidateTouchArea(int x, int y)
	{
		// Only the square around the circle is redrawn, not the whole view.
		invalidate(x - indicatorRadius, y - indicatorRadius, x + indicatorRadius, y + indicatorRadius);
	}

	public void dispatchZoom(float ratio)
	{
		if (gestureListener != null)
		{
			gestureListener.onZoomChanged(ratio);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (viewFinderRect != null)
		{
			viewfinderDrawer.drawViewfinder(canvas, viewFinderRect, getWidth(), getHeight());
		}
		Point touch = lastTouch;
		int x = touch.x;
		if (x > 0)
		{
			int y = touch.y;
			if (y > 0)
			{
				canvas.drawCircle(x, y, indicatorRadius, strokePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent)
	{
		ScaleGestureDetector scaleDetector = this.scaleDetector;
		if (scaleDetector != null)
		{
			scaleDetector.onTouchEvent(motionEvent);
		}

		int action = motionEvent.getAction();
		// Values 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; other actions leave the tap
		// state alone.
		if (action == 0)
		{
			downX = motionEvent.getX();
			downY = motionEvent.getY();
			downTime = System.currentTimeMillis();
		}
		else if (action == 1)
		{
			float dx = downX - motionEvent.getX();
			float dy = downY - motionEvent.getY();
			double distance = Math.sqrt((dx * dx) + (dy * dy));
			// A tap needs release within 300 ms and no more than 5 px from the press; a press at
			// (100, 100) released at (103, 104) gives a distance of exactly 5 and counts.
			if (System.currentTimeMillis() - downTime <= 300 && distance <= 5.0d)
			{
				onTapAt(motionEvent.getX(), motionEvent.getY());
			}
		}
		// Returning true keeps the view receiving the rest of each gesture, which both the scale
		// and tap detection need.
		return true;
	}

	public void setBackgroundHidden(boolean hidden)
	{
		if (viewfinderDrawer.setDimOutside(hidden))
		{
			invalidate();
		}
	}

	public void setOnScaleChangeListener(GestureListener gestureListener)
	{
		this.gestureListener = gestureListener;
		if (gestureListener != null)
		{
			scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
			{
				@Override
				public boolean onScale(ScaleGestureDetector scaleGestureDetector)
				{
					float density = getResources().getDisplayMetrics().density;
					// Multiplies the span change in pixels by 5 and divides it by density; a span
					// growing by 40 px at density 2 yields a zoom of 100.
					float zoom = ((scaleGestureDetector.getCurrentSpan() * 1000.0f) - (scaleGestureDetector.getPreviousSpan() * 1000.0f))
					        / density / 200.0f;
					dispatchZoom(zoom);
					return true;
				}
			});
			return;
		}
		// Without a listener the detector is dropped, so pinches are not processed.
		scaleDetector = null;
	}

	public void setViewFinderSize(RectF rectF)
	{
		// An equal rectangle skips the redraw; rectF must not be null, since equals is called on
		// it.
		if (rectF.equals(viewFinderRect))
		{
			return;
		}
		viewFinderRect = rectF;
		invalidate();
	}

	public interface GestureListener
	{
		void onPointTapped(float x, float y);

		void onZoomChanged(float zoom);
	}
}
