/*
 * Click handler for the toolbar's back button that forwards every tap to its owner fragment's
 * close method.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final ToolbarFragment owner;
	
	BackClickListener(ToolbarFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.close();
	}

}
