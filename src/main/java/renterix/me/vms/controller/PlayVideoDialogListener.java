/*
 * Handles the device chosen to play a video from the list. If the shared player client already
 * holds this video's file, the player opens on the client's current host. Otherwise the client is
 * reset when its host is unset or different, or when PrivVideoController.isConnected() returns
 * true, and the player opens on the chosen server. Without a usable device the video plays
 * locally.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import jsonrpc.api.call.model.VideoModel$PrivVideo;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.vms.dialog.OnDeviceSelectedListener;

final class PlayVideoDialogListener implements OnDeviceSelectedListener {

	final PrivVideoController controller;
	final VideoModel$PrivVideo video;

	PlayVideoDialogListener(PrivVideoController controller,
			VideoModel$PrivVideo video) {
		this.controller = controller;
		this.video = video;
	}

	@Override
	public void onDeviceSelected(Server server) {
		if (server != null && !TextUtils.isEmpty(server.getIp())) {
			BaseClient client = RenterixPlayerClient.getInstance();
			String url2 = video.file;
			String url1 = client.getFilePath();

			boolean isCurrentFile = false;
			if (TextUtils.isEmpty(url1)) {
				isCurrentFile = false;
			} else if (url1.equals(url2) || url1.startsWith(url2)) {
				isCurrentFile = true;
			}
			if (isCurrentFile) {
				controller.openPlayer(video, client.getHost(), client.getPort(),
						client.getServerName());
			} else {
				client = RenterixPlayerClient.getInstance();
				String oldHost = client.getHost();
				boolean reconnect = PrivVideoController.isConnected();
				boolean isChanged = false;
				if (oldHost == null || !oldHost.equals(server.getIp()) || reconnect) {
					isChanged = true;
				}
				if (isChanged) {
					client.setPlayState(-1);
					client.stop();
					client.disconnect();
					client.release();
				}
				controller.openPlayer(video, server.getIp(), server.getPort(),
						server.getName());
			}
		} else {
			controller.playVideo(video);
			controller.dismissLoading();
		}
	}
}
