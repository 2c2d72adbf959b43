/*
 * Passes the sort key and order chosen in FileSortDialog to sortList, which reorders the current
 * list in place.
 */
package renterix.me.vms.controller;

import renterix.me.vms.dialog.ValueChangeListener;

final class SortChangeListener implements ValueChangeListener {
	final FileListController controller;

	SortChangeListener(FileListController fileListController) {
		controller = fileListController;
	}

	/* (non-Javadoc)
	 * @see renterix.me.vms.dialog.ValueChangeListener#onValueChanged(int, int)
	 */
	@Override
	public final void onValueChanged(int key, int order) {
		controller.sortList(key, order);
	}
	
}
