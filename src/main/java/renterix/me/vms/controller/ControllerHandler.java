/*
 * Runs the delayed hide messages that PlayerGestureController posts to itself on the main loop.
 * Codes 1 and 2 both hide the shared brightness/volume overlay, 3 hides the seek overlay, 4 hides
 * the controls, and 8 hides the unlock button and the system bars.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ControllerHandler extends Handler {

	final PlayerGestureController controller;

	ControllerHandler(PlayerGestureController gestureController) {
		this.controller = gestureController;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case PlayerGestureController.MSG_HIDE_BRIGHTNESS_VOLUME_OVERLAY:
		case PlayerGestureController.MSG_HIDE_SEEK_OVERLAY:
			controller.brightnessVolumeOverlay.setVisibility(View.GONE);
			break;

		case PlayerGestureController.MSG_HIDE_SEEK_OVERLAY2:

			controller.seekOverlay.setVisibility(View.GONE);
			break;
		case PlayerGestureController.MSG_HIDE_CONTROLS:
			controller.hideControls();
			// In landscape, passing false applies the full-screen flag set, so the bars go away
			// together with the controls.
			if (controller.isLandscape()) {
				controller.setSystemUiHidden(false);
			}
			break;
		case PlayerGestureController.MSG_HIDE_SYSTEM_UI:
			controller.unlockButton.setVisibility(View.GONE);
			controller.setSystemUiHidden(false);
			break;

		}
	}
}
