/*
 * Builds the city filter group (type and group 1) from the server's city list. Each city becomes
 * an item whose label adds its picture count, the items are sorted by CityComparator, and an all
 * item with the summed total is put first. The list is passed to the owner's setTagItems and
 * filterAdapter under index 1.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureCitys;
import renterix.me.phone.R;
import renterix.me.vms.bean.FilterItem;
import renterix.me.vms.lib.callback.ResultHolder;

final class CityListCallback extends
		ResultHolder<List<PictureModel$PictureCitys>> {
	final PictureFilterFragment owner;

	CityListCallback(PictureFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		super.run();

		List<FilterItem> cities = new ArrayList<FilterItem>();
		
		int total = 0;
		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				PictureModel$PictureCitys pictureLocation = result.get(i);
				int count = pictureLocation.total == null ? 0
						: pictureLocation.total;

				total += count;
				// A server city named others is replaced by the localized others text here, so
				// name, label and the checked test below all use that text.
				String city = pictureLocation.cityName.equals("others") ? owner.resources
						.getString(R.string.txt_others) : pictureLocation.cityName;

				FilterItem cityItem = new FilterItem();
				cityItem.type = 1;

				if (count != 0) {
					cityItem.label = city.equals("others") ? (owner.resources
							.getString(R.string.txt_others)
							+ " (" + count + ")") : city + " (" + count + ")";
				} else {
					cityItem.label = city.equals("others") ? owner.resources
							.getString(R.string.txt_others) : city;
				}

				cityItem.name = city.equals("others") ? owner.resources
						.getString(R.string.txt_others) : city;
				cityItem.uuid = owner.allLabel;
				cityItem.group = 1;

				String others = owner.activity.getResources().getString(
						R.string.txt_others);

				// Selection is tested against owner.selectedLocations; a null set leaves every
				// city unchecked.
				cityItem.checked = owner.selectedLocations != null && (owner.selectedLocations
						.contains(city)
						|| ("others".equals(city) && owner.selectedLocations
								.contains(others)));

				cities.add(cityItem);
			}

			Collections.sort(cities, new CityComparator(this));
		}

		FilterItem allCity = new FilterItem();
		allCity.type = 1;

		if (total == 0) {
			allCity.label = owner.allLabel;
		} else {
			allCity.label = owner.allLabel + " (" + total + ")";
		}

		allCity.name = owner.allLabel;
		allCity.group = 1;
		// The all item is checked only when owner.locationValue equals allLabel.
		allCity.checked = owner.locationValue.equals(owner.allLabel);

		cities.add(0, allCity);

		owner.setTagItems(1, cities);		
		owner.filterAdapter.setGroupItems(cities, 1);
	}
}
