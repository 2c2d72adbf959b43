package renterix.me.vms.ui.activity;

import android.view.View;

/**
 * Leaves the tips screen: enterApp picks the server to start with.
 */
final class PlayerUpdateTipsButtonListener implements View.OnClickListener {

	final PlayerUpdateTipsAdapter adapter;

	PlayerUpdateTipsButtonListener(
			PlayerUpdateTipsAdapter playerUpdateTipsAdapter) {
		this.adapter = playerUpdateTipsAdapter;
	}

	@Override
	public final void onClick(View v) {
		PlayerUpdateTipsActivity.enterApp(adapter.activity);
	}

}
