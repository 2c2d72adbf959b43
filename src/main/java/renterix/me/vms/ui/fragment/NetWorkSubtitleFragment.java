/*
 * Subtitle search page: a WebView opens a configurable search site with the video's name appended.
 * Downloads started from the page are fetched by a background task while a modal progress dialog
 * tracks them. Helper classes in this package use the fragment's package-private fields: the web
 * client toggles the progress bar and the nav buttons, the download listener opens the dialog and
 * starts the task, the updater writes a percentage into the dialog, and the cancel listener stops
 * the task. Static helpers clear old files from the download directory, extract a download and
 * pick out a subtitle file.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import renterix.me.phone.R;
import renterix.me.vms.dialog.ProgressDialog;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.util.FileUtils;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.StreamUtils;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.StorageDirs;

@SuppressLint("SetJavaScriptEnabled")
public class NetWorkSubtitleFragment extends ToolbarFragment implements
		View.OnClickListener {

	private final String pageName = "NetWorkSubtitleFragment";

	private WebView webView;
	ProgressBar progressBar;
	private ImageButton goForwardButton;
	private ImageButton goBackButton;
	private ImageButton closeButton;

	File subtitleDir;
	File downloadFile;

	/**
	 * Byte counters read by ProgressUpdater, which shows 100 * downloadedBytes / totalBytes; for
	 * example, 512 of 2048 gives 25.
	 */
	long totalBytes = 0;
	long downloadedBytes = 0;
	

	ProgressDialog progressDialog;

	String videoName;

	/**
	 * Deletes the .rar, .txt and .zip entries of the given directory.
	 */
	static void cleanDownloadDir(String path) {
		if (path != null) {
			// listFiles returns null when the path is not a readable directory, and then nothing
			// is deleted.
			File[] files = new File(path).listFiles();
			if (files == null) {
				return;
			}
			for (File f : files) {
				String absolutePath = f.getAbsolutePath();
				// The first pass removes .rar and .txt files; .zip files are left for the second
				// pass, which also takes .rar again by name.
				if (f.isFile()
						&& !absolutePath.toLowerCase(Locale.getDefault())
								.endsWith(".zip")) {
					if (absolutePath.toLowerCase(Locale.getDefault())
							.endsWith(".rar")) {
						f.delete();
					} else if (absolutePath.toLowerCase(Locale.getDefault())
							.endsWith(".txt")) {
						f.delete();
					}
				}
			}
			// The second pass matches on the name only, so a directory named like an archive is
			// passed to delete too.
			for (File f : files) {
				String name = f.getName();
				if (name.toLowerCase(Locale.getDefault()).endsWith(".zip")
						|| name.toLowerCase(Locale.getDefault()).endsWith(
								".rar")) {
					f.delete();
				}
			}
		}
	}

	/**
	 * Puts the subtitles of a finished download into dir: the entries of a .zip archive, or the
	 * downloaded file itself. Archive entries that would land outside dir are skipped.
	 */
	static void unzipSubtitles(File download, String dir) throws IOException {
		File target = new File(dir);
		target.mkdirs();
		InputStream in = new FileInputStream(download);
		try {
			// Anything whose name does not end in .zip, in any case, is copied as is under its own
			// name; .rar downloads are not unpacked.
			if (!download.getName().toLowerCase(Locale.getDefault()).endsWith(".zip")) {
				writeFile(in, new File(target, download.getName()));
				return;
			}
			// The trailing separator makes the prefix check match whole path segments: with dir
			// /s, an entry resolving to /s2/x fails and /s/a.srt passes.
			String base = target.getCanonicalPath() + File.separator;
			ZipInputStream zip = new ZipInputStream(in);
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File out = new File(target, entry.getName());
				// Directory entries are skipped; their folders come from mkdirs on each file's
				// parent. A name such as ../x resolves outside base and is dropped.
				if (!entry.isDirectory() && out.getCanonicalPath().startsWith(base)) {
					out.getParentFile().mkdirs();
					// Reading from the zip stream stops at the end of the current entry, so the
					// loop can move on with getNextEntry.
					writeFile(zip, out);
				}
			}
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	/**
	 * Closes the output even when copying throws; the input stays open for the caller.
	 */
	private static void writeFile(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			FileUtils.copyStream(in, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Static and takes the fragment explicitly, because the download listener calls it. Back and
	 * outside touches cannot cancel the dialog; cancelling goes through ProgressDialogListener.
	 * The dialog is stored in any case but shown only while the activity is alive and not
	 * finishing.
	 */
	static void showDownloadDialog(NetWorkSubtitleFragment fragment) {
		fragment.progressDialog = new ProgressDialog(fragment.getActivity(),
				new ProgressDialogListener(fragment));
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.setCanceledOnTouchOutside(false);

		if (fragment.getActivity() != null
				&& !fragment.getActivity().isFinishing()) {
			fragment.progressDialog.show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		int screenHeight = ScreenUtils.getScreenHeight(getActivity());

		// Reads the theme's action bar height. The WebView gets the screen height minus two of
		// these, e.g. 1920 - 2 * 168 = 1584 px.
		TypedArray style = getActivity().obtainStyledAttributes(
				new int[] { android.R.attr.actionBarSize });
		int abHeight = (int) style.getDimension(0, 0);
		style.recycle();

		if (webView != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, screenHeight
							- abHeight - abHeight);
			webView.setLayoutParams(layoutParams);
		}
		type = arguments.getInt("type");
		Logger.debug("NetWorkSubtitleFragment", "type=====" + type);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);

		videoName = arguments.getString("ext_name");
		// The extension is cut only from names the utility treats as playable video, e.g.
		// movie.mkv becomes movie; other names are searched as given.
		if (videoName != null && FileUtils2.isPlayableVideo(videoName)) {
			int index = videoName.lastIndexOf(".");
			if (index != -1) {
				videoName = videoName.substring(0, index);
			}

		}
		// The search site's address is a setting ("subtitle_search_url"), so it can be pointed elsewhere.
		webView.loadUrl(PreferenceStore.getString("subtitle_search_url", "http://shooter.cn/search2/")
				+ (videoName == null ? "" : videoName));

		webView.setWebViewClient(new SubtitleWebViewClient(this));

		webView.setDownloadListener(new SubtitleDownloadListener(this));

		try {
			// On failure subtitleDir stays null and the error is only printed.
			subtitleDir = StorageDirs.createNoMediaDir("/subtitles");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_netwok_subtitle, null);
		closeButton = (ImageButton) view.findViewById(R.id.btn_back);
		progressBar = (ProgressBar) view.findViewById(R.id.pbar);
		webView = (WebView) view.findViewById(R.id.web);
		goBackButton = (ImageButton) view.findViewById(R.id.goback);
		goForwardButton = (ImageButton) view.findViewById(R.id.goforward);

		closeButton.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			if (webView != null) {
				webView.stopLoading();
			}
			// Back pops the fragment back stack rather than finishing the activity.
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (v.getId() == R.id.goback) {
			if (webView != null) {
				webView.goBack();
			}
			// The buttons are refreshed right after navigating and again when the page finishes,
			// through the web client.
			updateNavButtons();
		} else if (v.getId() == R.id.goforward) {
			if (webView != null) {
				webView.goForward();
			}
			updateNavButtons();
		}

	}

	final void updateNavButtons() {
		if (webView != null) {
			if (webView.canGoForward()) {
				goForwardButton.setEnabled(true);
				goForwardButton.setImageResource(R.drawable.ic_webview_forward);
			} else {
				goForwardButton.setEnabled(false);
				goForwardButton
						.setImageResource(R.drawable.ic_webview_forward_disabled);
			}

			if (webView.canGoBack()) {
				goBackButton.setEnabled(true);
				goBackButton.setImageResource(R.drawable.ic_webview_back);
			} else {
				goBackButton.setEnabled(false);
				goBackButton
						.setImageResource(R.drawable.ic_webview_back_disabled);
			}
		}
	}

	/**
	 * Walks the entries in the order given by ModifiedTimeComparator and returns the first plain
	 * file not named .zip or .rar. Directories are searched recursively as they are met. Returns
	 * null when nothing qualifies or the path is null.
	 */
	final String findSubtitleFile(String path) {
		if (path != null) {
			File file = new File(path);
			File[] files = file.listFiles();
			if (files != null) {
				Arrays.sort(files, new ModifiedTimeComparator(this));
				for (File f : files) {
					String name = f.getName();
					if (name.endsWith(".zip") || name.endsWith(".rar")) {
						continue;
					}
					if (f.isFile()) {
						return f.getAbsolutePath();
					} else if (f.isDirectory()) {
						String found = findSubtitleFile(f.getAbsolutePath());
						if (found != null) {
							return found;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Set from the "type" argument and, in this class, only logged.
	 */
	private int type = 0;

	/**
	 * Created on the thread that builds the fragment, so runnables posted to it, such as
	 * progressRunnable, run on that thread.
	 */
	Handler handler = new Handler();

	Runnable progressRunnable = new ProgressUpdater(this);

	/**
	 * The current download; set by SubtitleDownloadListener and cancelled by
	 * ProgressDialogListener.
	 */
	SubtitleDownloadTask downloadTask;
}
