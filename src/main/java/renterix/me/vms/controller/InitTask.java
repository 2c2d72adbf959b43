/*
 * Prepares the play-to controls on the UI thread. If a play is pending it releases first, then
 * reads the player state and shows the play icon when that state is 0. Finally it enables the
 * controls and refreshes the progress.
 */
package renterix.me.vms.controller;

import renterix.me.phone.R;

/**
 * 初始任务
 * 
 */
final class InitTask implements Runnable{
	final PlayToPresenter controller;
	
	InitTask(PlayToPresenter playToPresenter) {
		this.controller = playToPresenter;
	}
	
	@Override
	public final void run() {
		if (controller.pendingPlay) {
			controller.release();
		}
		controller.playState = controller.controller.getState();
		if (controller.playState == 0) {
			controller.playPauseView.setImageResource(R.drawable.ic_btn_play);
		}
		controller.setControlsEnabled(true);
		controller.updateProgress();
	}
}
