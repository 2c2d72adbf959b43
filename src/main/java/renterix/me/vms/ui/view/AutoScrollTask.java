/*
 * While a dragged item is held above topEdge or below bottomEdge, this task scrolls the drag grid
 * by 20 px and reposts itself every 25 ms. It stops reposting once moveY is back between the
 * edges.
 */
package renterix.me.vms.ui.view;

final class AutoScrollTask implements Runnable {
	final DragGridView gridView;

	AutoScrollTask(final DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		int speed = 0;
		if (gridView.getFirstVisiblePosition() == 0
				|| gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
			gridView.handler.removeCallbacks(gridView.autoScrollRunnable);
		}

		// A position below bottomEdge scrolls down and one above topEdge scrolls up; the sign of
		// speed sets the direction passed to smoothScrollBy.
		if (gridView.moveY > gridView.bottomEdge) {
			speed = 20;
			gridView.handler.postDelayed(gridView.autoScrollRunnable, 25);
		} else if (gridView.moveY < gridView.topEdge) {
			speed = -20;
			gridView.handler.postDelayed(gridView.autoScrollRunnable, 25);
		} else {
			speed = 0;
			gridView.handler.removeCallbacks(gridView.autoScrollRunnable);
		}
		gridView.smoothScrollBy(speed, 10);
	}
}
