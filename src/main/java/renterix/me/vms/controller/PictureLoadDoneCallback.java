/*
 * Completion callback for setEnabled after a failed page request; run does nothing, so its Boolean
 * result is ignored.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class PictureLoadDoneCallback extends ResultHolder<Boolean> {
	final PictureDayDetailFragment owner;

	PictureLoadDoneCallback(PictureDayDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}
}
