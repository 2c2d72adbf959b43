/*
 * Applies an audio-channel notification to RemoteListController's list on the UI thread. When the
 * notification says the track list changed, it asks the client for the full list again; otherwise
 * it moves the selection to the current track's index. A null notification, or one with no current
 * track, changes nothing.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.AudioChannels;
import org.selvevel.lib.rpc.AudioTrack;

/**
 * 列表项更新任务
 * 
 */
final class ListItemUpdateTask implements Runnable {
	final RemoteListController owner;
	final AudioChannels info;

	ListItemUpdateTask(RemoteListController remotecontroller, AudioChannels audiochannels) {
		owner = remotecontroller;
		info = audiochannels;
	}
	
	@Override
	public final void run() {
		if (info != null) {
			if (info.updateAudios) {
				owner.client.requestAudioChannels();
			} else {
				AudioTrack audiotrack = info.currentAudio;
				if (audiotrack != null) {
					owner.adapter.setSelectedIndex(audiotrack == null ? 0 : audiotrack.index);
				}
			}
		}
	}
}
