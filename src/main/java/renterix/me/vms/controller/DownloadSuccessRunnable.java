/*
 * Runs on the fragment's handler after a successful image download. It confirms to the user,
 * closes the progress dialog and re-enables the download button.
 */
package renterix.me.vms.controller;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import java.io.File;

import renterix.me.vms.R;

final class DownloadSuccessRunnable implements Runnable {
	final DownloadImageTask task;
	final File file;

	DownloadSuccessRunnable(DownloadImageTask task, File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public final void run() {
		Toast.makeText(task.owner.activity, task.owner.activity.getString(R.string.resource_downloaded), Toast.LENGTH_SHORT).show();
		task.progressDialog.dismiss();
		task.owner.setDownloadEnabled(true);
		// Asks the media scanner to index the new file so it appears in other media apps.
		MediaScannerConnection.scanFile(task.owner.activity, new String[]{file.getAbsolutePath()}, null, null);
	}
}
