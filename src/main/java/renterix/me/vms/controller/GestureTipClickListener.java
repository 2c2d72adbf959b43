/*
 * Dismisses the gesture tip when it is tapped and stores 1 under gesture_tip, so bindViews12 keeps
 * the tip hidden from then on.
 */
package renterix.me.vms.controller;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import renterix.me.vms.common.PreferenceStore;

final class GestureTipClickListener implements OnClickListener {
	final PlayToPresenter presenter;
	final ImageView tipView;

	GestureTipClickListener(PlayToPresenter presenter, ImageView tipView) {
		this.presenter = presenter;
		this.tipView = tipView;
	}

	@Override
	public final void onClick(View paramView) {
		tipView.setVisibility(View.GONE);
		PreferenceStore.putInt("gesture_tip", 1);
	}
}
