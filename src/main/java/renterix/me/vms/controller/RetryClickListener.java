/*
 * Calls the owner's onViewReady on click, but only while its viewState is 0 or 3.
 */
package renterix.me.vms.controller;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final AbstractController owner;

	RetryClickListener(AbstractController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.viewState == 0 || owner.viewState == 3) {
			owner.onViewReady();
		}

	}

}
