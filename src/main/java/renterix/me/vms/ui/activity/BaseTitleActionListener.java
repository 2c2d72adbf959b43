/*
 * Click listener that forwards every click to the static BaseTitleActivity.onTitleAction, without
 * passing the clicked view or the held activity.
 */
package renterix.me.vms.ui.activity;

import android.view.View;

final class BaseTitleActionListener implements View.OnClickListener {
	final BaseTitleActivity activity;

	BaseTitleActionListener(BaseTitleActivity baseTitleActivity) {
		this.activity = baseTitleActivity;
	}

	@Override
	public final void onClick(View v) {
		BaseTitleActivity.onTitleAction();
	}

}
