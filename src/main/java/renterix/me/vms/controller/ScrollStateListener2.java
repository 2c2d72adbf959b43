/*
 * Records the list's scroll anchor into the owning file browser each time scrolling comes to rest.
 */
package renterix.me.vms.controller;

import android.view.View;
import android.widget.AbsListView;

final class ScrollStateListener2 implements AbsListView.OnScrollListener {
	final FileBrowserController owner;

	ScrollStateListener2(FileBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state is captured, so positions passed mid-fling never overwrite the
		// anchor.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			owner.anchorIndex = owner.listView.getFirstVisiblePosition();
			View firstVisibleItem = owner.listView.getChildAt(0);
			// This is the pixel offset of the first visible row's top, negative when the row is
			// partly scrolled off; an empty list has no child, so 0 is stored.
			owner.anchorPosition = firstVisibleItem != null ? firstVisibleItem
					.getTop() : 0;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
