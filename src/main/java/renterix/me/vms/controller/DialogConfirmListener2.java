/*
 * Handles the back key on PictureBaseFragment's connection dialog. If a connection is in progress,
 * it detaches and cancels the shared session manager and drops it from the registry. It then gets
 * a manager for the fragment and registers the fragment as its listener. Last, it dismisses the
 * progress dialog if the activity is still alive.
 */
package renterix.me.vms.controller;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.lib.manager.ManagerRegistry;

final class DialogConfirmListener2 implements BackPressListener {
	final PictureBaseFragment owner;
	
	DialogConfirmListener2(PictureBaseFragment picturebasefragment) {
		owner = picturebasefragment;
	}
	
	@Override
	public final void onBack() {
		if (owner.connecting) {
			// The flag is cleared first, so a second back press does not repeat the reset.
			owner.connecting = false;
			if (ManagerRegistry.sessionManager != null) {
				ManagerRegistry.sessionManager.setListener(null);
				ManagerRegistry.sessionManager.cancelAll();
				ManagerRegistry.sessionManager = null;
			}
			owner.serverCallback = ManagerRegistry.getSessionManager(owner.activity, owner);
			owner.serverCallback.setListener(owner);
		}
		// dismiss is skipped when there is no dialog or when the activity is missing or finishing.
		if (owner.progressDialog != null && owner.activity != null && !owner.activity.isFinishing()) {
			owner.progressDialog.dismiss();
		}
	}
}
