/*
 * Receives the picture count for the selected day and stores it as the owner's pageCount. A count
 * of zero shows empty state 2; any other count requests the first page through
 * PictureGroupCallback.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class ItemCountCallback extends ResultHolder<Integer> {
	final PictureDayDetailFragment owner;

	ItemCountCallback(PictureDayDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.pageCount = result;
		if (owner.pageCount == 0) {
			owner.showState(2);
		} else {
			owner.dataLoader.getPictureDayGroupDetails(new PictureGroupCallback(owner),
					owner.year, owner.month, owner.pageLimit, owner.devices,
					owner.locations, owner.deviceModels, owner.filterTitle);
		}
	}
}
