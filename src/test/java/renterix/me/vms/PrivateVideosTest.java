/*
 * Drives the video screens under Robolectric against a media server that serves a temporary
 * folder. The folder holds videos/trip with Beach.mp4 (older, 90000 random bytes) and Hill.mp4
 * (newer, one byte), and a cove subfolder holding Sea.mp4. Each test reaches the videos/trip
 * folder page, either from the video tab's folder list or from an intent that names
 * VideoDetailsFragment. It then waits for the server's answers to fill the list, taps a row or one
 * of its buttons, and checks the activity or service that the app starts. start must run before
 * every test and stop after it, because stop clears static app state and stops the server that rpc
 * and every page talk to.
 */
package renterix.me.vms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jsonrpc.api.call.model.VideoModel$PrivVideo;
import jsonrpc.api.call.model.VideoModel$PrivVideoPaths;

import mediaserver.MediaServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.download.service.VmsDownloadService;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.fragment.VideoDetailsFragment;
import renterix.me.vms.ui.fragment.VideoFragment;
import renterix.me.vms.util.AppStateUtils;

/**
 * The video tab's right menu and a private video row's actions (play on the TV box, download),
 * against the stand-in media server on a folder of two videos, Hill added after Beach.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateVideosTest {

	/**
	 * Root folder handed to the server; the relative paths under it, such as videos/trip, are the
	 * paths the app and rpc send.
	 */
	private File media;
	private MediaServer server;
	/**
	 * Kept in a field so that aVideoRowDownloadsItsFile can compare the downloaded file with
	 * exactly the bytes written here.
	 */
	private final byte[] beach = new byte[90000];

	@Before
	public void start() throws IOException {
		SettingsTest.wifi();
		media = Files.createTempDirectory("media").toFile();
		// One mkdirs call creates videos, trip and cove, so every Files.write below has its parent
		// folder.
		new File(media, "videos/trip/cove").mkdirs();
		// A fixed seed gives the same 90000 bytes on every run.
		new Random(4).nextBytes(beach);
		Files.write(new File(media, "videos/trip/Beach.mp4").toPath(), beach);
		Files.write(new File(media, "videos/trip/Hill.mp4").toPath(), new byte[] {1});
		// Hill's modification time is 100000000000 ms larger than Beach's. The unsorted listing is
		// newest first, so it reads "Hill Beach", and sort option 2 in the first test reverses it
		// to "Beach Hill".
		new File(media, "videos/trip/Beach.mp4").setLastModified(1000000000000L);
		new File(media, "videos/trip/Hill.mp4").setLastModified(1100000000000L);
		// Sea sits one level down, in cove, so videos/trip lists exactly two videos and one
		// subfolder; folderList relies on that count of two.
		Files.write(new File(media, "videos/trip/cove/Sea.mp4").toPath(), new byte[] {2});
		// The server is started only after every file and modification time is in place.
		server = SettingsTest.serve(media);
	}

	@After
	public void stop() {
		// aFolderShowsTheErrorViewWhenTheServerIsGone has already stopped the server, so
		// server.stop runs a second time in that test.
		ManagerRegistry.releaseAll();
		AppStateUtils.reset();
		server.stop();
	}

	/** The titles of the items of the type that the list shows, in order. */
	private static String titles(ListView list, Class<?> type) {
		StringBuilder b = new StringBuilder();
		// The adapter is checked on every pass because the list has none until the first answer
		// arrives; titles then returns an empty string, and the waits simply poll again. Items of
		// any other class, such as header rows, are skipped.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (type.isInstance(item)) {
				// Any matching item that is not a PrivVideo is cast to PrivVideoPaths, so type
				// must be one of these two classes. For example, PrivVideoPaths on the folder tab
				// yields "trip cove".
				b.append(item instanceof VideoModel$PrivVideo ? ((VideoModel$PrivVideo) item).title
						: ((VideoModel$PrivVideoPaths) item).name).append(' ');
			}
		}
		// trim drops the space appended after the last title.
		return b.toString().trim();
	}

	/** The video list of the folder page that the intent opens, once it shows the two videos. */
	private static ListView folderList(FragmentManagerActivity folder) throws Exception {
		// getRefreshableView returns the inner ListView, whose adapter also counts the
		// pull-to-refresh header.
		final ListView videos = ((PullToRefreshListView) folder.findViewById(R.id.video_lv_time_line_directoty)).getRefreshableView();
		// An empty result splits to one empty string, which has length 1, so the wait holds only
		// once two video titles are shown. The cove subfolder is a PrivVideoPaths and is not
		// counted.
		SettingsTest.waitFor(() -> titles(videos, VideoModel$PrivVideo.class).split(" ").length == 2);
		return videos;
	}

	/** The folder page of videos/trip, as a tap on the folder opens it. */
	private static FragmentManagerActivity openTrip() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", VideoDetailsFragment.class.getName());
		// The path is relative to the served root and matches the tree that start builds.
		intent.putExtra("path", "videos/trip");
		intent.putExtra("name", "trip");
		// setup takes the activity through create, start and resume, so the fragment has started
		// its first load when this returns.
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	/** The action button of the video's row, as the row shows it. */
	private static void rowButton(ListView videos, String title, int button) {
		// The wrapped adapter is unwrapped so that indices match items without the header offset.
		// The cast fails if the list's adapter is not a HeaderViewListAdapter.
		ListAdapter rows = ((HeaderViewListAdapter) videos.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Every row with the title is clicked, not only the first. The cast assumes that the
			// wrapped adapter holds only PrivVideo items.
			if (title.equals(((VideoModel$PrivVideo) rows.getItem(i)).title)) {
				// A fresh row view is built for the click, so the button's listener is whatever
				// getView attaches.
				rows.getView(i, null, videos).findViewById(button).performClick();
			}
		}
	}

	/**
	 * Job 1: on the video tab, a sort or the unwatched filter picked in the right menu goes with the
	 * folder list's next server calls, and the folder then lists its videos as the server orders
	 * and filters them.
	 */
	@Test
	public void aSortPickedInTheVideoMenuOrdersTheFoldersVideos() throws Exception {
		// the videos library tapped on the home page, shown by categories (its right menu), then its Videos tab
		MainActivity activity = SettingsTest.main();
		HomeAndMoviesTest.openLibrary(activity, "videos");
		HomeAndMoviesTest.openMovieTab(activity);
		// Advancing the main looper by 300 ms runs delayed posts, such as the tab switch, before
		// the tab strip is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// The tab is matched by its R.string.video label, not by its index.
			if (activity.getString(R.string.video).equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The pager's current item tells which fragment the tab click brought up.
		Fragment tab = activity.getFragmentAt(((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(tab instanceof VideoFragment);
		final ListView folders = ((PullToRefreshListView) tab.getView().findViewById(R.id.video_lv_time_line_directoty)).getRefreshableView();
		SettingsTest.waitFor(() -> "trip cove".equals(titles(folders, VideoModel$PrivVideoPaths.class)));
		// Position 0 is the pull-to-refresh header, so position 1 is the trip folder.
		folders.performItemClick(null, 1, 1);
		// newest first until a sort is picked; a row plays on the phone
		FragmentManagerActivity trip = Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView tripVideos = folderList(trip);
		assertEquals("Hill Beach", titles(tripVideos, VideoModel$PrivVideo.class));
		// Child 0 is the header view, so child 1 is the Hill row, which is first in newest-first
		// order.
		SettingsTest.touch(tripVideos.getChildAt(1).findViewById(R.id.txt_primary));
		Intent play = shadowOf(trip).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("video.selvevel.play.file").endsWith("Hill.mp4"));

		activity.findViewById(R.id.btn_action_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Picking a sort makes the folder list reload, so the test waits for "trip cove" again
		// before tapping trip.
		SettingsTest.tap(activity.findViewById(R.id.sort_option_2_button));
		SettingsTest.waitFor(() -> "trip cove".equals(titles(folders, VideoModel$PrivVideoPaths.class)));
		folders.performItemClick(null, 1, 1);
		assertEquals("Beach Hill", titles(folderList(Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get()), VideoModel$PrivVideo.class));

		// unwatched only: the played Hill goes
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/trip/Hill.mp4\",\"position\":20,\"total\":600}");
		SettingsTest.tap(activity.findViewById(R.id.third_radio));
		SettingsTest.tap(activity.findViewById(R.id.watch_ll));
		SettingsTest.waitFor(() -> "trip cove".equals(titles(folders, VideoModel$PrivVideoPaths.class)));
		folders.performItemClick(null, 1, 1);
		FragmentManagerActivity folder = Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		final ListView videos = ((PullToRefreshListView) folder.findViewById(R.id.video_lv_time_line_directoty)).getRefreshableView();
		SettingsTest.waitFor(() -> "Beach".equals(titles(videos, VideoModel$PrivVideo.class)));
	}

	private JsonNode rpc(String method, String params) throws IOException {
		// Params are spliced into the body as raw text, so they must already be a JSON object. The
		// call posts one JSON-RPC 2.0 request to /jsonrpc on the loopback port.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/jsonrpc").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}").getBytes("UTF-8"));
		// path returns a missing node rather than null when the answer has no result.
		return new ObjectMapper().readTree(c.getInputStream()).path("result");
	}

	/** Job 2: with the server gone, a folder's page stops loading and shows its error view. */
	@Test
	public void aFolderShowsTheErrorViewWhenTheServerIsGone() throws Exception {
		// Stopped before the page opens, so the page's very first load fails.
		server.stop();
		final FragmentManagerActivity folder = openTrip();
		SettingsTest.waitFor(() -> folder.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		// Once the error view is visible, the loading view must be gone, which shows that loading
		// stopped and did not hang.
		assertEquals(View.GONE, folder.findViewById(R.id.loadingLayout).getVisibility());
	}

	/** Job 2: a video row's play-to button sends the video to the box picked among those announced. */
	@Test
	public void aVideoRowGoesToThePickedBox() throws Exception {
		// The announcement is undone in the finally block, so later tests do not see this box.
		ServiceController<NewSsdpService> ssdp = SettingsTest.announceBox(server);
		try {
			FragmentManagerActivity folder = openTrip();
			rowButton(folderList(folder), "Hill", R.id.btn_action1);
			final ListView boxes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_list_view);
			// Waits until the dialog's device list holds two entries; the entry at position 1 is
			// then picked.
			SettingsTest.waitFor(() -> boxes.getAdapter().getCount() == 2);
			shadowOf(boxes).performItemClick(1);
			Intent control = shadowOf(folder).getNextStartedActivity();
			assertEquals(PlayControlFragment2.class.getName(), control.getStringExtra("fragment_name"));
			assertTrue(control.getStringExtra("file_key").endsWith("Hill.mp4"));
			// Host and port in the control intent come from the announced box, which here is the
			// same loopback server.
			assertEquals("127.0.0.1", control.getStringExtra("host_key"));
			assertEquals(server.getPort(), control.getIntExtra("port_key", 0));
		} finally {
			SettingsTest.forgetBox(ssdp);
		}
	}

	/** Job 2: a video row's download button, confirmed, fetches the video to the phone, bytes intact. */
	@Test
	public void aVideoRowDownloadsItsFile() throws Exception {
		File phone = Files.createTempDirectory("phone").toFile();
		// Points the downloads preference at a fresh temporary folder, so the file can be found
		// below it.
		PreferenceStore.putString("downloads", phone.getPath());
		FragmentManagerActivity folder = openTrip();
		rowButton(folderList(folder), "Beach", R.id.btn_action2);
		SettingsTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		// Robolectric records the service intent but does not run it, so the service is built from
		// that intent and started by hand.
		Robolectric.buildService(VmsDownloadService.class, shadowOf(folder).getNextStartedService()).create().startCommand(0, 1);
		final File done = new File(phone, "Android/data/renterix.me.phone/files/downloads/Beach.mp4");
		// Waits for the full length before reading, so a partly written file is never compared.
		SettingsTest.waitFor(() -> done.length() == beach.length);
		assertArrayEquals(beach, Files.readAllBytes(done.toPath()));
	}
}
