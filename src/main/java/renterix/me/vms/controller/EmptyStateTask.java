/*
 * Puts the play-to screen into its no-files state on the UI thread. It resets the presenter, hides
 * the controls and the loading view, shows the "no selected files" message and disables the
 * controls.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.phone.R;

/**
 * 无文件选项的状态任务
 * 
 */
final class EmptyStateTask implements Runnable {
	final PlayToPresenter controller;

	EmptyStateTask(PlayToPresenter playToPresenter) {
		this.controller = playToPresenter;
	}

	@Override
	public final void run() {
		controller.resetState();
		// controlsLayout is a static field of PlayToPresenter, so it is reached through the class
		// rather than through this instance.
		PlayToPresenter.controlsLayout.setVisibility(View.GONE);
		controller.loadingView.setVisibility(View.GONE);
		controller.messageText2.setVisibility(View.VISIBLE);
		controller.messageText2.setText(R.string.noselectfiles);
		controller.setControlsEnabled(false);
	}
}
