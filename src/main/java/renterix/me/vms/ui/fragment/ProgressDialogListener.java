/*
 * Cancel callback of the subtitle download dialog: cancels the running download task with
 * interruption allowed, then dismisses the dialog if the activity is still alive.
 */
package renterix.me.vms.ui.fragment;

import renterix.me.vms.dialog.ProgressCancelListener;

final class ProgressDialogListener implements ProgressCancelListener {

	ProgressDialogListener(NetWorkSubtitleFragment netWorkSubtitleFragment) {
		this.subtitleFragment = netWorkSubtitleFragment;
	}

	final NetWorkSubtitleFragment subtitleFragment;

	@Override
	public final void onCancel() {
		if (subtitleFragment.downloadTask != null) {
			subtitleFragment.downloadTask.cancel(true);
		}
		if (subtitleFragment.progressDialog != null
				&& subtitleFragment.getActivity() != null
				&& !subtitleFragment.getActivity().isFinishing()) {
			subtitleFragment.progressDialog.dismiss();
		}
	}
}
