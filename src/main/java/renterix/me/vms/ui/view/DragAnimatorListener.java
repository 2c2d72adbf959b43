package renterix.me.vms.ui.view;

/**
 * Keeps the grid's animating flag in step with the animation.
 */
final class DragAnimatorListener extends com.a.a.c {
	/**
	 * animating is set when the animation starts and cleared when it ends.
	 */
	final DragGridView gridView;

	DragAnimatorListener(final DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void a(final com.a.a.a_2 animation) {
		gridView.animating = false;
	}

	@Override
	public final void b(final com.a.a.a_2 animation) {
		gridView.animating = true;
	}
}
