/*
 * Completion callback for setEnabled after a successful page; run is empty, so the Boolean result
 * is never read.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class RefreshDoneCallback extends ResultHolder<Boolean> {
	final PictureGroupCallback owner;

	RefreshDoneCallback(PictureGroupCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}
}
