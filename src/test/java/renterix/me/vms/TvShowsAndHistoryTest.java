package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jsonrpc.api.call.model.VideoModel$HistoryRecord;
import jsonrpc.api.call.model.VideoModel$PrivVideo;
import jsonrpc.api.call.model.VideoModel$PrivVideoPaths;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import mediaserver.MediaServer;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Genre2;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.PlayToPresenter;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.manager.NetMediaManager;
import renterix.me.vms.pla.lib.MultiColumnListView;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.fragment.NetMediaFragment;
import renterix.me.vms.ui.fragment.NowPlayFragment;
import renterix.me.vms.ui.fragment.OtherVideoFragment;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.fragment.PlayHistoryFragment;
import renterix.me.vms.ui.fragment.SeasonDetailFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.fragment.TvShowFragment;
import renterix.me.vms.ui.fragment.VideoDetailsFragment;
import renterix.me.vms.ui.fragment.VideoFragment;
import renterix.me.vms.ui.fragment.VideoLibraryDetailFragment;
import renterix.me.vms.ui.view.DisplaySeasonView;
import renterix.me.vms.ui.view.GridViewWithTitle;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;
import renterix.me.vms.util.AppStateUtils;

/**
 * TV shows, private video folders, play history, now playing and playlists, against the
 * stand-in media server on a temporary folder with a show of two seasons, some videos, a disc and
 * some play history.
 */
@RunWith(RobolectricTestRunner.class)
public class TvShowsAndHistoryTest {

	private File media;
	private MediaServer server;

	@Before
	public void start() throws IOException {
		SettingsTest.wifi();
		media = Files.createTempDirectory("media").toFile();
		write("tvshows/Lost/Lost.S01E01.mkv");
		write("tvshows/Lost/Lost.S01E02.mkv");
		write("tvshows/Lost/Lost.S02E01.mkv");
		write("tvshows/Dexter/Dexter.S01E01.mkv");
		Files.write(new File(media, "tvshows/Lost/tvshow.json").toPath(), "{\"genre\":[\"Drama\"]}".getBytes("UTF-8"));
		new File(media, "tvshows/Lost").setLastModified(1000000000000L);
		write("videos/trip/Beach.mp4");
		write("videos/trip/Hill.mp4");
		write("videos/party/Cake.mp4");
		write("movies/Concert/Concert.iso");
		write("movies/Concert/Encore.mkv");
		server = SettingsTest.serve(media);
	}

	@After
	public void stop() {
		ManagerRegistry.releaseAll();
		AppStateUtils.reset();
		server.stop();
	}

	private void write(String path) throws IOException {
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write("x");
		w.close();
	}

	private JsonNode rpc(String method, String params) throws IOException {
		return SettingsTest.rpc(server.getPort(), method, params);
	}

