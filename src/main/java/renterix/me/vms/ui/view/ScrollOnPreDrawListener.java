/*
 * A one-shot pre-draw listener that animates the reorder from the grid's downPosition to the new
 * position and then records that position as the new downPosition.
 */
package renterix.me.vms.ui.view;

import android.view.ViewTreeObserver;

final class ScrollOnPreDrawListener implements
		ViewTreeObserver.OnPreDrawListener {
	final DragGridView gridView;
	final ViewTreeObserver observer;
	final int position;

	ScrollOnPreDrawListener(final DragGridView gridView,
			final ViewTreeObserver observer, final int position) {
		this.gridView = gridView;
		this.observer = observer;
		this.position = position;
	}

	@Override
	public final boolean onPreDraw() {
		// The listener removes itself first, so the reorder runs on only one frame rather than
		// before every draw.
		observer.removeOnPreDrawListener(this);
		gridView.animateReorder(gridView.downPosition, position);
		gridView.downPosition = position;

		// Returning true lets the pending frame draw.
		return true;
	}
}
