/*
 * Downloads one image into the public Pictures directory. PhotoViewerFragment posts it to a
 * background task runner, and the task reports back by posting DownloadSuccessRunnable or
 * DownloadFailureRunnable to the fragment's handler. Those runnables dismiss the dialog and
 * re-enable the download button on the handler's thread.
 */
package renterix.me.vms.controller;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import jsonrpc.api.media.MediaClient;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.lib.util.FileUtils;
import renterix.me.vms.lib.util.StreamUtils;

final class DownloadImageTask implements Runnable {
	final PhotoViewerFragment owner;
	final String encodedUrl;
	final String fileName;
	/**
	 * Progress dialog shown by the fragment; whichever result runnable runs dismisses it.
	 */
	final MessageDialog progressDialog;

	DownloadImageTask(PhotoViewerFragment owner, String encodedUrl, String fileName, MessageDialog progressDialog) {
		this.owner = owner;
		this.encodedUrl = encodedUrl;
		this.fileName = fileName;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		InputStream input = null;
		FileOutputStream output = null;
		// Opened before the try, so only errors from file creation and copying reach the catch
		// below.
		input = MediaClient.getInstance().openStream(encodedUrl, "/image/");
		File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!downloadsDirectory.exists()) {
			// Creates the Pictures directory tree when it does not exist yet.
			downloadsDirectory.mkdirs();
		}
		File outputFile = new File(downloadsDirectory.getAbsolutePath(), fileName);
		try {
			if (!outputFile.exists()) {
				outputFile.createNewFile();
			}
			// FileOutputStream truncates an existing file, so a same-named image is overwritten.
			output = new FileOutputStream(outputFile);
			FileUtils.copyStream(input, output);
			owner.handler.post(new DownloadSuccessRunnable(this, outputFile));
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.post(new DownloadFailureRunnable(this));
		} finally {
			// Both streams are closed on success and failure alike.
			StreamUtils.closeQuietly(input);
			StreamUtils.closeQuietly(output);
		}
	}
}
