/*
 * Watches the file list's scrolling: each time scrolling stops, it stores the first visible row
 * and its pixel offset on the controller, which pushes them onto its stacks when a folder is
 * entered. For UPnP servers it also fetches the next page of 200 once the last row is visible,
 * unless a load is running or the end has been reached.
 */
package renterix.me.vms.controller;

import android.view.View;
import android.widget.AbsListView;

import renterix.me.vms.common.PreferenceStore;

final class FileListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final FileListController controller;

	FileListScrollListener(FileListController fileListController) {
		controller = fileListController;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is SCROLL_STATE_IDLE, so positions are recorded only once scrolling stops; an empty
		// list has no first child, which gives offset 0.
		if (scrollState == 0){
			controller.scrollIndex = controller.listView.getFirstVisiblePosition();
			View v = controller.listView.getChildAt(0);
			controller.scrollTop = (v == null) ? 0 : v.getTop();
			// only upnp lists are paged
            if (!"upnp".equals(controller.serverType))
                return;
            // load the next page when the end of the list is reached
            if (view.getLastVisiblePosition() != view.getCount() - 1)
                return;
            if (controller.loading || controller.endReached)
                return;
            // Advances the page and requests offset pageIndex * 200, e.g. 200 after the first
            // page. Sort and order are read from preferences again, as in loadPath, and the saved
            // restore position is cleared.
            controller.pageIndex++;
            controller.savedIndex = -1;
            controller.savedTop = -1;
            int  sort = PreferenceStore.getInt("file.sort", 0);
            int  order = PreferenceStore.getInt("file.order", 0);
            this.controller.loadDirectory(controller.server, controller.currentPath, controller.pageIndex * 200, sort, order);
			}
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
}
