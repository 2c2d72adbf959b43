/*
 * Applies a listing requested by loadCurrentPath. It clears the spinner and busy, warns on a null
 * or incomplete result and then stops, adds the header row below the root, strips smb credentials
 * from each entry's shown path, and swaps the entries into the adapter.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.FileEntry;
import renterix.me.vms.lib.model.FileList;

final class ListDirectoryCallback extends ResultHolder<FileList> {
	final LibraryPathController owner;

	ListDirectoryCallback(LibraryPathController owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.hideLayout();
		owner.busy = false;
		if (owner.pathAdapter != null) {
			ArrayList<FileEntry> files = null;
			if (result == null || !result.complete) {
				owner.showMessage(R.string.timeout);
			} else {
				files = result.files;
			}
			if (files == null) {
				return;
			}

			if (!owner.currentPath.equals("") && !owner.currentPath.equals("/")) {
				if (owner.listView.getHeaderViewsCount() == 0) {
					owner.listView.setAdapter(null);
					owner.listView.addHeaderView(owner.headerView);
				}
			}

			for (FileEntry item : files) {
				String path = item.getPath();
				// hide the user credentials of smb paths
				if (path.startsWith("smb://") && path.contains("@")) {
					int endIndex = path.indexOf("@") + 1;
					path = path.replace(path.substring(6, endIndex), "");
				}
				item.setPath(path);
			}

			owner.listView.setAdapter(owner.pathAdapter);
			owner.pathAdapter.setItems(files, true);
		}
	}
}
