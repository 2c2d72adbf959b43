/*
 * Confirmation callback that, when the user confirms, deletes every checked item of the playlist
 * panel it holds.
 */
package renterix.me.vms.controller;

import renterix.me.vms.dialog.ConfirmCallback;

final class DialogConfirmListener implements ConfirmCallback {
	DialogConfirmListener(PlaylistPanel host) {
		this.host = host;
	}

	final PlaylistPanel host;

	@Override
	public void onConfirm() {
		host.deleteCheckedItems();
	}
}
