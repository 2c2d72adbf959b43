/*
 * Deferred setup for the photo viewer's full-screen mode. It uses system UI visibility on API 11
 * and up and simply hides the bars on older platforms.
 */
package renterix.me.vms.controller;

import android.view.View;

final class SystemUiSetupRunnable implements Runnable {
	final PhotoViewerFragment owner;

	SystemUiSetupRunnable(PhotoViewerFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (PhotoViewerFragment.supportsSystemUi()) {
			// From here on, showing the system UI also hides the bars.
			owner.pager.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
			owner.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			owner.topBar.setVisibility(View.GONE);
			owner.bottomBar.setVisibility(View.GONE);
		}
	}
}
