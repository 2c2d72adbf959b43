/*
 * Runs on the dialog's handler to merge one discovered device into the adapter's list. An entry
 * that equals it is replaced in place; otherwise the device is appended. Either way the list
 * height is recomputed and the adapter is notified, and a null list makes the task do nothing.
 */
package renterix.me.vms.dialog;

import java.util.List;

import renterix.me.model.Server;

final class AddDeviceTask implements Runnable {
	final PlayToDialog dialog;
	final Server device;
	AddDeviceTask(PlayToDialog d,Server s) {
		dialog = d;
		device = s;
	}

	@Override
	public
	void run() {
		List<Server> tempList = dialog.adapter.getItems();
		if (tempList == null || tempList.contains(device)) {
			if (tempList != null) {
				int index = tempList.indexOf(device);
				if (index >= 0) {
					tempList.set(index, device);
				}
				dialog.updateListHeight();
				if (dialog.adapter != null) {
					dialog.adapter.notifyDataSetChanged();
				}
			}
		} else {
			tempList.add(device);
			dialog.updateListHeight();
			if (dialog.adapter != null) {
				dialog.adapter.notifyDataSetChanged();
			}
		}
	}
}
