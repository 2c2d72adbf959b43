/*
 * Runs on the fragment's handler after a failed image download, telling the user and restoring the
 * download button.
 */
package renterix.me.vms.controller;

import android.widget.Toast;

import renterix.me.vms.R;

final class DownloadFailureRunnable implements Runnable {
	final DownloadImageTask task;

	DownloadFailureRunnable(DownloadImageTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.owner.activity, task.owner.activity.getString(R.string.resource_download_failed), Toast.LENGTH_SHORT).show();
		// Also closes the progress dialog opened when the download started.
		task.progressDialog.dismiss();
		task.owner.setDownloadEnabled(true);
	}
}
