/*
 * Handles touches on GalleryImageView with a mode field: 0 for none, 1 for drag and 2 for zoom.
 * Every event first goes to the scale detector and refreshes the bounds. Then the masked action
 * drives dragging, tap and double-tap detection and the start of a pinch. After every event the
 * view's matrix is applied and the view redrawn.
 */
package renterix.me.vms.ui.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

/**
 * Touch listener for the image view: single-finger drag, pinch zoom and
 * double tap.
 */
final class GalleryTouchListener implements View.OnTouchListener {
	final GalleryImageView view;

	GalleryTouchListener(final GalleryImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent e) {
		MotionEventWrapper wrapper = MotionEventWrapper.wrap(e);
		ScaleGestureDetector scaleGestureDetector = (ScaleGestureDetector) view.scaleDetector;
		// The scale detector sees every event before the switch, so pinch scaling runs alongside
		// the mode handling.
		scaleGestureDetector.onTouchEvent(e);
		view.updateBounds();
		PointF current = new PointF(wrapper.getX(), wrapper.getY());

		// ACTION_MASK strips the pointer index bits, so pointer down and up events match for any
		// finger.
		switch (wrapper.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			view.released = false;
			// The matrix is saved at touch-down so later gestures can start from this state.
			view.savedMatrix.set(view.matrix);
			view.lastPoint.set(wrapper.getX(), wrapper.getY());
			view.downPoint.set(view.lastPoint);

			// drag mode
			view.mode = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			view.released = false;
			if (view.mode == 1) {
				float deltaX = current.x - view.lastPoint.x;
				float deltaY = current.y - view.lastPoint.y;

				long pastTime = System.currentTimeMillis();
				// Velocity is in pixels per millisecond since the last move; moving 30 px in 15 ms
				// gives 2.
				view.velocity = (float) view.calculateDistance(current,
						view.lastPoint)
						/ (pastTime - view.lastMoveTime);

				view.calculateVelocityUnit();

				view.lastMoveTime = pastTime;
				view.translateBy(deltaX, deltaY);
				// translation keeps only the most recent step, not the total drag.
				view.translation.set(deltaX, deltaY);
				view.lastPoint.set(current.x, current.y);
			}

			break;
		case MotionEvent.ACTION_UP:
			view.released = true;
			view.mode = 0;
			int xDiff = (int) Math.abs(wrapper.getX() - view.downPoint.x);
			int yDiff = (int) Math.abs(wrapper.getY() - view.downPoint.y);
			// Any release within 10 px of the down point on both axes counts as a tap.
			if (xDiff < 10 && yDiff < 10) {
				long currentTime = System.currentTimeMillis();
				// second tap within the double-tap window
				if (currentTime - view.lastTapTime <= 600) {
					if (view.tapTimer != null)
						view.tapTimer.cancel();

					// At scale 1 the image zooms to maxScale about the tap point; with maxScale 3
					// that is a postScale of 3. Otherwise it returns to minScale about the view
					// centre.
					if (view.scale == 1) {
						float scale = view.maxScale / view.scale;
						view.matrix.postScale(scale, scale,
								view.downPoint.x, view.downPoint.y);
						view.scale = view.maxScale;
					} else {
						view.matrix.postScale(view.minScale / view.scale,
								view.minScale / view.scale, view.viewWidth / 2f,
								view.viewHeight / 2f);
						view.scale = view.minScale;
					}

					// Translation is constrained after scaling so the zoomed image keeps within
					// its allowed offsets.
					view.constrainTranslation();
					view.translateBy(0, 0);

					// Resetting lastTapTime means a third quick tap starts a new pair instead of
					// toggling again.
					view.lastTapTime = 0;
				} else {
					view.lastTapTime = currentTime;

					view.tapTimer = new Timer();
					// The first tap schedules SingleTapTimerTask for 300 ms later on a Timer
					// thread.
					view.tapTimer.schedule(new SingleTapTimerTask(view), 300);
				}
				// onTapAtMinScale runs for any tap that leaves the image at minScale, including a
				// double tap back to it.
				if (view.scale == view.minScale) {
					view.onTapAtMinScale();
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger starts zoom mode only if the fingers are more than 10 px apart.
			view.spacing = view.calculateDistance(wrapper);
			if (view.spacing > 10f) {
				view.savedMatrix.set(view.matrix);
				view.calculateCenterPoint(view.midPoint, wrapper);
				// zoom mode
				view.mode = 2;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of several fingers ends any mode and zeroes the velocity, so no drag
			// resumes with a stale speed.
			view.mode = 0;
			view.velocity = 0;
			view.savedMatrix.set(view.matrix);
			view.spacing = view.calculateDistance(wrapper);
			break;
		}

		view.setImageMatrix(view.matrix);
		view.invalidate();
		// Returning false leaves the event unconsumed, so the view's own onTouchEvent still
		// receives it.
		return false;
	}
}
