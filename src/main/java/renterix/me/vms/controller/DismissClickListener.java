/*
 * Click handler that deletes the playlist entry at a fixed position and then dismisses the dialog
 * it belongs to.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	DismissClickListener(PlaylistPanel host, int position, Dialog dialog) {
		this.host = host;
		// The position is captured when the listener is built, so it refers to the list as it was
		// when the dialog opened.
		this.position = position;
		this.dialog = dialog;
	}

	final PlaylistPanel host;
	final Dialog dialog;
	final int position;

	@Override
	public void onClick(View v) {
		host.deleteItemAt(position);
		dialog.dismiss();
	}
}
