/*
 * Runs as MediaServerController's refresh timeout. If no session is connected (session type 0) and
 * the controller is not in mode 1, it shows a disconnected tip. In every case it then stops the
 * adapter's loading state and redraws.
 */
package renterix.me.vms.controller;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.PlaybackState;

final class RefreshTimeoutTask implements Runnable {
	final MediaServerController controller;
	
	RefreshTimeoutTask(final MediaServerController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		final PlaybackState playbackState = controller.playbackState;
		final int sessionType = playbackState.getSessionType();
		if (sessionType == 0) {
			if (controller.mode != 1) {
				controller.showMessage(R.string.tips_server_disconnected);
			}
		}
		controller.serverAdapter.stopLoading();
		controller.serverAdapter.notifyDataSetChanged();
	}
}
