/*
 * On every scroll change, updateSticky walks the single child's tree, picks the last visible
 * sticky view that has scrolled past the top and the nearest one below it. dispatchDraw then
 * redraws the chosen view over the content at the scroll position, shifted up by the offset the
 * following view forces.
 */
package renterix.me.vms.ui.tagview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Scroll view whose children tagged "sticky" (android:tag) stay drawn at the top while their
 * section scrolls under them; the next sticky child pushes the current one up.
 * StickyScrollRunnable repaints the strip it covers while one is shown.
 */
public class StickyScrollView extends ScrollView {
	View stickyView;
	/** How far the next sticky child pushes the current one up (0 or less). */
	float stickyViewOffset;
	private final StickyScrollRunnable invalidateRunnable = new StickyScrollRunnable(this);

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds up getLeft from the view through each parent up to this scroll view's direct child,
	 * giving an x in this view's content coordinates; the walk also stops at a parent that is not
	 * a View.
	 */
	final int getLeftPos(View view) {
		int left = view.getLeft();
		for (View v = view; v.getParent() != this && v.getParent() instanceof View; v = (View) v.getParent()) {
			left += ((View) v.getParent()).getLeft();
		}
		return left;
	}

	final int getRightPos(View view) {
		return getLeftPos(view) + view.getWidth();
	}

	/**
	 * Same walk as getLeftPos for the top, so the result is comparable with getScrollY.
	 */
	final int getPosY(View view) {
		int top = view.getTop();
		for (View v = view; v.getParent() != this && v.getParent() instanceof View; v = (View) v.getParent()) {
			top += ((View) v.getParent()).getTop();
		}
		return top;
	}

	private void collectSticky(View view, java.util.List<View> out) {
		if ("sticky".equals(view.getTag())) {
			out.add(view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectSticky(group.getChildAt(i), out);
			}
		}
	}

	private void updateSticky() {
		java.util.List<View> sticky = new java.util.ArrayList<View>();
		if (getChildCount() > 0) {
			collectSticky(getChildAt(0), sticky);
		}
		View current = null;
		View next = null;
		for (View view : sticky) {
			// Hidden sticky views are skipped, so they neither stick nor push.
			if (view.getVisibility() != VISIBLE) {
				continue;
			}
			// Views come in tree order, so current ends as the last one at or above the scroll
			// line and next as the first one below it.
			if (getPosY(view) <= getScrollY()) {
				current = view;
			} else if (next == null) {
				next = view;
			}
		}
		stickyViewOffset = 0;
		if (current != null && next != null) {
			// Example: next at y=900, scroll 850 and a current 100 px tall give min(0,
			// 900-850-100) = -50, so current is drawn 50 px higher.
			stickyViewOffset = Math.min(0, getPosY(next) - getScrollY() - current.getHeight());
		}
		if (current != stickyView) {
			// Only a change of sticky view reposts the runnable, and any pending run is dropped
			// first.
			removeCallbacks(invalidateRunnable);
			stickyView = current;
			if (stickyView != null) {
				post(invalidateRunnable);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateSticky();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickyView != null) {
			int save = canvas.save();
			canvas.translate(getLeftPos(stickyView), getScrollY() + stickyViewOffset);
			canvas.clipRect(0, 0, stickyView.getWidth(), stickyView.getHeight());
			stickyView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(invalidateRunnable);
		super.onDetachedFromWindow();
	}
}
