/*
 * wrap tries the multi-touch subclass and falls back to this base class if a VerifyError is
 * thrown. The base getXAt and getYAt only check the index and then return the first pointer.
 * getAction, getX and getY always read the first pointer.
 */
package renterix.me.vms.ui.view;

import android.view.MotionEvent;

/**
 * Wraps a MotionEvent; the multi-touch subclass is used where the platform
 * supports it, otherwise only the first pointer is accessible.
 */
public class MotionEventWrapper {
	protected MotionEvent event;

	protected MotionEventWrapper(MotionEvent event) {
		this.event = event;
	}

	public static MotionEventWrapper wrap(MotionEvent event) {
		MotionEventWrapper wrapper = null;
		// A VerifyError comes from class verification failing where the indexed MotionEvent
		// getters are missing.
		try {
			wrapper = new MultiTouchEventWrapper(event);
		} catch (VerifyError e) {
			wrapper = new MotionEventWrapper(event);
		}
		return wrapper;
	}

	public final int getAction() {
		return event.getAction();
	}

	public final float getX() {
		return event.getX();
	}

	/**
	 * Index 1 or higher throws IllegalArgumentException; index 0, or a negative index, passes the
	 * check and returns the first pointer's X.
	 */
	public float getXAt(int index) {
		checkPointerIndex(index);
		return event.getX();
	}

	public final float getY() {
		return event.getY();
	}

	public float getYAt(int index) {
		checkPointerIndex(index);
		return event.getY();
	}

	private static void checkPointerIndex(int index) {
		if (index > 0) {
			throw new IllegalArgumentException(
					"Invalid pointer index for Donut/Cupcake");
		}
	}
}
