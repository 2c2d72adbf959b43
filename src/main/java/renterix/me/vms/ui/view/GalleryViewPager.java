/*
 * ViewPager that hands touches to its paging logic only when the attached GalleryImageView is at
 * its original scale, or is panned against the edge in the swipe direction, so a zoomed image can
 * be panned without turning the page. calculateDelta stores the down point and measures each later
 * move against it. onTouchEvent and onInterceptTouchEvent apply the same rules.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * 自定义的ViewPager，用以拦截特定类型的事件.
 * 
 */
public class GalleryViewPager extends ViewPager{
	/**
	 * Set by the caller to the image on the current page; while it is null, neither touch method
	 * passes any event on except ACTION_UP.
	 */
	public GalleryImageView imageView;
	PointF startPoint;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Returns null for ACTION_DOWN, after storing the first pointer's position, and for any action
	 * other than up or move; otherwise returns the x and y offset of the first pointer from the
	 * stored point.
	 */
	private float[] calculateDelta(MotionEvent ev){
		float[] delta = null;
		final int action = ev.getAction();
		switch(action & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			final float x0 = ev.getX(0);
			final float y0 = ev.getY(0);
			startPoint = new PointF(x0,y0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			final float x1 = ev.getX(0);
			final float y1 = ev.getY(0);
			final PointF movePoint = new PointF(x1,y1);
			float calX = movePoint.x - startPoint.x;
			float calY = movePoint.y - startPoint.y;
			delta = new float[]{calX,calY};
			break;
		}
		return delta;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bool = false;
		try {
			// ACTION_UP always reaches ViewPager first, so a drag it began can end even when the
			// checks below decline the event.
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				super.onTouchEvent(ev);
			}
			float[] delta = calculateDelta(ev);
			// Example: the image is at its right edge and the finger moves from x=300 to x=250, so
			// delta[0] is -50 and the pager gets the left swipe toward the next page.
			if (imageView != null && imageView.isOriginalScale()) {
				bool = super.onTouchEvent(ev);
			} else if (delta != null && imageView != null && imageView.reachedRightEdge
					&& delta[0] < 0) {
				// 拦截左滑事件
				bool = super.onTouchEvent(ev);
			} else if (delta != null && imageView != null && imageView.reachedLeftEdge
					&& delta[0] > 0) {
				// 拦截右滑事件
				bool = super.onTouchEvent(ev);
			} else if (delta == null && imageView != null
					&& (imageView.reachedLeftEdge || imageView.reachedRightEdge)) {
				// A null delta means a down or another non-move action; it is passed on whenever
				// the image touches either edge.
				bool = super.onTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {

		}
		// After an IllegalArgumentException from ViewPager, the event is reported as unhandled.
		return bool;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The rules are the same as in onTouchEvent, here deciding whether the pager takes the
		// gesture away from its child.
		boolean bool = false;
		try {
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				super.onInterceptTouchEvent(ev);
			}
			float[] delta = calculateDelta(ev);
			if (imageView != null && imageView.isOriginalScale()) {
				bool = super.onInterceptTouchEvent(ev);
			} else if (delta != null && imageView != null && imageView.reachedRightEdge
					&& delta[0] < 0) {
				// 拦截左滑事件
				bool = super.onInterceptTouchEvent(ev);
			} else if (delta != null && imageView != null && imageView.reachedLeftEdge
					&& delta[0] > 0) {
				// 拦截右滑事件
				bool = super.onInterceptTouchEvent(ev);
			} else if (delta == null && imageView != null
					&& (imageView.reachedLeftEdge || imageView.reachedRightEdge)) {
				bool = super.onInterceptTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
			
		} 
		return bool;
	}
}
