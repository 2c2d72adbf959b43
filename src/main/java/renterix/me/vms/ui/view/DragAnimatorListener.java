package renterix.me.vms.ui.view;

/**
 * Keeps the grid's animating flag in step with the animation.
 */
final class DragAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
	/**
	 * animating is set when the animation starts and cleared when it ends.
	 */
	final DragGridView gridView;

	DragAnimatorListener(final DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		gridView.animating = false;
	}

	@Override
	public final void onAnimationStart(final com.nineoldandroids.animation.Animator animation) {
		gridView.animating = true;
	}
}
