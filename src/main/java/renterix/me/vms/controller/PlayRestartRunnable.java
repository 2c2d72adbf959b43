/*
 * Posted by MovieBarController.onDisconnected: hides the loading view, asks the client for player
 * and seek status, and starts ProgressHandler's one-second poll.
 */
package renterix.me.vms.controller;

import android.view.View;

final class PlayRestartRunnable implements Runnable{
	
	private final MovieBarController owner;

	PlayRestartRunnable(MovieBarController movieBarPlayController) {
		this.owner = movieBarPlayController;
	}
	
	@Override
	public void run() {
		owner.loadingView.setVisibility(View.GONE);
		owner.player.requestPlayerStatus();
		owner.player.requestSeekStatus();
		// Each handling of message 0 posts the next one, so this single send starts a chain that
		// runs until removeMessages(0).
		owner.uiHandler.sendEmptyMessageDelayed(0, 1000);
	}
}
