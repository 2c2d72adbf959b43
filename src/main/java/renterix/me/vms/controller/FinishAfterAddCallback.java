/*
 * Runs after the library is enabled. It always clears busy, and only on a true result posts the
 * close events and finishes the activity. When opened from the media library it also posts a
 * refresh and clears the shared tags.
 */
package renterix.me.vms.controller;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.ResultHolder;

final class FinishAfterAddCallback extends ResultHolder<Boolean> {
	final LibraryPathController owner;

	FinishAfterAddCallback(LibraryPathController owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.busy = false;
		if (result != null && result.booleanValue()) {
			if (owner.fromMediaLibrary) {
				LibraryPathController.postEvent("close_activity_to_media_library", null);
				LibraryPathController.postEvent("add_media_library_over_refresh_data", null);
				VMSApp.getInstance().tags.clear();
			} else {
				LibraryPathController.postEvent("close_activity_to_main", null);
			}

			owner.activity.finish();
		}
	}
}
