/*
 * Runs when the scrape progress dialog is backed out of: if ScraperTypeController has a pending
 * refresh, it swaps in a fresh subtitle manager bound to that controller, then dismisses the
 * dialog while the activity is still alive.
 */
package renterix.me.vms.controller;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.lib.manager.ManagerRegistry;

final class ScraperDismissListener implements BackPressListener {
	private final ScraperTypeController owner;

	ScraperDismissListener(ScraperTypeController scraperTypeController) {
		owner = scraperTypeController;
	}

	@Override
	public void onBack() {
		if ( owner.pendingRefresh ) {
			owner.pendingRefresh = false;
			
			// The old manager is released before a new one is obtained and given the controller as
			// listener, so later scrape calls go through the new instance.
			ManagerRegistry.releaseSubtitleManager();
			owner.scrapeCall = ManagerRegistry.getSubtitleManager(owner.activity.getApplicationContext(), owner);
			owner.scrapeCall.setListener(owner);
		}
		
		if (owner.progressDialog != null && owner.activity != null
				&& !owner.activity.isFinishing())
			owner.progressDialog.dismiss();
	}
}
