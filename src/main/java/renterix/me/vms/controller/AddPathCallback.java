/*
 * Handles the reply to adding one path. On failure it clears owner.busy and warns; on success it
 * enables the library and chains FinishAfterAddCallback.
 */
package renterix.me.vms.controller;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class AddPathCallback extends ResultHolder<Boolean> {
	final LibraryPathController owner;

	AddPathCallback(LibraryPathController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// busy stays set on success until FinishAfterAddCallback runs.
		if (!result.booleanValue()) {
			owner.busy = false;
			owner.showMessage(R.string.add_failure);
		} else {
			owner.libraryService.setLibraryEnabled(new FinishAfterAddCallback(owner), owner.libraryId);
		}
	}
}
