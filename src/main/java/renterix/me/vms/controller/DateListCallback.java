/*
 * Builds the month filter group (type and group 0) from the server's per-year month lists. An all
 * item comes first, then one item per month named by the year, a dot and the month's name, in
 * server order and unsorted. The list reaches the owner only through setTagItems under index 0.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$Month;
import jsonrpc.api.call.model.PictureModel$PictureDates;
import renterix.me.vms.bean.FilterItem;
import renterix.me.vms.lib.callback.ResultHolder;

final class DateListCallback extends ResultHolder<List<PictureModel$PictureDates>> {
	final PictureFilterFragment owner;

	DateListCallback(PictureFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		super.run();

		List<FilterItem> allDates = new ArrayList<FilterItem>();

		FilterItem allMonth = new FilterItem();
		allMonth.type = 0;
		allMonth.name = owner.allLabel;
		allMonth.label = owner.allLabel;
		allMonth.group = 0;
		allMonth.checked = owner.timeValue.equals(owner.allLabel);
		allDates.add(allMonth);

		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				PictureModel$PictureDates date = result.get(i);
				Integer year = date.year;

				List<PictureModel$Month> months = date.months;

				// Every year entry must carry a non-null months list.
				for (int j = 0; j < months.size(); j++) {
					String realName = year + "." + months.get(j).name;

					FilterItem monthItem = new FilterItem();
					monthItem.type = 0;
					monthItem.name = realName;
					monthItem.label = realName;
					monthItem.uuid = owner.allLabel;
					monthItem.group = 0;
					// A month is checked when owner.selectedTimes holds exactly this joined
					// string.
					monthItem.checked = (owner.selectedTimes != null && owner.selectedTimes
							.contains(realName));

					allDates.add(monthItem);
				}
			}
		}
		owner.setTagItems(0, allDates);

	}
}
