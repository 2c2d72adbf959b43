/*
 * Maps swipes and taps on the gesture surface to remote D-pad keys. The sign of a vertical or
 * horizontal scroll picks a direction key, and a tap sends the centre key. A scroll of exactly
 * zero sends nothing.
 */
package renterix.me.vms.controller;

import renterix.me.vms.ui.view.GestureCallback;

// Translates gestures into Android D-pad key codes sent to the remote player
final class GestureKeyListener implements GestureCallback {
	final PlayToPresenter presenter;

	GestureKeyListener(PlayToPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onScrollVertical(int scrollY) {
		// Negative scrollY sends 19 (KEYCODE_DPAD_UP) and positive sends 20 (KEYCODE_DPAD_DOWN).
		if (scrollY < 0) {
			presenter.controller.sendCommand("key", "19");
		} else if (scrollY > 0) {
			presenter.controller.sendCommand("key", "20");
		}
	}

	@Override
	public final void onTap() {
		// 23 is KEYCODE_DPAD_CENTER.
		presenter.controller.sendCommand("key", "23");

	}

	@Override
	public final void onScrollHorizontal(int scrollX) {
		// Negative sends 21 (DPAD_LEFT) and positive sends 22 (DPAD_RIGHT).
		if (scrollX < 0) {
			presenter.controller.sendCommand("key", "21");
		} else if (scrollX > 0) {
			presenter.controller.sendCommand("key", "22");
		}
	}
}
