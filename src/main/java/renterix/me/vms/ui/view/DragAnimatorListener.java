package renterix.me.vms.ui.view;

/**
 * Keeps the grid from reordering again while a reorder animation runs.
 */
final class DragAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
	/**
	 * canReorder is cleared when the animation starts and set again when it ends.
	 */
	final DragGridView gridView;

	DragAnimatorListener(final DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		gridView.canReorder = true;
	}

	@Override
	public final void onAnimationStart(final com.nineoldandroids.animation.Animator animation) {
		gridView.canReorder = false;
	}
}
