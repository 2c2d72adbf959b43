/*
 * Hides the photo viewer's top and bottom bars whenever the system UI reports itself fully
 * visible.
 */
package renterix.me.vms.controller;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final SystemUiSetupRunnable owner;

	SystemUiVisibilityListener(SystemUiSetupRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onSystemUiVisibilityChange(int arg0) {
		// Zero means no visibility flags are set, the same value as SYSTEM_UI_FLAG_VISIBLE.
		if (arg0 == 0) {
			owner.owner.topBar.setVisibility(View.GONE);
			owner.owner.bottomBar.setVisibility(View.GONE);
		}
	}
}
