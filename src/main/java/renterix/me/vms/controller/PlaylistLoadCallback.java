/*
 * Stores the playlists fetched for the detail page and passes the first playlist's file to
 * startPlayback, falling back to the page's own video path when none came back.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Playlist;

import renterix.me.vms.lib.callback.ResultHolder;

final class PlaylistLoadCallback extends
		ResultHolder<List<SelveVelMode$Playlist>> {

	final VideoDetailFragment detail;

	PlaylistLoadCallback(VideoDetailFragment detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		detail.playlists = result;
		String firstPlaylist = null;
		if (detail.playlists != null && detail.playlists.size() > 0) {
			firstPlaylist = detail.playlists.get(0).file;
		} else {
			firstPlaylist = detail.videoPath;
		}
		detail.startPlayback(firstPlaylist, detail.manager);
	}
}
