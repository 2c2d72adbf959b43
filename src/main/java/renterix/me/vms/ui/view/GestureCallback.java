package renterix.me.vms.ui.view;

/**
 * Gestures reported by GestureView: a tap, and the horizontal or vertical distance of a finished
 * swipe in pixels (negative to the left or upwards).
 */
public interface GestureCallback {

	void onTap();

	void onScrollHorizontal(int scrollX);

	void onScrollVertical(int scrollY);
}
