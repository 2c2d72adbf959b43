/*
 * Back-button listener for PictureDetailFragment; it calls the helper's exitApp, skipping a null
 * helper, as reload does.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final PictureDetailFragment fragment;

	ReloadClickListener(PictureDetailFragment picturedetailfragment) {
		super();
		fragment = picturedetailfragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.helper != null) {
			fragment.helper.exitApp();
		}
	}
}
