/*
 * Shows the playback error state on MovieBarController's bar on the UI thread; posted when the
 * player client reports index 0 to onIndex.
 */
package renterix.me.vms.controller;

import android.view.View;

final class ShowErrorRunnable implements Runnable{
	private final MovieBarController owner;

	ShowErrorRunnable(MovieBarController movieBarPlayController) {
		this.owner = movieBarPlayController;
	}
	
	@Override
	public void run() {
		owner.loadingView.setVisibility(View.GONE);
		owner.statusText.setVisibility(View.VISIBLE);
		// The integer literal goes to setText(int), so it is read as a string resource id.
		owner.statusText.setText(2131100082);
	}
}
