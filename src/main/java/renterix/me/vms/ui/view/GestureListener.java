/*
 * Feeds gesture callbacks into a GestureView, reporting taps and splitting scrolls into a
 * horizontal or vertical movement. The anchor point savedX/savedY is static, so it is shared by
 * every GestureView.
 */
package renterix.me.vms.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import renterix.me.vms.lib.util.Logger;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final GestureView view;

	private GestureListener(final GestureView view) {
		super();
		this.view = view;
	}

	GestureListener(final GestureView view, byte unused) {
		this(view);
	}

	@Override
	public final boolean onSingleTapUp(final MotionEvent e) {
		if (view.gestureListener != null) {
			view.gestureListener.onTap();
		}
		return super.onSingleTapUp(e);
	}
    @Override
    public final boolean onScroll(final MotionEvent start, final MotionEvent end, final float distanceX, final float distanceY) {
        // A state of -1 starts a new gesture: the anchor moves to the scroll's start point and the
        // view's data is reset.
        if (view.state == -1) {
            GestureView.savedX = (int) start.getX();
            GestureView.savedY = (int) start.getY();
            view.resetData();
        }
        // Offsets are measured from the anchor, not from the previous event; e.g. anchor x 100 and
        // end x 160 give downPos 60, which counts as scrolling only if it exceeds swipeThresholdH.
        view.downPos = Math.abs((int) end.getX() - GestureView.savedX);
        view.upPos = Math.abs((int) end.getY() - GestureView.savedY);
        Logger.debug("GestureView" + "distanceX" + distanceX + "distanceY" + distanceY);
        view.isScrolling = view.downPos > GestureView.swipeThresholdH || view.upPos > GestureView.swipeThresholdV;
        if (view.isScrolling && view.gestureListener != null) {
            Logger.debug("GestureView" + "abs  x= " + view.downPos + ":::: y=" + view.upPos);
            // The larger offset picks the axis. The anchor then moves to the end point, so the
            // next distance is counted from here, not from the gesture's start.
            if (view.downPos > view.upPos) {
                view.scrollDistance = (int) (end.getX() - GestureView.savedX);
                GestureView.savedX = (int) end.getX();
                GestureView.savedY = (int) end.getY();
            } else {
                view.flingDistance = (int) end.getY() - GestureView.savedY;
                GestureView.savedX = (int) end.getX();
                GestureView.savedY = (int) end.getY();
            }
        }
        return super.onScroll(start, end, distanceX, distanceY);
    }
}
