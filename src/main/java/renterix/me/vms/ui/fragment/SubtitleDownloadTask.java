/*
 * Downloads a subtitle archive for NetWorkSubtitleFragment in the background and unpacks it. The
 * URL's last segment names a file in subtitleDir, which is filled while downloadedBytes grows and
 * progressRunnable is posted. The archive is then unzipped into a per-video folder, searched, and
 * deleted. The found path is the result; failure or cancellation gives null.
 */
package renterix.me.vms.ui.fragment;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StreamUtils;

final class SubtitleDownloadTask extends AsyncTask {
	final NetWorkSubtitleFragment fragment;

	private SubtitleDownloadTask(NetWorkSubtitleFragment networksubtitlefragment) {
		super();
		fragment = networksubtitlefragment;
	}

	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	SubtitleDownloadTask(NetWorkSubtitleFragment networksubtitlefragment, byte ignored) {
		this(networksubtitlefragment);
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		// The task is raw, so execute(url) hands over an Object[]: copied into a String[].
		return downloadSubtitle(java.util.Arrays.copyOf(args, args.length, String[].class));
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		Logger.debug("NetWorkSubtitleFragment", "onCancelled=");
		if (fragment.downloadFile != null && fragment.downloadFile.exists()) {
			fragment.downloadFile.delete();
		}
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String s = (String) obj;
		super.onPostExecute(s);
		Logger.debug("NetWorkSubtitleFragment", (new StringBuilder()).append("result=").append(s).toString());
		// Any queued progress update is dropped first; the dialog is dismissed only while the
		// activity is alive and not finishing.
		fragment.handler.removeCallbacks(fragment.progressRunnable);
		if (fragment.progressDialog != null && fragment.getActivity() != null	&& !fragment.getActivity().isFinishing()) {
			fragment.progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private String downloadSubtitle(String args[]) {
		InputStream inputstream = null;
		FileOutputStream fileoutputstream = null;
		try {
			String url = args[0];
			// Example: a URL ending in /a/sub%20en.zip?x=1 gives "sub%20en.zip?x=1", the query is
			// cut to "sub%20en.zip", and decoding gives "sub en.zip".
			String lastSegment = url.substring(url.lastIndexOf("/") + 1);
			int i = lastSegment.indexOf("?");
			if (i != -1) {
				lastSegment = lastSegment.split("\\?")[0];
			}
			String fileName = Uri.decode(lastSegment);
			Logger.debug("NetWorkSubtitleFragment", (new StringBuilder()).append("fileName=").append(fileName).toString());
			File target = new File(fragment.subtitleDir, fileName);
			// A decoded name such as "../x.zip" would point outside subtitleDir, so the task
			// returns null before any file is written.
			if (!isInsideDir(fragment.subtitleDir, target)) {
				return null;
			}
			fragment.downloadFile = target;
			if (fragment.downloadFile.exists()) {
				fragment.downloadFile.delete();
			}
			fileoutputstream = new FileOutputStream(fragment.downloadFile);
			HttpResponse response = (new DefaultHttpClient()).execute(new HttpGet(url));
			byte[] buffer = new byte[4096];
			// Any status other than 200 skips reading and returns null.
			if (200 == response.getStatusLine().getStatusCode()) {
				HttpEntity entity = response.getEntity();
				fragment.totalBytes = entity.getContentLength();
				inputstream = entity.getContent();
				int k = 0;
				do {
					// Cancellation is checked before each read, so a cancel stops the copy within
					// one 4096-byte chunk.
					if (isCancelled()) {
						break;
					}
					k = inputstream.read(buffer);
					if (k == -1) {
						break;
					}
					fileoutputstream.write(buffer, 0, k);
					fragment.downloadedBytes = fragment.downloadedBytes + k;
					fragment.handler.post(fragment.progressRunnable);
				} while (true);
				// A cancelled download returns null and skips unzipping; onCancelled then deletes
				// the partial file.
				if (isCancelled()) {
					return null;
				}
				if (fragment.subtitleDir != null) {
					if (fragment.videoName == null) {
						// Without a video name, a random UUID names the extraction folder and is
						// stored back on the fragment.
						fragment.videoName = UUID.randomUUID().toString();
					}
					String subtitlePath = (new StringBuilder()).append(fragment.subtitleDir.getAbsolutePath()).append("/").append(fragment.videoName).append("/").toString();
					NetWorkSubtitleFragment.unzipSubtitles(fragment.downloadFile, subtitlePath);
					String result = fragment.findSubtitleFile(subtitlePath);
					if (fragment.downloadFile.getAbsolutePath() != null) {
						File downloaded = new File(fragment.downloadFile.getAbsolutePath());
						if (downloaded.exists()) {
							downloaded.delete();
						}
					}
					return result;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {			
			// Both streams are closed on every path, including the early return and exceptions.
			StreamUtils.closeQuietly(inputstream);
			StreamUtils.closeQuietly(fileoutputstream);
		}
		return null;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		File base = dir != null ? dir : new File("").getAbsoluteFile();
		String basePath = base.getCanonicalPath();
		// The trailing separator stops a sibling such as "/sub2/x" from matching the base "/sub";
		// canonical paths have ".." and links resolved first.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

}
