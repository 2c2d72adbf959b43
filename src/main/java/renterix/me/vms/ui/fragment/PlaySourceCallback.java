/*
 * Handles the device chosen in OtherVideoFragment's play-to dialog for one playlist entry, playing
 * locally or on the chosen device.
 */
package renterix.me.vms.ui.fragment;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import jsonrpc.api.call.model.SelveVelMode$Playlist;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.vms.dialog.OnDeviceSelectedListener;

final class PlaySourceCallback implements OnDeviceSelectedListener {
	final OtherVideoFragment fragment;
	final SelveVelMode$Playlist playlist;
	final int position;

	PlaySourceCallback(OtherVideoFragment videofragment, SelveVelMode$Playlist playlist1, int i) {
		super();
		fragment = videofragment;
		playlist = playlist1;
		position = i;
	}

	@Override
	public final void onDeviceSelected(Server server) {
		// A null server or an empty IP means local playback, after which any running remote
		// playback is wound down.
		if (server == null || TextUtils.isEmpty(server.getIp())) {
			fragment.playLocalFile(position);
			fragment.resumePlayback();
		} else {

			BaseClient playerClient = RenterixPlayerClient.getInstance();

			String ip = playerClient.getHost();
			// The client is torn down only when it is bound to another host or none; choosing the
			// same host keeps the connection and just calls prepare.
			if (ip == null || !ip.equals(server.getIp())) {
				playerClient.disconnect();
				playerClient.reset();

				playerClient.release();
			}
			playerClient.prepare();
			
			
			fragment.startRemotePlayer(server.getIp(), server.getPort().intValue(), server.getName(), playlist.f);
			MobclickAgent.onEvent(fragment.getActivity(), "play_to_count", "main_movie");
		}
	}
}
