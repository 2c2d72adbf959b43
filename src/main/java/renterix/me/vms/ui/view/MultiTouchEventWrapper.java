/*
 * Reads any pointer by index through MotionEvent's indexed getters; wrap uses it whenever the
 * class verifies.
 */
package renterix.me.vms.ui.view;

import android.view.MotionEvent;

public final class MultiTouchEventWrapper extends MotionEventWrapper {
	protected MultiTouchEventWrapper(MotionEvent event) {
		super(event);
	}

	@Override
	public final float getXAt(int index) {
		return event.getX(index);
	}

	@Override
	public final float getYAt(int index) {
		return event.getY(index);
	}

}
