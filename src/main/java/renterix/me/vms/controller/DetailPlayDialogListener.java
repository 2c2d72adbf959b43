/*
 * Handles the device picked in the detail page's play-to dialog. A device with an address starts
 * remote playback of the detail's video, first tearing down the shared player client if it had no
 * host or a different one. No device or no address falls back to local playback and a connection
 * check.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.vms.dialog.OnDeviceSelectedListener;

final class DetailPlayDialogListener implements OnDeviceSelectedListener {

	final VideoDetailFragment detail;

	DetailPlayDialogListener(VideoDetailFragment detail) {
		this.detail = detail;
	}

	@Override
	public void onDeviceSelected(Server server) {
		if (server != null && !TextUtils.isEmpty(server.getIp())) {
			BaseClient client = RenterixPlayerClient.getInstance();
			String oldHost = client.getHost();
			boolean isChanged = false;
			if (oldHost == null) {
				isChanged = true;
			} else if (!oldHost.equals(server.getIp())) {
				isChanged = true;
			}
			if (isChanged) {
				client.stop();
				client.disconnect();
				client.release();
			}
			// playOnServer sends this file, because playedFile overrides video.file there.
			detail.playedFile = detail.video.file;
			client.prepare();
			detail.playOnServer(server.getIp(), server.getPort(),
					server.getName());
			
			MobclickAgent.onEvent(detail.activity, "play_to_count", "main_movie");
		} else {
			detail.playLocal();
			detail.checkConnection();
		}
	}

}
