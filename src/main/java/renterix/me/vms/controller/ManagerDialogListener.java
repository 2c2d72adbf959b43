/*
 * Turns a selection from the server dialog into an action on the host's server manager or a screen
 * launch, then dismisses the host's dialog. Type 0 switches to local mode. Type 1 either opens the
 * update-server screen with the given host and port or refreshes the view. Type 2 refreshes in one
 * of two ways, depending on the manager's view mode. Every path ends at the dismiss call,
 * including unknown types and a null server manager, so serverDialog must be non-null before any
 * selection arrives.
 */
package renterix.me.vms.controller;

import android.content.Intent;

import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.SelectionListener;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ChooseUpdateServerFragment;

final class ManagerDialogListener implements SelectionListener {
	/**
	 * Gives access to the activity, server manager and dialog. Inside onSelectionChanged the
	 * parameter named host shadows this field, which is why those references use this.host.
	 */
	final MainController	host;

	ManagerDialogListener(final MainController host) {
		this.host = host;
	}

	@Override
	public final void onSelectionChanged(final int type, final boolean isUpdate, final String host, final int port) {
		if (type == 0) {
			if (this.host.serverManager != null) {
				// Stores check mode 1 before switching to local mode; types 1 and 2 store 0.
				PreferenceStore.putInt("app_check_mode", 1);
				this.host.serverManager.switchToLocalMode();
			}
		} else if (type == 1) {
			if (isUpdate) {
				// The update screen gets the server address through the host and port extras, and
				// it picks its fragment by class name.
				final Intent intent = new Intent(this.host.activity, FragmentManagerActivity.class);
				intent.putExtra("host", host);
				intent.putExtra("port", port);
				intent.putExtra("fragment_name", ChooseUpdateServerFragment.class.getName());
				this.host.activity.startActivity(intent);
			} else if (this.host.serverManager != null) {
				PreferenceStore.putInt("app_check_mode", 0);
				this.host.serverManager.refreshView();
			}
		} else if (type == 2) {
			if (this.host.serverManager != null) {
				final int count = this.host.serverManager.getViewMode();
				// In local mode (view mode 1) this goes the same way as a plain type 1 selection; in
				// home mode the current page is reloaded.
				if (count == 1) {
					if (this.host.serverManager != null) {
						PreferenceStore.putInt("app_check_mode", 0);
						this.host.serverManager.refreshView();
					}
				} else {
					if (this.host.serverManager != null) {
						this.host.serverManager.refreshCurrentPage();
					}
				}
			}
		}
		this.host.serverDialog.dismiss();
	}
}