	private FragmentManagerActivity open(Class<?> fragment) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", fragment.getName());
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	@Test
	public void historyListsWhatWasPlayedAndClearsAll() throws Exception {
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/trip/Beach.mp4\",\"position\":60.5,\"total\":600}");
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/party/Cake.mp4\",\"position\":30,\"total\":300}");
		FragmentManagerActivity activity = open(PlayHistoryFragment.class);
		final MultiColumnListView grid = (MultiColumnListView) activity.findViewById(R.id.grid);
		SettingsTest.waitFor(() -> grid.w() != null && rows(grid.w()) == 2);

		// all checked: one clear call
		activity.findViewById(R.id.addButton).performClick();
		SettingsTest.tap(activity.findViewById(R.id.btn_choose_all));
		SettingsTest.tap(activity.findViewById(R.id.btn_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		SettingsTest.waitFor(() -> rpc("VideoLibrary.GetHistory", "{}").get("records").size() == 0);
	}

	/** Job 2: the video tab lists the server's video folders; a folder lists its videos, which play. */
	@Test
	public void videoTabListsFoldersAndAFolderItsVideos() throws Exception {
		MainActivity activity = main("videos");
		Fragment tab = tab(activity, 2);
		assertTrue(tab instanceof VideoFragment);
		final ListView folders = ((PullToRefreshListView) tab.getView().findViewById(R.id.video_lv_time_line_directoty)).getRefreshableView();
		SettingsTest.waitFor(() -> count(folders.getAdapter(), VideoModel$PrivVideoPaths.class) == 2);
		int row = 0;
		while (!(folders.getAdapter().getItem(row) instanceof VideoModel$PrivVideoPaths)
				|| !"trip".equals(((VideoModel$PrivVideoPaths) folders.getAdapter().getItem(row)).name)) {
			row++;
		}
		SettingsTest.assertInWindow(folders.getChildAt(row));
		folders.performItemClick(null, row, row);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailsFragment.class.getName(), open.getStringExtra("fragment_name"));
		FragmentManagerActivity folder = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		final ListView videos = ((PullToRefreshListView) folder.findViewById(R.id.video_lv_time_line_directoty)).getRefreshableView();
		SettingsTest.waitFor(() -> count(videos.getAdapter(), VideoModel$PrivVideo.class) == 2);
		row = 0;
		while (!(videos.getAdapter().getItem(row) instanceof VideoModel$PrivVideo)) {
			row++;
		}
		String file = ((VideoModel$PrivVideo) videos.getAdapter().getItem(row)).file;
		SettingsTest.assertInWindow(videos.getChildAt(row));
		videos.performItemClick(null, row, row);
		Intent play = shadowOf(folder).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(file, play.getStringExtra("video.selvevel.play.file"));
	}

	/** Job 2: a video tapped in the history opens the video's detail page. */
	@Test
	public void aPlayedVideoOpensItsDetailPage() throws Exception {
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/trip/Hill.mp4\",\"position\":20,\"total\":600}");
		FragmentManagerActivity history = open(PlayHistoryFragment.class);
		final MultiColumnListView grid = (MultiColumnListView) history.findViewById(R.id.grid);
		SettingsTest.waitFor(() -> grid.w() != null && rows(grid.w()) == 1);
		int row = 0;
		while (!(grid.w().getItem(row) instanceof VideoModel$HistoryRecord)) {
			row++;
		}
		grid.w().getView(row, null, grid).performClick();
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(VideoLibraryDetailFragment.class.getName(), open.getStringExtra("fragment_name"));
		FragmentManagerActivity detail = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.titleView);
		SettingsTest.waitFor(() -> title.getText().toString().contains("Hill"));
	}

	private static int count(ListAdapter adapter, Class<?> type) {
		int n = 0;
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			n += type.isInstance(adapter.getItem(i)) ? 1 : 0;
		}
		return n;
	}

	/** Job 4: now playing asks each announced box what it plays; a tap opens that box's controls. */
	@Test
	public void nowPlayingListsTheAnnouncedBoxAndOpensItsControls() throws Exception {
		ServiceController<NewSsdpService> ssdp = SettingsTest.announceBox(server);
		try {
			// a movie sent to the box from its control screen
			Intent play = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
			play.putExtra("fragment_name", PlayControlFragment2.class.getName());
			play.putExtra("host_key", "127.0.0.1");
			play.putExtra("port_key", server.getPort());
			play.putExtra("file_key", "/movies/Film.mkv");
			play.putExtra("title_key", "Film");
			play.putExtra("poster_url_key", "/movies/Film.jpg");
			FragmentManagerActivity remote = Robolectric.buildActivity(FragmentManagerActivity.class, play).setup().get();
			final PlayToPresenter presenter = ReflectionHelpers.getField(remote.getSupportFragmentManager()
					.findFragmentById(R.id.containerFrameView), "playController");
			SettingsTest.waitFor(() -> {
				((RenterixPlayerClient) RenterixPlayerClient.getInstance()).requestPlayerStatus();
				return (Integer) ReflectionHelpers.getField(presenter, "playState") == 0;
			});

			FragmentManagerActivity activity = open(NowPlayFragment.class);
			final ListView list = (ListView) activity.findViewById(R.id.listview);
			SettingsTest.waitFor(() -> list.getAdapter().getCount() == 1);
			SettingsTest.touch(list.getChildAt(0));
			Intent control = shadowOf(activity).getNextStartedActivity();
			assertEquals(PlayControlFragment2.class.getName(), control.getStringExtra("fragment_name"));
			assertEquals("Film", control.getStringExtra("title_key"));
			assertEquals(server.getName(), control.getStringExtra("serverName"));
		} finally {
			SettingsTest.forgetBox(ssdp);
		}
	}

	/** Job 5: network media lists the saved links; in edit mode the checked one is deleted for good. */
	@Test
	public void networkMediaDeletesTheCheckedLink() throws Exception {
		final ResultHolder<Boolean> saved = new ResultHolder<Boolean>();
		NetMediaManager links = ManagerRegistry.getNetMediaManager(RuntimeEnvironment.getApplication(), null);
		// an FTP file as the share browser keeps it: its play URL carries the login, its row shows the share's path
		links.setGenreFlag(saved, new Genre2("Trailer.mp4", "ftp://user:password@127.0.0.1:2121/Trailer.mp4", null, "ftp", null, "/Trailer.mp4", 2121, "ftp"));
		links.setGenreFlag(new ResultHolder<Boolean>(), new Genre2("Song.mp3", "http://127.0.0.1/Song.mp3", null, "http", null, "http://127.0.0.1/Song.mp3", 80, "http"));
		SettingsTest.waitFor(() -> saved.result != null);
		FragmentManagerActivity activity = open(NetMediaFragment.class);
		final ListView list = (ListView) activity.findViewById(R.id.list_view);
		SettingsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		int ftp = "Trailer.mp4".equals(((Genre2) list.getAdapter().getItem(0)).getName()) ? 0 : 1;
		assertEquals("ftp://127.0.0.1/Trailer.mp4", ((TextView) list.getAdapter().getView(ftp, null, list)
				.findViewById(R.id.list_item_path)).getText().toString());

		activity.findViewById(R.id.addButton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bands_detele_layout).getVisibility());
		SettingsTest.touch(list.getChildAt(0));
		String kept = ((Genre2) list.getAdapter().getItem(1)).getName();
		SettingsTest.tap(activity.findViewById(R.id.movie_delete_button));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		SettingsTest.waitFor(() -> list.getAdapter().getCount() == 1);

		FragmentManagerActivity again = open(NetMediaFragment.class);
		final ListView left = (ListView) again.findViewById(R.id.list_view);
		SettingsTest.waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 1);
		assertEquals(kept, ((Genre2) left.getAdapter().getItem(0)).getName());
	}

	/** Job 5: a disc's detail page lists its playlist; its full page plays an entry on the phone. */
	@Test
	public void aDiscsPlaylistPageListsAndPlaysItsVideos() throws Exception {
		FragmentManagerActivity detail = SettingsTest.movieDetail(server.getPort(), "Concert.iso");
		final GridViewWithTitle playlist = (GridViewWithTitle) detail.findViewById(R.id.other_video_grid);
		SettingsTest.waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(detail.getSupportFragmentManager()
				.findFragmentById(R.id.containerFrameView), "detailController"), "playlists") != null);
		playlist.moreButton.performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(OtherVideoFragment.class.getName(), open.getStringExtra("fragment_name"));

		// turned on its side, the page is made again and still lists them
		FragmentManagerActivity page = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().recreate().get();
		GridView grid = (GridView) page.findViewById(R.id.grid);
		assertEquals(2, grid.getAdapter().getCount());
		SettingsTest.touch(grid.getChildAt(1).findViewById(R.id.fragment_playlist_item_name));
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
	}

	/** Job 3: the toolbar's right button shows the batch panel; two of three records checked go. */
	@Test
	public void historyDeletesTheCheckedRecords() throws Exception {
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/trip/Beach.mp4\",\"position\":10,\"total\":600}");
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/trip/Hill.mp4\",\"position\":20,\"total\":600}");
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/party/Cake.mp4\",\"position\":30,\"total\":300}");
		FragmentManagerActivity activity = open(PlayHistoryFragment.class);
		final MultiColumnListView grid = (MultiColumnListView) activity.findViewById(R.id.grid);
		SettingsTest.waitFor(() -> grid.w() != null && rows(grid.w()) == 3);
		View panel = activity.findViewById(R.id.btn_panel);
		assertEquals(View.GONE, panel.getVisibility());

		activity.findViewById(R.id.addButton).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		String kept = null;
		for (int i = 0, checked = 0; i < grid.w().getCount(); i++) {
			Object item = grid.w().getItem(i);
			if (item instanceof VideoModel$HistoryRecord) {
				if (checked++ < 2) {
					grid.w().getView(i, null, grid).performClick();
				} else {
					kept = ((VideoModel$HistoryRecord) item).m;
				}
			}
		}
		SettingsTest.tap(activity.findViewById(R.id.btn_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		SettingsTest.waitFor(() -> rows(grid.w()) == 1);
		JsonNode left = rpc("VideoLibrary.GetHistory", "{}").get("records");
		assertEquals(1, left.size());
		assertEquals(kept, left.get(0).path("file").asText());
	}

	/** The main screen showing the tabs of the library of the given content, as a tap on it does. */
	private MainActivity main(String content) throws IOException {
		for (JsonNode library : rpc("SelveVel.GetLibraries", "{\"type\":\"all\"}").get("libraries")) {
			if (content.equals(library.path("content").asText())) {
				VMSApp.getInstance().setDisplayMode(library.path("LibraryId").asInt());
			}
		}
		MainActivity activity = SettingsTest.main();
		activity.updateViewByLibrary(true);
		return activity;
	}

	/** The library's tab at index, shown as a tap on it shows it (once its page has slid in). */
	private static Fragment tab(MainActivity activity, int index) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return ReflectionHelpers.<List<Fragment>>getField(activity, "fragments").get(index);
	}

	/** The titles the grid shows, in order. */
	private static String titles(ListAdapter adapter) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof VideoModel$TVShowDetail) {
				b.append(((VideoModel$TVShowDetail) adapter.getItem(i)).title).append(' ');
			}
		}
		return b.toString().trim();
	}

	/**
	 * Job 1: the TV show tab of a library lists the shows, newest first; in its right menu the
	 * current sort, clicked, turns the order, and a genre keeps the shows of that genre.
	 */
	@Test
	public void tvShowTabListsShowsAndItsRightMenuSortsThem() throws Exception {
		MainActivity activity = main("tvshows");
		Fragment tab = tab(activity, 1);
		assertTrue(tab instanceof TvShowFragment);
		final GridView grid = ((PullToRefreshHeadGridView) tab.getView().findViewById(R.id.grid_refresh_view)).getRefreshableView();
		SettingsTest.waitFor(() -> "Dexter Lost".equals(titles(grid.getAdapter())));
		SettingsTest.assertInWindow(grid.getChildAt(1));

		activity.findViewById(R.id.btn_action_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SettingsTest.tap(activity.findViewById(R.id.sort_name));
		SettingsTest.waitFor(() -> "Lost Dexter".equals(titles(grid.getAdapter())));

		// the genres of the shows, and one picked, on the Filter page
		SettingsTest.tap(activity.findViewById(R.id.third_radio));
		SettingsTest.tap(activity.findViewById(R.id.genre_header));
		final ViewGroup genres = (ViewGroup) activity.findViewById(R.id.genre_taglist);
		SettingsTest.waitFor(() -> genres.getChildCount() == 2);
		assertEquals("Drama", ((TextView) genres.getChildAt(1)).getText().toString());
		genres.getChildAt(1).performClick();
		SettingsTest.waitFor(() -> "Lost".equals(titles(grid.getAdapter())));
	}

	/** Job 1: with the server gone, the TV show tab stops loading and shows its error view. */
	@Test
	public void tvShowTabShowsTheErrorViewWhenTheServerIsGone() throws Exception {
		MainActivity activity = main("tvshows");
		server.stop();
		View tab = tab(activity, 1).getView();
		final View error = tab.findViewById(R.id.empty_view);
		SettingsTest.waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tab.findViewById(R.id.loadingLayout).getVisibility());
	}

	/** Job 1: a show's page lists its two seasons and plays an episode; a season opens its own page. */
	@Test
	public void tvShowPageListsSeasonsAndASeasonItsEpisodes() throws Exception {
		JsonNode shows = rpc("VideoLibrary.GetTVShows", "{}").get("tvshows");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
		for (JsonNode show : shows) {
			if ("Lost".equals(show.path("title").asText())) {
				intent.putExtra("ext.idTVShow", show.path("tvshowid").asInt());
			}
		}
		FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		final DisplaySeasonView seasons = (DisplaySeasonView) activity.findViewById(R.id.season_span);
		final GridView seasonGrid = (GridView) seasons.findViewById(R.id.gridview);
		SettingsTest.waitFor(() -> seasons.getVisibility() == View.VISIBLE && seasonGrid.getAdapter().getCount() == 2);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		SettingsTest.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
		// the first season's second episode plays on the phone
		shadowOf(Looper.getMainLooper()).idle();
		GridView episodeGrid = (GridView) pager.findViewById(R.id.generic_gridview);
		assertEquals(2, episodeGrid.getAdapter().getCount());
		SettingsTest.touch(episodeGrid.getChildAt(1).findViewById(R.id.list_item_title));
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("season", -1));
		assertEquals(2, play.getIntExtra("episode", -1));

		// a finger on Season 2 opens its page, whose episode row plays
		SettingsTest.touch(seasonGrid.getChildAt(1));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(SeasonDetailFragment.class.getName(), open.getStringExtra("fragment_name"));
		assertEquals(1, open.getIntExtra("season_index", -1));
		FragmentManagerActivity season = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		final ViewPager episodes = (ViewPager) season.findViewById(R.id.pager);
		SettingsTest.waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() == 1);
		SettingsTest.touch(episodes.findViewById(R.id.episode_list_item_play));
		play = shadowOf(season).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getIntExtra("season", -1));
	}

	/** Job 1: an episode's play-to button sends it to the box picked among those announced. */
	@Test
	public void anEpisodeGoesToThePickedBox() throws Exception {
		ServiceController<NewSsdpService> ssdp = SettingsTest.announceBox(server);
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
			intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
			for (JsonNode show : rpc("VideoLibrary.GetTVShows", "{}").get("tvshows")) {
				if ("Lost".equals(show.path("title").asText())) {
					intent.putExtra("ext.idTVShow", show.path("tvshowid").asInt());
				}
			}
			FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
			final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
			SettingsTest.waitFor(() -> pager.getAdapter() != null && pager.findViewById(R.id.generic_gridview) != null);
			GridView episodes = (GridView) pager.findViewById(R.id.generic_gridview);
			episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.episode_list_item_to).performClick();
			final ListView boxes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_list_view);
			SettingsTest.waitFor(() -> boxes.getAdapter().getCount() == 2);
			shadowOf(boxes).performItemClick(1);
			Intent control = shadowOf(activity).getNextStartedActivity();
			assertEquals(PlayControlFragment2.class.getName(), control.getStringExtra("fragment_name"));
			assertTrue(control.getStringExtra("file_key").endsWith("Lost.S01E02.mkv"));
			assertEquals(server.getPort(), control.getIntExtra("port_key", 0));
			assertEquals(2, control.getIntExtra("episode_id", -1));
		} finally {
			SettingsTest.forgetBox(ssdp);
		}
	}

	/** The records shown (the list wraps them with headers and footers). */
	private static int rows(ListAdapter adapter) {
		int n = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			n += adapter.getItem(i) instanceof VideoModel$HistoryRecord ? 1 : 0;
		}
		return n;
	}
}
