/*
 * Handles the result of the picture-date request made by
 * PictureListFragment.loadPicturesByFilters. It ends the pull spinner, shows content, and fills
 * the date adapter with year-grouped rows, or shows the empty-error state when nothing came back.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.model.PictureItem;

final class DateLoadCallback extends ResultHolder<List<VmsDevice>> {
	final PictureListFragment owner;
	DateLoadCallback(PictureListFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pullRefreshList.onRefreshComplete();
		owner.showContentViews();
		owner.hasMore2 = false;
		// Only a fresh load clears the rows. loadingMore is then reset either way.
		if (!owner.loadingMore) {
			owner.dateAdapter.clearItems();
		}
		owner.loadingMore = false;
		if (result == null || result.size() == 0) {
			owner.showStateWithError(2, 4);
		} else {
			List<PictureItem> dates = PictureListFragment.buildDateItems(result);
			owner.dateAdapter.setItems(dates, true);
		}
	}

}
