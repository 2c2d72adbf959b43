package renterix.me.vms.ui.activity;

import android.view.View;

/**
 * Closes the tips screen.
 */
final class PlayerUpdateTipsButtonListener implements View.OnClickListener {

	final PlayerUpdateTipsAdapter adapter;

	PlayerUpdateTipsButtonListener(
			PlayerUpdateTipsAdapter playerUpdateTipsAdapter) {
		this.adapter = playerUpdateTipsAdapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.finishTips();
	}

}
