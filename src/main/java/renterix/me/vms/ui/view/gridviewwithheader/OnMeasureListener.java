/*
 * Gets the width and height in pixels, as measured.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

/**
 * Told the size of a MyImageView each time it is measured.
 */
public interface OnMeasureListener {

	void onMeasure(int width, int height);
}
