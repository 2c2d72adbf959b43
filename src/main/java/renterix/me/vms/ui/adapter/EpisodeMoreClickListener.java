/*
 * Sends a click on the row's more button to the adapter listener's onMore, passing the position
 * fixed at bind time.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class EpisodeMoreClickListener implements View.OnClickListener {
	final EpisodeAdapter adapter;

	final int position;

	EpisodeMoreClickListener(EpisodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.clickListener.onMore(position);
	}
}
