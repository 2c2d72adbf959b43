/*
 * Converts the server's backup-device list into the device filter group (type and group 2). Each
 * device becomes an item keyed by its uuid, with its backup path as value and its picture count in
 * the label. The items are sorted by DeviceComparator, and an all item carrying the summed count
 * is put first. The result reaches the owner through setTagItems and filterAdapter under index 2.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;
import renterix.me.phone.R;
import renterix.me.vms.bean.FilterItem;
import renterix.me.vms.lib.callback.ResultHolder;

final class DeviceListCallback extends
		ResultHolder<List<PictureModel$PictureBackupDevices>> {
	final PictureFilterFragment owner;

	DeviceListCallback(PictureFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		List<FilterItem> devices = new ArrayList<FilterItem>();

		int total = 0;

		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				PictureModel$PictureBackupDevices backupDevice = result.get(i);

				String id = backupDevice.backupPath;
				String displayName = backupDevice.deviceName;
				String uuid = backupDevice.deviceUuid;
				// A null total counts as zero; for example totals 3, null and 7 give an all label
				// of allLabel followed by " (10)".
				int count = backupDevice.total == null ? 0 : backupDevice.total;
				total += count;

				FilterItem backupDeviceItem = new FilterItem();
				backupDeviceItem.value = id;
				backupDeviceItem.type = 2;

				if (count != 0) {
					// Only the display name is swapped for the localized others text; uuid and
					// value stay as the server sent them.
					backupDeviceItem.label = displayName.equals("others") ? (owner.resources
							.getString(R.string.txt_others)
							+ " (" + count + ")") : displayName + " (" + count
							+ ")";
				} else {
					backupDeviceItem.label = displayName.equals("others") ? owner.resources
							.getString(R.string.txt_others) : displayName;
				}

				backupDeviceItem.name = displayName.equals("others") ? owner.resources
						.getString(R.string.txt_others) : displayName;
				backupDeviceItem.uuid = uuid;
				backupDeviceItem.group = 2;

				String others = owner.activity.getResources().getString(
						R.string.txt_others);

				// A device is selected if its uuid is in selectedDeviceUuids. The server's "others"
				// uuid also matches the localized "others" text.
				backupDeviceItem.checked = owner.selectedDeviceUuids != null && (owner.selectedDeviceUuids
						.contains(uuid)
						|| ("others".equals(uuid) && owner.selectedDeviceUuids
								.contains(others)));
				devices.add(backupDeviceItem);
			}
			// Sorting covers only the device items; the all item is added afterwards at index 0.
			Collections.sort(devices, new DeviceComparator(this));
		}

		FilterItem allBackupDevice = new FilterItem();
		allBackupDevice.type = 2;

		if (total == 0) {
			allBackupDevice.label = owner.allLabel;
		} else {
			allBackupDevice.label = owner.allLabel + " (" + total + ")";
		}

		allBackupDevice.name = owner.allLabel;
		allBackupDevice.uuid = owner.allLabel;
		allBackupDevice.group = 2;
		// The all item is checked from owner.deviceValue, not from selectedDeviceUuids.
		allBackupDevice.checked = owner.deviceValue.equals(owner.allLabel);

		devices.add(0, allBackupDevice);
		
		owner.setTagItems(2, devices);
		
		owner.filterAdapter.setGroupItems(devices, 2);
	}
}
