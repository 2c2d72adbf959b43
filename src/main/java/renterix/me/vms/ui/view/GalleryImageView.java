/*
 * fitImage works out the fitted picture size and its centring insets whenever the drawable or the
 * view size changes, resets scale and writes the base matrix. Moves go through translateBy, which
 * clamps the matrix's translation so the picture never leaves the view. Every change ends in
 * updateBounds, which refreshes the two edge flags from the matrix. The distance, centre point and
 * velocity helpers serve the gesture listeners, which share this view's mode, points and matrices
 * as package fields.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Full-screen picture that fits the view at scale 1 and can be zoomed (pinch, double tap) up to
 * maxScale and dragged; GalleryTouchListener and PinchZoomListener drive it through these fields,
 * and GalleryViewPager asks whether it is at its original scale or against an edge before it
 * turns the page. A single tap reaches the click listener once, through GalleryClickHandler.
 */
public class GalleryImageView extends ImageView {
	/** 0 none, 1 drag, 2 zoom. */
	int mode = 0;
	/**
	 * The matrix drawn on screen; updateBounds and translateBy assume it scales the picture to
	 * imageWidth times scale.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, reused by updateBounds and translateBy.
	 */
	float[] matrixValues = new float[9];
	PointF lastPoint = new PointF();
	PointF downPoint = new PointF();
	PointF midPoint = new PointF();
	PointF translation = new PointF();
	/**
	 * Zoom factor over the fitted size. isOriginalScale compares it to minScale with ==, so a
	 * reset must assign minScale exactly, as fitImage does.
	 */
	float scale = 1f;
	float minScale = 1f;
	float maxScale = 3f;
	float viewWidth;
	float viewHeight;
	/** Size of the picture fitted at scale 1, and the blank margin beside it on each side. */
	float imageWidth;
	float imageHeight;
	float insetX;
	float insetY;
	float maxOffsetX;
	float maxOffsetY;
	float spacing;
	float velocity;
	long lastMoveTime;
	long lastTapTime;
	boolean released;
	/**
	 * Both start true and stay so until updateBounds recomputes them after a fit or a move.
	 */
	public boolean reachedLeftEdge = true;
	public boolean reachedRightEdge = true;
	Timer tapTimer;
	Object scaleDetector;
	final Handler handler = new GalleryClickHandler(this);
	OnClickListener clickListener;

	public GalleryImageView(Context context) {
		super(context);
		init(context);
	}

	public GalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// super is called with MATRIX so that setImageMatrix is what places the picture.
		super.setScaleType(ScaleType.MATRIX);
		// Stored as Object, so users must cast it back to ScaleGestureDetector.
		scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
		setOnTouchListener(new GalleryTouchListener(this));
	}

	/**
	 * The listener is kept here rather than on the view, so that a tap is reported once, by the
	 * tap timer, and not again by the view's own click handling.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	public final boolean isOriginalScale() {
		return scale == minScale;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Scales the picture to fit the view, centred, and resets the zoom. */
	private void fitImage() {
		if (matrix == null) {
			// called from ImageView's constructor, before the fields are set
			return;
		}
		Drawable drawable = getDrawable();
		viewWidth = getWidth();
		viewHeight = getHeight();
		// A drawable with no intrinsic size reports -1, and a view not yet laid out has width 0;
		// fitting then waits for a later call from setImageDrawable or onSizeChanged.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| viewWidth == 0 || viewHeight == 0) {
			return;
		}
		// The scale that fits both sides: a 2000x1000 picture in a 1080x1920 view gives min(0.54,
		// 1.92) = 0.54, a 1080x540 picture, insetX 0 and insetY 690.
		float fit = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
		imageWidth = drawable.getIntrinsicWidth() * fit;
		imageHeight = drawable.getIntrinsicHeight() * fit;
		insetX = (viewWidth - imageWidth) / 2f;
		insetY = (viewHeight - imageHeight) / 2f;
		scale = minScale;
		maxOffsetX = 0;
		maxOffsetY = 0;
		matrix.reset();
		// Scaling first and translating after keeps the insets in view pixels rather than picture
		// pixels.
		matrix.postScale(fit, fit);
		matrix.postTranslate(insetX, insetY);
		savedMatrix.set(matrix);
		setImageMatrix(matrix);
		updateBounds();
	}

	/** Whether the picture's left or right edge is at (or inside) the view's edge. */
	final void updateBounds() {
		matrix.getValues(matrixValues);
		float left = matrixValues[Matrix.MTRANS_X];
		float right = left + imageWidth * scale;
		// One pixel of slack absorbs float rounding, so a left of -0.4 still counts as at the
		// edge.
		reachedLeftEdge = left >= -1f;
		reachedRightEdge = right <= viewWidth + 1f;
	}

	/**
	 * Moves the picture by the given amount, kept inside its bounds: an axis where the picture does
	 * not fill the view stays centred.
	 */
	final void translateBy(float dx, float dy) {
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		float y = matrixValues[Matrix.MTRANS_Y];
		float width = imageWidth * scale;
		float height = imageHeight * scale;
		// An axis narrower than the view is centred; a wider one is clamped to [view - picture,
		// 0]. At width 2160 in a 1080 view, x -500 moved by -800 gives -1300, clamped to -1080,
		// which is the right edge.
		float newX = width <= viewWidth ? (viewWidth - width) / 2f : Math.min(0, Math.max(viewWidth - width, x + dx));
		float newY = height <= viewHeight ? (viewHeight - height) / 2f : Math.min(0, Math.max(viewHeight - height, y + dy));
		// Only the difference is posted, so the matrix's scale stays as it is.
		matrix.postTranslate(newX - x, newY - y);
		updateBounds();
	}

	final void constrainTranslation() {
		// How far the zoomed picture may move on each axis, 0 while it fits; translateBy(0, 0)
		// then pulls the picture back inside.
		maxOffsetX = Math.max(0, imageWidth * scale - viewWidth);
		maxOffsetY = Math.max(0, imageHeight * scale - viewHeight);
		translateBy(0, 0);
	}

	/** A tap on an unzoomed picture puts it back in its fitted place. */
	final void onTapAtMinScale() {
		fitImage();
	}

	final double calculateDistance(PointF a, PointF b) {
		float dx = a.x - b.x;
		float dy = a.y - b.y;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** The distance between the first two fingers. */
	final float calculateDistance(MotionEventWrapper event) {
		// Needs at least two pointers in the event.
		float dx = event.getXAt(0) - event.getXAt(1);
		float dy = event.getYAt(0) - event.getYAt(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	final void calculateCenterPoint(PointF point, MotionEventWrapper event) {
		point.set((event.getXAt(0) + event.getXAt(1)) / 2f, (event.getYAt(0) + event.getYAt(1)) / 2f);
	}

	/** Two moves in the same millisecond give no usable speed. */
	final void calculateVelocityUnit() {
		// Only NaN and infinite values are replaced; any finite velocity passes through unchanged.
		if (Float.isNaN(velocity) || Float.isInfinite(velocity)) {
			velocity = 0;
		}
	}
}
