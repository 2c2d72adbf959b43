/*
 * Result holder for ftp and smb folder listings that, when run, puts the result into the
 * controller's list and clears its loading flag.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.ServerFile;

final class ListLoadTask extends ResultHolder<List<ServerFile>> {
	final FileListController controller;

	ListLoadTask(FileListController fileListController) {
		controller = fileListController;
	}

	@Override
	public final void run() {
		controller.statusLayout.setVisibility(View.GONE);
		controller.listView.setVisibility(View.VISIBLE);
		// A null result counts as failure: the list is left empty and sort and sync are disabled.
		if (result != null) {
			controller.dataLoaded = true;
			// Below the top level, a parent entry is inserted at row 0 with the server's root
			// path; onItemClick handles row 0 there by popping the stacks, not by opening this
			// path.
			if (controller.pathStack.size() > 1) {
				ServerFile parent = new ServerFile();
				parent.setDirectory(true);
				parent.setPath(controller.server.getPath());
				parent.setName(controller.activity.getString(R.string.file_list_folder_parent));
				result.add(0, parent);
			}
			controller.adapter.setItems(result, false);
			controller.listView.setAdapter(controller.adapter);

			// Restores the position saved on going back only when both values are set; otherwise
			// the list starts at the top.
			if (controller.savedIndex != -1 && controller.savedTop != -1) {
				controller.listView.setSelectionFromTop(controller.savedIndex, controller.savedTop);
			}
			else {
				controller.listView.setSelectionFromTop(0, 0);
			}

			controller.setNavButtonsEnabled(true);
		}
		else {
			controller.setNavButtonsEnabled(false);
		}

		// Cleared on success and on failure alike, which lets onBack and paging run again.
		controller.loading = false;
	}
	
}
