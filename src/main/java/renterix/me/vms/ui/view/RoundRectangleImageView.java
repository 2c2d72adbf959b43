/*
 * onDraw rebuilds a rounded path at the view's current size each time, clips the canvas to it and
 * lets ImageView draw inside.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners (6dp).
 */
public class RoundRectangleImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private final float radius;

	public RoundRectangleImageView(Context context) {
		this(context, null);
	}

	public RoundRectangleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6dp converted to pixels once, at construction.
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore confine the clip to this view's own drawing.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
