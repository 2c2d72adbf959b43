/*
 * Button handler for the item menu: runs the controller's action for the stored row, then
 * dismisses the menu dialog.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.view.View;

final class ItemActionClickListener implements View.OnClickListener {
	final int position;
	final Dialog dialog;
	final FileListController controller;
	
	ItemActionClickListener(FileListController fileListController,
			int paramInt, Dialog paramDialog) {
		controller = fileListController;
		position = paramInt;
		dialog = paramDialog;		
	}

	@Override
	public final void onClick(View v) {
		controller.onItemAction(position);
		dialog.dismiss();
	}
	
	
}
