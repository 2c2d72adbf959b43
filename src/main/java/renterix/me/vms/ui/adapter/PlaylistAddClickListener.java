/*
 * Passes a click on a playlist row's add button to the adapter's listener as onAdd, with the
 * position captured at bind time.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class PlaylistAddClickListener implements View.OnClickListener {
	final PlaylistAdapter adapter;
	final int position;
	
	PlaylistAddClickListener(PlaylistAdapter adapter, int position)
	{
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onAdd(position);
	}
}
