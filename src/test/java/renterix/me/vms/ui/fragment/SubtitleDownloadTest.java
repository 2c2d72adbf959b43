/*
 * Drives ManageDownSubFragment inside a FragmentActivity against a MediaServer that serves a
 * temporary media folder. One test stores the subtitle search address in PreferenceStore and opens
 * the search WebView from the add button. It then hands a zip URL to the view's download listener
 * and waits until the archive has been unpacked into the subtitles folder and removed; reopening
 * the fragment then lists the file. The other test writes subtitle files straight into that folder
 * and checks the empty state, the in-use mark and the result handed back when a row is clicked.
 * Each test gets its own server, started before it and stopped after it.
 */
package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renterix.me.model.PathEntry;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.util.StorageDirs;

/**
 * Subtitles to download: the search page of the address set in the settings, a subtitle archive
 * downloaded from the page (served by the stand-in media server), unpacked under the video's name
 * and listed among the downloaded subtitles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitleDownloadTest {

	private MediaServer server;
	private File media;

	@Before
	public void start() throws Exception {
		media = Files.createTempDirectory("media").toFile();
		// Port 0 lets the server choose a free port; the tests read it back with getPort.
		server = new MediaServer(media, 0);
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Fragment openSubtitles(FragmentActivity host) {
		// Opens with no current subtitle, so no row is expected to carry the in-use mark.
		return openSubtitles(host, null);
	}

	/** The downloaded subtitles of holiday.mp4, the one at current marked as in use. */
	private static Fragment openSubtitles(FragmentActivity host, String current) {
		Fragment f = new ManageDownSubFragment();
		Bundle args = new Bundle();
		// In these tests the search term and the per-video folder both come from the video name
		// holiday.mp4.
		args.putInt("type", 1);
		args.putString("ext_name", "holiday.mp4");
		args.putString("ext_subpath", current);
		f.setArguments(args);
		// Replacing the content view means a second call swaps in a fresh fragment, which reads
		// the subtitles folder again.
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commit();
		// Runs the commit at once, so getView is not null when this method returns.
		host.getSupportFragmentManager().executePendingTransactions();
		return f;
	}

	@Test
	public void aSubtitleFoundOnlineIsDownloadedAndListed() throws Exception {
		// The archive is written into the server's media folder, so the later
		// /download/holiday.zip URL fetches it.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(media, "holiday.zip")));
		zip.putNextEntry(new ZipEntry("holiday.en.srt"));
		zip.write("1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes("UTF-8"));
		zip.close();
		String search = "http://127.0.0.1:" + server.getPort() + "/index.html?q=";
		PreferenceStore.putString("subtitle_search_url", search);

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		openSubtitles(host).getView().findViewById(R.id.addButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) host.findViewById(R.id.web);
		// The search term is the video name without its extension: holiday.mp4 gives search +
		// "holiday".
		assertEquals(search + "holiday", shadowOf(web).getLastLoadedUrl());

		// The listener is called directly, as the WebView would call it on a download link, with
		// mime type application/zip and a content length of 0.
		shadowOf(web).getDownloadListener().onDownloadStart(
				"http://127.0.0.1:" + server.getPort() + "/download/holiday.zip", "", "", "application/zip", 0);
		File dir = StorageDirs.createNoMediaDir("/subtitles");
		File srt = new File(dir, "holiday/holiday.en.srt");
		// Waits up to 400 x 25 ms for both conditions: the unpacked srt exists under holiday/ and
		// the downloaded zip is gone, so the test covers both the unpack and the cleanup.
		for (int i = 0; i < 400 && (!srt.isFile() || new File(dir, "holiday.zip").exists()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(srt.isFile());
		assertTrue(!new File(dir, "holiday.zip").exists());

		// A new fragment is opened because the list is read when the fragment's view is built.
		ListView list = (ListView) openSubtitles(host).getView().findViewById(R.id.subtitle_listview_id);
		assertEquals("holiday.en.srt", ((PathEntry) list.getAdapter().getItem(0)).getName());
	}

	/**
	 * Finds a row by file name, since the test does not fix the order of the two subtitle folders;
	 * returns -1 when no row matches.
	 */
	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((PathEntry) list.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theSubtitleInUseIsMarkedAndTheChosenOneIsHandedBack() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// none downloaded yet: one row saying so, and the list takes no clicks
		ListView list = (ListView) openSubtitles(host).getView().findViewById(R.id.subtitle_listview_id);
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(list.isEnabled());

		// Both files go into one folder per video below the subtitles directory, the same layout
		// the download test's unpack produced.
		File dir = StorageDirs.createNoMediaDir("/subtitles");
		File inUse = new File(dir, "holiday/holiday.en.srt");
		inUse.getParentFile().mkdirs();
		Files.write(inUse.toPath(), "1".getBytes("UTF-8"));
		File other = new File(dir, "trip/trip.srt");
		other.getParentFile().mkdirs();
		Files.write(other.toPath(), "1".getBytes("UTF-8"));
		// The in-use file's path is passed as ext_subpath, so the row for that file is the one
		// marked.
		list = (ListView) openSubtitles(host, inUse.getAbsolutePath()).getView().findViewById(R.id.subtitle_listview_id);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.isEnabled());
		int marked = row(list, "holiday.en.srt");
		int chosen = row(list, "trip.srt");
		// The rows are built fresh through getView; only the row for the ext_subpath file shows
		// its select flag.
		assertEquals(View.VISIBLE, list.getAdapter().getView(marked, null, list).findViewById(R.id.img_select_flag).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(chosen, null, list).findViewById(R.id.img_select_flag).getVisibility());

		// Clicking a row other than the one in use ends the screen: the host gets result code 6
		// with the type argument 1 passed back, and is finishing.
		list.performItemClick(null, chosen, chosen);
		assertEquals(6, shadowOf(host).getResultCode());
		assertEquals(1, shadowOf(host).getResultIntent().getIntExtra("type", -1));
		assertTrue(host.isFinishing());
	}
}
