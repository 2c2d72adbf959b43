/*
 * Click listener that routes each click to onTitleClick on the BaseTitleActivity it was built
 * with.
 */
package renterix.me.vms.ui.activity;

import android.view.View;

final class BaseTitleClickListener implements View.OnClickListener {
	final BaseTitleActivity activity;

	BaseTitleClickListener(BaseTitleActivity baseTitleActivity) {
		this.activity = baseTitleActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.onTitleClick();
	}

}
