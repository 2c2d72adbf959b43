/*
 * Rebuilds RemoteListController's audio-track list from a full channel listing on the UI thread.
 * The items are always cleared first, so a null listing or an empty track list leaves the list
 * empty. Otherwise the tracks are set and the current track's index is selected, or 0 when no
 * current track is reported.
 */
package renterix.me.vms.controller;

import java.util.List;

import org.selvevel.lib.rpc.AudioTrack;
import org.selvevel.lib.rpc.GetAudioChannels;

/**
 * 刷新任务
 * 
 */
final class ListRefreshTask implements Runnable {
	final RemoteListController owner;
	final GetAudioChannels info;

	ListRefreshTask(RemoteListController remotecontroller1, GetAudioChannels getaudiochannels) {
		owner = remotecontroller1;
		info = getaudiochannels;
	}

	@Override
	public final void run() {
		owner.adapter.clearItems();
		if (info != null) {
			List<AudioTrack> list = info.getAudioChannels();
			if (list != null && list.size() > 0) {
				owner.adapter.setItems(list, true);
				AudioTrack audiotrack = info.currentAudio;
				owner.adapter.setSelectedIndex(audiotrack == null ? 0 : audiotrack.index);
			}
		}
	}
}
