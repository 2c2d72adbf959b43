/*
 * Forwards a click on an episode row's download button to the adapter listener's onDownload, using
 * the row's bound position.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class EpisodeDownloadClickListener implements View.OnClickListener {
	final EpisodeAdapter adapter;

	final int position;

	EpisodeDownloadClickListener(EpisodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.clickListener.onDownload(position);
	}
}
