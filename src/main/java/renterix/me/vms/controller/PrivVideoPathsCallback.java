/*
 * Applies a page of video paths to PrivVideoPathsController. It ends the pull animation, shows the
 * list, clears isLoading and, on a full reload, the old items. The result's end becomes the next
 * page offset and its total becomes pageCount. A page starting at 0 replaces the items, and later
 * pages are appended. An empty result shows an error state unless a watch option is set, in which
 * case the loading state stays.
 */
package renterix.me.vms.controller;

import android.util.Log;

import jsonrpc.api.result.PrivVideoPathsResult;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class PrivVideoPathsCallback extends ResultHolder<PrivVideoPathsResult> {
	final PrivVideoPathsController controller;

	PrivVideoPathsCallback(PrivVideoPathsController paramPrivVideoPathsController) {
		controller = paramPrivVideoPathsController;
	}

	@Override
	public final void run() {
		this.controller.pullToRefreshList.onRefreshComplete();
		this.controller.showListState();
		if (this.controller.isLoading2)
			this.controller.adapter.clearItems();
		this.controller.isLoading = false;
		if (this.result != null) {
			this.controller.pageIndex = ((PrivVideoPathsResult) this.result).end;
			this.controller.pageCount = ((PrivVideoPathsResult) this.result).total;
		}
		Logger.debug("endSize" + this.controller.pageIndex + "totalSize" + this.controller.pageCount);
		// A zero pageCount or pageIndex, or no items, counts as an empty result.
		if (this.result != null && this.controller.pageCount != 0 && this.controller.pageIndex != 0 && ((PrivVideoPathsResult) this.result).items != null && ((PrivVideoPathsResult) this.result).items.size() != 0) {
			if (this.result != null && ((PrivVideoPathsResult) this.result).items != null && ((PrivVideoPathsResult) this.result).items.size() > 0) {
				int rows = ((PrivVideoPathsResult) this.result).start;
				if (rows == 0)
					this.controller.adapter.setItems(((PrivVideoPathsResult) this.result).items, false);
				else {
					this.controller.adapter.addItems(((PrivVideoPathsResult) this.result).items);
				}
				// On first load or a full reload the footer is removed and re-added so it appears
				// once, then the adapter is set.
				if ((this.controller.listView.getAdapter() == null) || (this.controller.isLoading2)) {
					this.controller.listView.removeFooterView(this.controller.footView);
					this.controller.listView.addFooterView(this.controller.footView);
					this.controller.listView.setAdapter(this.controller.adapter);
					this.controller.isLoading2 = false;
				} else {
					this.controller.adapter.notifyDataSetChanged();
				}

	            Log.i("AbstractController","mAdapter"+this.controller.adapter.getItems().size());

				// The footer, which drives further paging, goes once all items are held or the
				// page came back short. For example, with limit 20, start 40 and end 55, 15 is
				// less than 20.
				if ((this.controller.adapter.getItems().size() == this.controller.pageCount) || (this.controller.pageIndex - rows < this.controller.pageLimit)) {
					this.controller.listView.removeFooterView(this.controller.footView);
				}

			}
		} else if (this.controller.params == null || this.controller.params.size() == 0 || this.controller.params.getString("watchoption.key", null) == null) {
			this.controller.showStateWithError(2, 5);
		} else {
			this.controller.showLoadingState();
		}
	}
};
