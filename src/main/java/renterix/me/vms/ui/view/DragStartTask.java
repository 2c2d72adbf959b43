/*
 * Turns a long press into a drag. It sets dragging, vibrates for 50 ms, hides the pressed cell and
 * draws its bitmap as a floating image at the down point.
 */
package renterix.me.vms.ui.view;

import android.view.View;

final class DragStartTask implements Runnable {
	final DragGridView gridView;

	DragStartTask(final DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		gridView.dragging = true;
		gridView.vibrator.vibrate(50);

		gridView.downView.setVisibility(View.INVISIBLE);

		gridView.createDragImage(gridView.dragBitmap, gridView.downX,
				gridView.downY);
	}
}
