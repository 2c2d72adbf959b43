package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import jsonrpc.api.call.model.ChannelsModel$FileItem;
import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import mediaserver.MediaServer;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.phone.R;
import renterix.me.vms.controller.VideoSourceListFragment;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.model.FileEntry;
import renterix.me.vms.lib.remote.LibraryRemote;
import renterix.me.vms.ui.activity.AddonsChannelDetailActivity;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.fragment.AddonsChannelFragment;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.MediaManagementFragment;
import renterix.me.vms.ui.fragment.ModifyingMediaFragment;
import renterix.me.vms.ui.fragment.ScrapeListFragment;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;

/**
 * Add-on channels, a library's folders and scraping, against the stand-in media server on a
 * temporary folder. Needs VMSApp, AbstractController and FragmentManagerActivity in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsAndMediaTest {

	private File media;
	private MediaServer server;

	@Before
	public void start() throws IOException {
		SettingsTest.wifi();
		media = Files.createTempDirectory("media").toFile();
		write("channels/News/Morning.mp4", "x");
		write("channels/News/Evening.mp4", "x");
		write("channels/Sports/Match.mp4", "x");
		write("downloads/trip/Beach.mp4", "x");
		write("movies/Heat.mkv", "x");
		write("movies/Heat.json", "{\"title\":\"Heat\",\"year\":1995,\"genre\":[\"Crime\"]}");
		write("videos/heat copy.mkv", "x");
		// Sports was made before News
		new File(media, "channels/Sports").setLastModified(System.currentTimeMillis() - 100000000L);
		new File(media, "channels/News").setLastModified(System.currentTimeMillis() - 1000000L);
		server = SettingsTest.serve(media);
	}

	@After
	public void stop() {
		ManagerRegistry.releaseAll();
		server.stop();
	}

	private File write(String path, String text) throws IOException {
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	private JsonNode rpc(String method, String params) throws IOException {
		return SettingsTest.rpc(server.getPort(), method, params);
	}

	private JsonNode video(String title) throws IOException {
		return video(title, 0);
	}

	/** The video whose file name holds title, in the given library (0: any). */
	private JsonNode video(String title, int library) throws IOException {
		for (JsonNode v : rpc("VideoLibrary.GetVideos", "{}").get("videos")) {
			if (v.path("file").asText().contains(title) && (library == 0 || v.path("libraryid").asInt() == library)) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void channelsListTheirItemsAndAnItemPlaysFromItsAddress() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.setContentView(R.layout.fragment_addons_library);
		final VideoSourceListFragment sources = new VideoSourceListFragment(host, new Handler());
		sources.onStart();
		sources.initView(host.getWindow().getDecorView());
		sources.show2();
		sources.loadData();
		SettingsTest.waitFor(() -> sources.getItems() != null && sources.getItems().size() == 2);
		// order d-name (the default): Sports before News
		assertEquals("Sports", sources.getItems().get(0).name);

		sources.onItemClick(null, null, 1, 1);
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(AddonsChannelDetailActivity.class.getName(), open.getComponent().getClassName());
		final AddonsChannelDetailActivity detail = Robolectric.buildActivity(AddonsChannelDetailActivity.class, open).setup().get();
		final HeaderGridView grid = (HeaderGridView) ((PullToRefreshHeadGridView) detail.findViewById(R.id.recos)).getRefreshableView();
		SettingsTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		ChannelsModel$FileItem evening = (ChannelsModel$FileItem) grid.getAdapter().getItem(0);
		assertEquals("Evening", evening.name);

		// the display menu switches the channel to the list
		detail.findViewById(R.id.list_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.channel_list_layout).getVisibility());
		ListView list = ((PullToRefreshListView) detail.findViewById(R.id.channel_listview)).getRefreshableView();
		// the pull-to-refresh list adds a loading header and footer around the items
		int first = list.getHeaderViewsCount();
		assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());

		list.performItemClick(null, first, list.getAdapter().getItemId(first));
		SettingsTest.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/download/",
				play.getStringExtra("video.selvevel.play.file").substring(0, ("http://127.0.0.1:" + server.getPort() + "/download/").length()));
		assertTrue(play.getStringExtra("video.selvevel.play.file").contains("Evening.mp4"));
	}

	@Test
	public void aFolderAddedToALibraryIsScannedIntoIt() throws Exception {
		int videos = 0;
		LibraryRemote libraries = new LibraryRemote(RuntimeEnvironment.getApplication());
		libraries.setServer("127.0.0.1", server.getPort(), "guest");
		for (SelveVelMode$MediaLibrary lib : libraries.listLibraries("")) {
			if ("videos".equals(lib.name)) {
				videos = lib.libraryId;
			}
		}
		// downloads is a library of its own too: Beach is in it, not yet in videos
		assertNull(video("Beach", videos));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
		intent.putExtra("intent_key_library_id", videos);
		final FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		final ListView folders = (ListView) activity.findViewById(R.id.lv_library_path_list);
		// a folder two levels down: downloads, then trip
		openFolder(folders, "downloads");
		openFolder(folders, "trip");
		SettingsTest.waitFor(() -> row(folders, "Beach.mp4") >= 0);

		activity.findViewById(R.id.bt_add_path).performClick();
		SettingsTest.waitFor(() -> activity.isFinishing());
		assertNotNull(video("Beach", videos));
	}

	/** The row of the folder list that shows the name; -1 when none does. */
	private static int row(ListView folders, String name) {
		for (int i = 0; folders.getAdapter() != null && i < folders.getAdapter().getCount(); i++) {
			Object item = folders.getAdapter().getItem(i);
			if (item instanceof FileEntry && name.equals(((FileEntry) item).getPath())) {
				return i;
			}
		}
		return -1;
	}

	private static void openFolder(ListView folders, String name) throws Exception {
		SettingsTest.waitFor(() -> row(folders, name) >= 0);
		int row = row(folders, name);
		folders.performItemClick(folders.getAdapter().getView(row, null, folders), row, row);
	}

	@Test
	public void aChosenScraperMatchBecomesTheVideosInformation() throws Exception {
		JsonNode copy = video("heat copy");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", ModifyingMediaFragment.class.getName());
		intent.putExtra("idFile", copy.path("id").asInt());
		intent.putExtra("title", "heat copy");
		intent.putExtra("type", "video");
		intent.putExtra("filepath", copy.path("file").asText());
		final FragmentManagerActivity modify = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		((EditText) modify.findViewById(R.id.title_edit)).setText("heat");
		modify.findViewById(R.id.radio_movie).performClick();
		modify.findViewById(R.id.confirm_edit).performClick();
		SettingsTest.waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);

		Intent matches = shadowOf(modify).getNextStartedActivity();
		assertEquals(ScrapeListFragment.class.getName(), matches.getStringExtra("fragment_name"));
		final FragmentManagerActivity scrape = Robolectric.buildActivity(FragmentManagerActivity.class, matches).setup().get();
		ListView list = (ListView) scrape.findViewById(R.id.scraper_list);
		assertEquals(1, list.getAdapter().getCount());
		SettingsTest.touch(list.getChildAt(0));
		SettingsTest.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			return scrape.isFinishing();
		});
		JsonNode scraped = video("heat copy");
		assertEquals("Heat", scraped.path("title").asText());
		assertEquals(1995, scraped.path("year").asInt());
	}

	@Test
	public void aVideoRetypedAsVideoNeedsNoMatchAndCloses() throws Exception {
		JsonNode copy = video("heat copy");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", ModifyingMediaFragment.class.getName());
		intent.putExtra("idFile", copy.path("id").asInt());
		intent.putExtra("title", "heat copy");
		intent.putExtra("type", "video");
		final FragmentManagerActivity modify = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		modify.findViewById(R.id.confirm_edit).performClick();
		SettingsTest.waitFor(() -> modify.isFinishing());
		assertNull(shadowOf(modify).getNextStartedActivity());
	}

	private static String names(VideoSourceListFragment sources) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; sources.getItems() != null && i < sources.getItems().size(); i++) {
			b.append(sources.getItems().get(i).name).append(' ');
		}
		return b.toString().trim();
	}

	/** The right menu's sort button that says label. */
	private static View sortButton(MainActivity main, int label) {
		String text = main.getString(label);
		return text.equals(((android.widget.TextView) main.findViewById(R.id.tiled_button)).getText().toString())
				? main.findViewById(R.id.tiled_button) : main.findViewById(R.id.list_button);
	}

	@Test
	public void theAddonsTabListsTheChannelsInTheOrderChosenInItsMenu() throws Exception {
		final MainActivity main = SettingsTest.main();
		main.updateViewByLibrary(true);
		List<Fragment> tabs = ReflectionHelpers.getField(main, "fragments");
		int addons = 0;
		while (!(tabs.get(addons) instanceof AddonsChannelFragment)) {
			addons++;
		}
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(addons);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		final VideoSourceListFragment sources = ReflectionHelpers.getField(tabs.get(addons), "presenter");
		SettingsTest.waitFor(() -> "Sports News".equals(names(sources)));

		main.findViewById(R.id.btn_action_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sortButton(main, R.string.sort_channel_name).performClick();
		SettingsTest.waitFor(() -> "News Sports".equals(names(sources)));
		// by time: the older first, then a second click turns it
		sortButton(main, R.string.sort_channel_time).performClick();
		SettingsTest.waitFor(() -> "Sports News".equals(names(sources)));
		sortButton(main, R.string.sort_channel_time).performClick();
		SettingsTest.waitFor(() -> "News Sports".equals(names(sources)));
	}

	@Test
	public void mediaManagementShowsTheServersWebPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", MediaManagementFragment.class.getName());
		FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		String page = "http://127.0.0.1:" + server.getPort() + "/index.html";
		assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
	}
}
