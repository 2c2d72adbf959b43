/*
 * Runnable that writes the current download percentage into the subtitle fragment's progress
 * dialog, and skips the update once the activity is gone.
 */
package renterix.me.vms.ui.fragment;

final class ProgressUpdater implements Runnable {

	ProgressUpdater(NetWorkSubtitleFragment netWorkSubtitleFragment) {
		this.subtitleFragment = netWorkSubtitleFragment;
	}

	final NetWorkSubtitleFragment subtitleFragment;

	@Override
	public final void run() {

		if (subtitleFragment.progressDialog != null
				&& subtitleFragment.getActivity() != null
				&& !subtitleFragment.getActivity().isFinishing()) {
			// Multiplying before dividing keeps precision in long arithmetic: 300 of 1200 bytes
			// gives 30000 / 1200 = 25.
			int percent = (int) (100 * subtitleFragment.downloadedBytes / subtitleFragment.totalBytes);
			subtitleFragment.progressDialog.setProgress(percent);
		}

	}
}
