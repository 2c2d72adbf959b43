/*
 * Sends a click on the row's play-to button to the adapter listener's onAdd, passing the position
 * fixed at bind time.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class EpisodeToClickListener implements View.OnClickListener {
	final EpisodeAdapter adapter;

	final int position;

	EpisodeToClickListener(EpisodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.clickListener.onAdd(position);
	}
}
