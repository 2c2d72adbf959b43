/*
 * Callback that, when the playlist result arrives, gives it to the panel's adapter and switches
 * the panel between its empty state (disabled edit button, hidden edit bar, bottom bar with the
 * library image) and its filled state.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import renterix.me.model.Genre2;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.BitmapUtils;

final class PlayListRefresher extends ResultHolder<List<Genre2>> {
	PlayListRefresher(PlaylistPanel host) {
		this.host = host;
	}

	final PlaylistPanel host;

	@Override
	public void run() {
		super.run();
		host.adapter.setItems((List) result, true);
		host.listView.setAdapter(host.adapter);
		// A null result is handled like an empty one.
		if (result == null || result.size() == 0) {
			host.editButton.setImageResource(R.drawable.edit_disable);
			host.editButton.setClickable(false);
			host.editBar.setVisibility(View.GONE);
			host.bottomBar.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtils.decodeResource(host.activity, R.drawable.audio_library);
			host.image.setImageBitmap(bitmap);
		} else {
			host.bottomBar.setVisibility(View.GONE);
			host.editButton.setImageResource(R.drawable.edit_button);
			host.editButton.setClickable(true);
		}
	}
}
