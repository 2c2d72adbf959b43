/*
 * Turns the server's camera-model list into filter items for group 3. Each model becomes one item
 * with its picture count in the label, the items are sorted by CameraComparator, and an all item
 * carrying the summed total is put first. The finished list goes to the owner fragment through
 * setTagItems and to its filterAdapter, both under index 3.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureCameraModel;
import renterix.me.phone.R;
import renterix.me.vms.bean.FilterItem;
import renterix.me.vms.lib.callback.ResultHolder;

final class CameraListCallback extends
		ResultHolder<List<PictureModel$PictureCameraModel>> {
	final PictureFilterFragment owner;

	CameraListCallback(PictureFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		List<FilterItem> cameras = new ArrayList<FilterItem>();
		
		int total = 0;
		// A null result still yields the all item alone, with the plain allLabel because total
		// stays 0.
		if (result != null) {

			for (int i = 0; i < result.size(); i++) {

				PictureModel$PictureCameraModel camera = result.get(i);

				String displayName = camera.deviceModel;

				// A missing total counts as zero and leaves the count off the label.
				int count = camera.total == null ? 0 : camera.total;

				total += count;

				FilterItem cameraItem = new FilterItem();

				cameraItem.type = 3;

				if (count != 0) {
					// A raw model named others shows the localized others text; for example model
					// "X" with 5 pictures is labelled "X (5)".
					cameraItem.label = displayName.equals("others") ? (owner.resources
							.getString(R.string.txt_others)
							+ " (" + count + ")") : displayName + " (" + count
							+ ")";
				} else {
					cameraItem.label = displayName.equals("others") ? owner.resources
							.getString(R.string.txt_others) : displayName;
				}

				cameraItem.name = displayName.equals("others") ? owner.resources
						.getString(R.string.txt_others) : displayName;
				cameraItem.uuid = null;
				// model keeps the raw server name, while name carries the localized text for the
				// others entry.
				cameraItem.model = displayName;
				cameraItem.group = 3;

				String others = owner.activity.getResources().getString(
						R.string.txt_others);

				// Selection compares the raw model name. "others" also matches the localized text
				// stored in selectedModels.
				cameraItem.checked = owner.selectedModels != null && (owner.selectedModels
						.contains(displayName)
						|| ("others".equals(displayName) && owner.selectedModels
								.contains(others)));

				cameras.add(cameraItem);

			}
			// Sorting runs before the all item is inserted, so the all item stays at index 0.
			Collections.sort(cameras, new CameraComparator(this));
		}

		FilterItem allCamera = new FilterItem();
		allCamera.type = 3;

		if (total == 0) {
			allCamera.label = owner.allLabel;
		} else {
			allCamera.label = owner.allLabel + " (" + total + ")";
		}

		allCamera.name = owner.allLabel;
		allCamera.uuid = owner.allLabel;
		allCamera.model = owner.allLabel;
		allCamera.group = 3;
		// The all item's check state follows owner.modelValue, not selectedModels.
		allCamera.checked = owner.modelValue.equals(owner.allLabel);

		cameras.add(0, allCamera);

		owner.setTagItems(3, cameras);
		owner.filterAdapter.setGroupItems(cameras, 3);
		
	}
}
