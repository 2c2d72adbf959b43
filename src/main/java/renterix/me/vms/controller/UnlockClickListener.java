/*
 * Handles a click on the unlock button: it clears the stored screen lock, hides the button, shows
 * the controls and enables the video view. It then posts code 8 to hide the system bars after one
 * second.
 */
package renterix.me.vms.controller;

import android.view.View;

final class UnlockClickListener implements View.OnClickListener {

	final PlayerGestureController controller;

	UnlockClickListener(PlayerGestureController gestureController) {
		this.controller = gestureController;
	}

	@Override
	public final void onClick(View view) {
		controller.reportEvent("unlock_play_interface");
		controller.unlockButton.setVisibility(View.GONE);
		controller.cancelHideTimer();
		controller.showControls();
		controller.videoView.setEnabled(true);
		PlayerGestureController.setScreenLocked(false);
		controller.handler.sendEmptyMessageDelayed(PlayerGestureController.MSG_HIDE_SYSTEM_UI, 1000);
		// Cancelling again before scheduling leaves exactly one five-second control hide pending.
		controller.cancelHideTimer();
		controller.scheduleHide();
	}

}
