/*
 * Runs on the UI thread: on the running list the network tip shows exactly when neither Wi-Fi nor
 * Ethernet is connected, on any other list it is hidden, and free space is read again each time.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.vms.lib.util.NetworkUtils;

final class RefreshStateRunnable implements Runnable {
	final MobileSyncController a;

	RefreshStateRunnable(MobileSyncController controller) {
		a = controller;
	}

	@Override
	public final void run() {
		if (a.mType == 1) {
			if (NetworkUtils.isWifiOrEthernetConnected(a.activity)) {
				if (a.networkView != null) {
					a.networkView.setVisibility(View.GONE);
				}
			} else if (a.networkView != null) {
				a.networkView.setVisibility(View.VISIBLE);
			}
		} else if (a.networkView != null) {
			a.networkView.setVisibility(View.GONE);
		}
		a.updateFreeSpace();
	}
}
