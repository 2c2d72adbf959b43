/*
 * Receives the dialog's chosen quality, estimated total bytes and episodes, plus show and dismiss
 * events.
 */
package renterix.me.vms.dialog;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

public interface DownloadDialogCallback {
	void onDownload(String quality, long total, List<VideoModel$EpisodeDetail> details);

	void onShown();

	void onDismissed();
}
