/*
 * Runs on the Timer's thread and sends message 0 to the view's handler, so single-tap handling
 * runs on that handler's thread.
 */
package renterix.me.vms.ui.view;

import java.util.TimerTask;

final class SingleTapTimerTask extends TimerTask {
	final GalleryImageView view;

	SingleTapTimerTask(final GalleryImageView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.handler.sendEmptyMessage(0);
	}
}
