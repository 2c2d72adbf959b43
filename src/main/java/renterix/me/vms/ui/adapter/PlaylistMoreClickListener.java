/*
 * Passes a click on a playlist row's more button to the adapter's listener as onMore, with the
 * position captured at bind time.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class PlaylistMoreClickListener implements View.OnClickListener {
	final PlaylistAdapter adapter;
	final int position;
	
	PlaylistMoreClickListener(PlaylistAdapter adapter, int position)
	{
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onMore(position);
	}
}
