/*
 * Receives the device list fetched for one picture row and puts a loaded PictureItem, holding that
 * list, into the adapter at the index given by the first device's port, then redraws.
 */
package renterix.me.vms.ui.adapter;

import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.model.PictureItem;

final class PictureResultHandler extends ResultHolder<List<VmsDevice>> {
	final PictureSortByTimeAdapter adapter;

	PictureResultHandler(PictureSortByTimeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if ((this.result != null) && (this.result.size() >0)) {
			PictureItem pictureItem = new PictureItem();
			pictureItem.device = this.result.get(0);
			pictureItem.devices = this.result;
			pictureItem.viewType = 0;

			int position = this.result.get(0).getPort();

			// A null or empty result, or a port at or beyond the list size, leaves the list
			// unchanged.
			if ((this.adapter.items != null)
					&& (position < this.adapter.items.size())) {
				this.adapter.items.set(position, pictureItem);
				this.adapter.notifyDataSetChanged();
			}
		}
	}
}
