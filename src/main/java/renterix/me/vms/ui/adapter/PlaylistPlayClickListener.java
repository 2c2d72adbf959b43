/*
 * Passes a click on a playlist row's play button to the adapter's listener as onPlay, with the
 * position captured at bind time.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class PlaylistPlayClickListener implements View.OnClickListener {
	final PlaylistAdapter adapter;
	final int position;
	
	PlaylistPlayClickListener(PlaylistAdapter adapter, int position)
	{
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onPlay(position);
	}
}
