/*
 * Handles one page of the day's pictures. An empty page with nothing yet in the grid shows state
 * 3. A non-empty page reveals the grid, passes the page to setItems with whether more pages
 * remain, then calls setEnabled with false.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.VmsDevice;

final class PictureGroupCallback extends
		ResultHolder<List<VmsDevice>> {
	final PictureDayDetailFragment owner;

	PictureGroupCallback(PictureDayDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (result == null || result.size() == 0) {
			List<VmsDevice> items = owner.currentItems();
			if (items == null || items.size() == 0) {
				owner.showState(3);
			}
		}

		if (result != null && result.size() > 0) {

			owner.hideLoadingState();

			owner.gridView.setVisibility(View.VISIBLE);

			List<VmsDevice> items = owner.currentItems();
			int count = items == null ? 0 : items.size();

			// no more pages once everything is shown or the total fits in one page
			if (result.size() + count == owner.pageCount
					|| owner.pageCount < owner.pageLimit) {
				// E.g. pageCount 45 and pageLimit 20, with 40 shown and 5 received, sums to 45 and
				// gives false; a pageCount of 60 with 20 shown and 20 received gives true.
				owner.gridView.setItems(false, result);
			} else {
				owner.gridView.setItems(true, result);
			}

			owner.dataLoader.setEnabled(new RefreshDoneCallback(this), false);

		}
	}
}
