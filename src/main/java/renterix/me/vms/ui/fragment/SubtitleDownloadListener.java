/*
 * WebView download hook for the subtitle page. Each download the page starts opens the progress
 * dialog and launches a new download task for that URL.
 */
package renterix.me.vms.ui.fragment;

import android.webkit.DownloadListener;

import java.util.concurrent.Executors;

import renterix.me.vms.lib.util.Logger;

final class SubtitleDownloadListener implements DownloadListener {

	SubtitleDownloadListener(NetWorkSubtitleFragment netWorkSubtitleFragment) {
		this.subtitleFragment = netWorkSubtitleFragment;
	}

	final NetWorkSubtitleFragment subtitleFragment;

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Logger.debug(
				"NetWorkSubtitleFragment",
				" ===============onDownloadStart ===========\r\n" + url
						+ "\r\n");
		NetWorkSubtitleFragment.showDownloadDialog(subtitleFragment);
		subtitleFragment.downloadTask = new SubtitleDownloadTask(
				subtitleFragment, (byte) 0);
		// Each download gets its own single-thread executor, so one task does not wait behind
		// another.
		subtitleFragment.downloadTask.executeOnExecutor(
				Executors.newSingleThreadExecutor(), url);
	}
}
