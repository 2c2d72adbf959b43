/*
 * Applies a fetched page of videos to the controller's list. It ends any pull-to-refresh and
 * stores the page's end offset and total. It then shows the empty state, or merges the items and
 * decides whether the load-more footer stays. isLoading2 marks a full reload, which clears the old
 * items first and forces the adapter to be bound again.
 */
package renterix.me.vms.controller;

import android.util.Log;

import jsonrpc.api.result.VideoListResult;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class ListPageCallback extends ResultHolder<VideoListResult> {

	final PrivVideoController controller;

	ListPageCallback(PrivVideoController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.pullToRefreshList != null) {
			controller.pullToRefreshList.onRefreshComplete();
		}
		controller.showListState();

		if (controller.isLoading2) {
			controller.adapter.clearItems();
		}
		controller.isLoading = false;
		if (result != null) {
			// A null result keeps the previous pageIndex and pageCount.
			controller.pageIndex = result.end;
			controller.pageCount = result.total;
		}
		Logger.debug("endSize" + controller.pageIndex + "totalSize" + controller.pageCount);
		// A zero end offset or total counts as empty even if items came back.
		if (result == null || controller.pageCount == 0
				|| controller.pageIndex == 0 || result.items == null
				|| result.items.size() == 0) {
			controller.showState(2);
			if (controller.playing) {
				controller.dismissLoading();
				// Once its videos have moved to another type, an empty folder closes after 3000 ms.
				controller.handler.postDelayed(controller.pendingRunnable, 3000);
			}
		} else {
			if (result != null && result.items != null
					&& result.items.size() > 0) {
				// a page starting at 0 replaces the list, later pages are appended
				if (result.start == 0) {
					controller.adapter.setItems(result.items, false);
				} else {
					controller.adapter.addItems(result.items);
				}
				if (controller.listView.getAdapter() == null
						|| controller.isLoading2) {
					// Removing first keeps the footer from being attached twice.
					controller.listView.removeFooterView(controller.footView);
					controller.listView.addFooterView(controller.footView);
					controller.listView.setAdapter(controller.adapter);
					controller.isLoading2 = false;
				} else {
					controller.adapter.notifyDataSetChanged();
				}
				Log.i("AbstractController",
						"mAdapter" + controller.adapter.getItems().size());
				int start = result.start;
				// The footer goes once every item is loaded or a page comes back short: start 20,
				// end 35 and limit 20 give 15 < 20.
				if (controller.adapter.getItems().size() == controller.pageCount
						|| controller.pageIndex - start < controller.pageLimit) {
					controller.listView.removeFooterView(controller.footView);
				}
			}
		}
		controller.dismissLoading();
	}
}
