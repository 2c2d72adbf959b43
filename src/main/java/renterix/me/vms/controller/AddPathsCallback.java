/*
 * Counts replies for a batch of path additions, one instance per path, through the shared
 * owner.completedCount. A failure only shows a warning and still counts. The last reply clears
 * busy and enables the library.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class AddPathsCallback extends ResultHolder<Boolean> {
	final LibraryPathController owner;
	final List toAdd;

	AddPathsCallback(LibraryPathController owner, List tags) {
		this.owner = owner;
		this.toAdd = tags;
	}

	@Override
	public void run() {
		if (!result.booleanValue()) {
			owner.showMessage(R.string.add_failure);
		}
		owner.completedCount++;
		if (owner.completedCount == toAdd.size()) {
			owner.busy = false;
			owner.libraryService.setLibraryEnabled(new FinishAfterAddCallback(owner), owner.libraryId);
		}
	}
}
