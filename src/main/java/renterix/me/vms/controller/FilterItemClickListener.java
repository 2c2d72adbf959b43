/*
 * Opens the picture detail screen for a tapped row of the date list. It passes the filter type,
 * the row device's category and address, and the device, location and model filters from the
 * fragment's filterArgs, each split into a list by splitFilterValues. It then starts
 * FragmentManagerActivity hosting PictureDetailFragment.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import renterix.me.phone.R;
import renterix.me.vms.model.PictureItem;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.PictureDetailFragment;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final PictureListFragment owner;
	FilterItemClickListener(PictureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(owner.activity, FragmentManagerActivity.class);
		// The item is fetched with the row id cast to int rather than with position, so this
		// relies on the id being an index into dateAdapter's items.
		PictureItem item = (PictureItem) owner.dateAdapter.getItem((int) id);
		intent.putExtra("picture_filter_type", owner.filterType);
		// Concatenating with "" turns the category into a string extra.
		intent.putExtra("picture_year", "" + item.device.getCategory());
		intent.putExtra("picture_month", item.device.getAddress());

		ArrayList<String> deviceIds = null, models = null, locations = null;
		String deviceId = owner.filterArgs.getString("device_uuid.key");
		String location = owner.filterArgs.getString("location.key");
		String model = owner.filterArgs.getString("device.model");
		String all = owner.activity.getResources().getString(R.string.text_all);

		// A filter that is empty or equals the localized "all" text stays null, so that extra is
		// put as a null list.
		if (!TextUtils.isEmpty(deviceId) && !all.equals(deviceId)) {
			deviceIds = owner.splitFilterValues(deviceId);
		}

		if (!TextUtils.isEmpty(location) && !all.equals(location)) {
			locations = owner.splitFilterValues(location);
		}

		if (!TextUtils.isEmpty(model) && !all.equals(model)) {
			models = owner.splitFilterValues(model);
		}

		intent.putStringArrayListExtra("picture_location", locations);
		intent.putStringArrayListExtra("picture_device", deviceIds);
		intent.putStringArrayListExtra("picture_device_model", models);

		intent.putExtra("fragment_name", PictureDetailFragment.class.getName());
		owner.activity.startActivity(intent);
	}
}
