/*
 * Handles the buttons of OtherVideoFragment's bottom action menu, acting on the row that onMore
 * saved in pendingPosition.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

import renterix.me.phone.R;

final class MenuClickListener implements View.OnClickListener {
	final OtherVideoFragment fragment;

	MenuClickListener(OtherVideoFragment videofragment) {
		fragment = videofragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_download:
			fragment.onDownload(fragment.pendingPosition);
			break;
		case R.id.btn_playto:
			fragment.onAdd(fragment.pendingPosition);
			break;
		default:
			break;
		}
		// Any click closes the menu dialog, even one on an unknown button.
		fragment.menuDialog.dismiss();
	}
}
