/*
 * Redraw loop for a StickyScrollView: it invalidates the sticky view's strip when one exists, then
 * reposts itself every 16 ms in either case.
 */
package renterix.me.vms.ui.tagview;

final class StickyScrollRunnable implements Runnable {
	StickyScrollRunnable(StickyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		if (scrollView.stickyView != null) {
			int l = scrollView.getLeftPos(scrollView.stickyView);
			int t = scrollView.getPosY(scrollView.stickyView);
			int r = scrollView.getRightPos(scrollView.stickyView);
			// The bottom edge is the scroll offset plus the sticky view's height and its offset.
			int b = (int) (scrollView.getScrollY() + (scrollView.stickyView.getHeight() + scrollView.stickyViewOffset));// 下边距
			scrollView.invalidate(l, t, r, b);
		}
		// 每16ms重绘一次
		scrollView.postDelayed(this, 16L);
	}

	final StickyScrollView scrollView;
}
