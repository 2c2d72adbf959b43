/*
 * Runs after the playlists of a folder are fetched. It shows the resolution dialog for the video
 * and uploads a log, both keyed by the first playlist's file, or by the original folder id when
 * the list is null or empty.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Playlist;
import jsonrpc.api.call.model.VideoModel$PrivVideo;

import renterix.me.vms.lib.callback.ResultHolder;

final class PlaylistFolderCallback extends ResultHolder<List<SelveVelMode$Playlist>> {

	final PrivVideoController controller;
	final String folderId;
	final VideoModel$PrivVideo video;

	PlaylistFolderCallback(PrivVideoController controller, String folderId,
			VideoModel$PrivVideo video) {
		this.controller = controller;
		this.folderId = folderId;
		this.video = video;
	}

	@Override
	public void run() {
		String folderId = this.folderId;
		if (result != null && result.size() != 0) {
			SelveVelMode$Playlist playlist = result.get(0);
			folderId = playlist.file;
		}
		controller.showResolutionDialog(video.title, folderId, video.poster, video.file);
		controller.uploadLog(folderId);
	}
}
