/*
 * setMax and setProgress store their values under the view's lock. onDraw copies them under the
 * same lock, draws a faint full circle as the track, then draws the blue arc or sector for
 * progress over max. Sizes come from the view's current width and height on each draw.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a ring whose arc grows clockwise from the top with the progress
 * (style 0), or a filled sector (style 1).
 */
public class RoundProgressBar extends View {
	public static final int STROKE = 0;
	public static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;
	private int style = STROKE;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The new max is used by the next setProgress clamp and the next draw.
	 */
	public synchronized void setMax(int max) {
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/** Clamped to 0..max; may be called from any thread. */
	public synchronized void setProgress(int progress) {
		// With max 100, 150 becomes 100 and -5 becomes 0; postInvalidate lets a worker thread
		// request the redraw.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public void setStyle(int style) {
		this.style = style;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = 3 * getResources().getDisplayMetrics().density;
		// The ring sits a stroke's width inside the smaller side: a 100x80 view at density 2 has
		// stroke 6 and radius 34.
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		if (radius <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStrokeWidth(stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0x33FFFFFF);
		canvas.drawCircle(cx, cy, radius, paint);
		int current;
		int total;
		synchronized (this) {
			current = progress;
			total = max;
		}
		// Nothing past the track is drawn when max is 0 or less, which also avoids dividing by
		// zero.
		if (total > 0 && current > 0) {
			paint.setColor(0xFF2A9AE5);
			paint.setStyle(style == FILL ? Paint.Style.FILL : Paint.Style.STROKE);
			// Starts at -90 degrees, the top, and 25 of 100 sweeps 90 degrees; useCenter is true
			// only for FILL, which closes the arc into a sector.
			canvas.drawArc(oval, -90, 360f * current / total, style == FILL, paint);
		}
	}
}
