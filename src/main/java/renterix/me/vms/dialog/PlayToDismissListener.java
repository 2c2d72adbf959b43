/*
 * Resets PlayToDialog when it closes. It clears the refreshing flag and the device list, cancels
 * the pending hide, stops the spin and unregisters from SsdpCallbackHub, so a later showDevices
 * starts from an empty list.
 */
package renterix.me.vms.dialog;

import android.content.DialogInterface;

import renterix.me.vms.lib.browse.SsdpCallbackHub;

final class PlayToDismissListener implements DialogInterface.OnDismissListener {

	final PlayToDialog dialog;
	
	PlayToDismissListener(PlayToDialog d) {
		dialog = d;
	}
	
	@Override
	public
	void onDismiss(DialogInterface dialog) {
		this.dialog.refreshing = false;
		this.dialog.devices.clear();
		this.dialog.handler.removeCallbacks(this.dialog.hideRunnable);
		if (this.dialog.refreshButton != null) {
			this.dialog.refreshButton.clearAnimation();
		}
		SsdpCallbackHub.getInstance().removeListener(this.dialog);
	}

}
