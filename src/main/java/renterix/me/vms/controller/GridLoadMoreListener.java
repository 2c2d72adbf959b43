/*
 * When the grid asks for more, requests another page of the day's pictures with the owner's
 * current filters, answered by a fresh PictureGroupCallback; no page offset is passed.
 */
package renterix.me.vms.controller;

import renterix.me.vms.ui.view.gridviewwithheader.GridPagingListener;

final class GridLoadMoreListener implements GridPagingListener {
	final PictureDayDetailFragment owner;

	GridLoadMoreListener(PictureDayDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		owner.dataLoader.getPictureDayGroupDetails(new PictureGroupCallback(owner),
				owner.year, owner.month, owner.pageLimit, owner.devices,
				owner.locations, owner.deviceModels, owner.filterTitle);
	}
}
