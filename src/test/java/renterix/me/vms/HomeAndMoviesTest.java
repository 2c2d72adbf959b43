/*
 * Runs Robolectric tests of the home page, the movies library and search against a MediaServer
 * serving a fresh temporary folder. The folder holds three movies, and two of them have JSON
 * metadata. start() builds the folder and then starts the server, and stop() releases managers,
 * resets app state and stops the server. Each test either opens one fragment in a
 * FragmentManagerActivity through the "fragment_name" extra or starts MainActivity, and polls with
 * SettingsTest.waitFor until the server's asynchronous answers reach the views. Activities started
 * by clicks are read back from the shadow's started-intent queue and built by hand to follow the
 * navigation.
 */
package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import jsonrpc.api.call.model.VideoModel$CompositeVideo;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$SearchModle;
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
import renterix.me.vms.bean.MenuEntry;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.fragment.CollectionFragment;
import renterix.me.vms.ui.fragment.CompositeAllVideoFragment;
import renterix.me.vms.ui.fragment.FilmSearchFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.MovieFragment;
import renterix.me.vms.ui.fragment.PictureFragment;
import renterix.me.vms.ui.tagview.TagListView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;
import renterix.me.vms.util.AppStateUtils;

/**
 * Home page, movies and search against the stand-in media server on a temporary folder of
 * movies, some with metadata.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMoviesTest {

	/**
	 * Root folder the server serves; tests that add files under it must call
	 * rpc("SelveVel.StartScan") before the app sees them.
	 */
	private File media;
	/**
	 * Started in start(), and one test also stops it partway to reach the no-server screens.
	 */
	private MediaServer server;

	@Before
	public void start() throws IOException {
		// Runs before the server starts and before any activity is built, so the app starts up
		// with the network state SettingsTest sets.
		SettingsTest.wifi();
		// A new directory per test, so extra files such as Casino, Clip or Lost never carry over
		// into another test.
		media = Files.createTempDirectory("media").toFile();
		write("movies/Heat.mkv", "x");
		// Ratings drive the sort test: Alien 8.5, Heat 8.3 and Ronin with no metadata, so best
		// first gives "Alien Heat Ronin". Heat's two cast names drive the actor test, and Crime
		// and Horror are the only genres given.
		write("movies/Heat.json", "{\"title\":\"Heat\",\"year\":1995,\"genre\":[\"Crime\"],\"rating\":8.3,"
				+ "\"cast\":[\"Al Pacino\",\"Robert De Niro\"]}");
		write("movies/Alien.mkv", "x");
		write("movies/Alien.json", "{\"title\":\"Alien\",\"year\":1979,\"genre\":[\"Horror\"],\"rating\":8.5}");
		write("movies/Ronin.mkv", "x");
		// All files are written before serving, so the first library holds exactly these three
		// movies without a scan.
		server = SettingsTest.serve(media);
	}

	@After
	public void stop() {
		// Managers and saved app state are cleared before the server goes, so the next test starts
		// from a blank app against its own server.
		ManagerRegistry.releaseAll();
		AppStateUtils.reset(); // the sort and filters chosen, as a change of server forgets them
		server.stop();
	}

	/**
	 * Creates missing parent folders so nested paths like "tv/Lost/S01E03.mkv" work, and replaces
	 * any existing file, which the set test relies on to rewrite Alien.json.
	 */
	private void write(String path, String text) throws IOException {
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/**
	 * The fragment is chosen by class name in the "fragment_name" extra, and setup() takes the
	 * activity through create, start and resume before returning it.
	 */
	private static FragmentManagerActivity open(Class<?> fragment) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", fragment.getName());
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	@Test
	public void searchFindsByNameAndSaysSoWhenNothingMatches() throws Exception {
		FragmentManagerActivity activity = open(FilmSearchFragment.class);
		final GridView grid = (GridView) activity.findViewById(R.id.library_grid);
		final View empty = activity.findViewById(R.id.layout_empty);
		EditText input = (EditText) activity.findViewById(R.id.edittext_search);
		// A lowercase prefix, so the search must match part of a title regardless of case to find
		// "Heat".
		input.setText("hea");
		// Results arrive asynchronously, so the grid must be both visible and non-empty before its
		// items are read.
		SettingsTest.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() > 0);
		boolean found = false;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			// The adapter can hold rows of other types, so only search results are checked and
			// counted.
			if (item instanceof VideoModel$SearchModle) {
				assertTrue(((VideoModel$SearchModle) item).title.contains("Heat"));
				found = true;
			}
		}
		assertTrue(found);

		// "zzz" matches no title, so the empty layout must show and the grid must go to GONE.
		input.setText("zzz");
		SettingsTest.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void aFoundMovieOpensItsDetailPage() throws Exception {
		FragmentManagerActivity search = open(FilmSearchFragment.class);
		final GridView grid = (GridView) search.findViewById(R.id.library_grid);
		((EditText) search.findViewById(R.id.edittext_search)).setText("alien");
		SettingsTest.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() > 0);
		int row = 0;
		// Skips rows that are not search results to reach the first real hit.
		while (!(grid.getAdapter().getItem(row) instanceof VideoModel$SearchModle)) {
			row++;
		}
		// A null view is enough, because the fragment handles the click through the position and
		// id.
		grid.performItemClick(null, row, grid.getAdapter().getItemId(row));
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(LibraryDetailFragment.class.getName(), open.getStringExtra("fragment_name"));
		FragmentManagerActivity detail = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.titleView);
		// The title comes from a server call after the page opens, hence the wait.
		SettingsTest.waitFor(() -> title.getText().toString().contains("Alien"));
	}

	@Test
	public void homePageInServerModeListsTheServersLibraries() throws Exception {
		// a picture, the pictures library's cover, and a library after it
		File picture = new File(media, "pictures/photo.png");
		// The "pictures" folder is created here because new File does not create it.
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 300×400 PNG, so the pictures library has a cover that can decode.
			Bitmap.createBitmap(300, 400, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		write("videos/Clip.mp4", "x");
		// Rescans so the new pictures and videos folders join movies, which makes the three
		// libraries awaited below.
		rpc("SelveVel.StartScan", "{}");
		MainActivity main = SettingsTest.main();
		final GridView libraries = (GridView) main.findViewById(R.id.media_grid);
		SettingsTest.waitFor(() -> libraries.getAdapter() != null && libraries.getAdapter().getCount() == 3);
		boolean movies = false;
		for (int i = 0; i < libraries.getAdapter().getCount(); i++) {
			// The loop keeps going after a match, and |= keeps the flag true once any library is
			// named "movies".
			movies |= "movies".equals(((SelveVelMode$MediaLibrary) libraries.getAdapter().getItem(i)).name);
		}
		assertTrue(movies);
		// the last library, below the pictures library's cover, is shown and opens
		SettingsTest.waitFor(() -> ((ImageView) libraries.getChildAt(1).findViewById(R.id.cover_poster)).getDrawable() != null);
		// Selecting the videos library opens its all-videos view first.
		openLibrary(main, "videos");
		assertTrue(main.getFragmentAt(0) instanceof CompositeAllVideoFragment);
	}

	@Test
	public void homePageRecentlyAddedVideosOpenTheirDetail() throws Exception {
		MainActivity main = SettingsTest.main();
		final GridView recent = (GridView) main.findViewById(R.id.recent_grid);
		// Three recent items, one for each movie written in start().
		SettingsTest.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() == 3);
		VideoModel$CompositeVideo first = (VideoModel$CompositeVideo) recent.getAdapter().getItem(0);
		// The cell must be on screen before the click, as a user would need to see it.
		SettingsTest.assertInWindow(recent.getChildAt(0));
		recent.performItemClick(null, 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(LibraryDetailFragment.class.getName(), open.getStringExtra("fragment_name"));
		// The detail intent carries the clicked item's b as "ext.idFile"; the default of -1 makes
		// a missing extra fail.
		assertEquals(first.b.intValue(), open.getIntExtra("ext.idFile", -1));
	}

	/** A saved update notice whose versionCode is no number shows no notice, and the home page opens. */
	@Test
	public void aSavedUpdateNoticeWithAWordForItsVersionLeavesTheHomePageOpen() throws Exception {
		// The notice file is written before MainActivity is built, so startup reads it; a
		// versionCode of "abc" is not a number.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "RenterixPlayerVrUpdate.xml").toPath(),
				"<r><versionCode>abc</versionCode><msg>x</msg></r>".getBytes("UTF-8"));
		MainActivity main = SettingsTest.main();
		final GridView recent = (GridView) main.findViewById(R.id.recent_grid);
		SettingsTest.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() == 3);
		SettingsTest.assertInWindow(recent.getChildAt(0));
	}

	@Test
	public void homePageBannerGivesTheLastEpisodesSeasonAndNumber() throws Exception {
		write("tv/Lost/S01E03.mkv", "x");
		rpc("SelveVel.StartScan", "{}");
		// A resume point of 60 out of 600 seconds makes this episode the last watched item, which
		// the banner shows.
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"tv/Lost/S01E03.mkv\",\"position\":60,\"total\":600}");
		MainActivity main = SettingsTest.main();
		final TextView title = (TextView) main.findViewById(R.id.banner).findViewById(R.id.title);
		// The expected text has three spaces between season and episode, matching the banner's own
		// format.
		SettingsTest.waitFor(() -> title.getText().toString().endsWith("Season 1   Episode 3"));
		SettingsTest.assertInWindow(title);
	}

	private JsonNode rpc(String method, String params) throws IOException {
		// Each call goes to this test's server by its own port.
		return SettingsTest.rpc(server.getPort(), method, params);
	}

	/** The right menu of the library: on its Display page, show it by categories, which brings the movie tab. */
	static void openMovieTab(MainActivity main) {
		// Order matters: the right menu must be open before its Display page radio and then the
		// categories option can be tapped.
		main.findViewById(R.id.btn_action_menu).performClick();
		SettingsTest.tap(main.findViewById(R.id.second_radio));
		SettingsTest.tap(main.findViewById(R.id.option_display_all_layout));
	}

	/** The movie grid of MainActivity's movie tab, once it shows. */
	private static GridView movieGrid(MainActivity main) {
		// Returns null until a MovieFragment is in front and has a view, so waitFor lambdas can
		// call count and titles early.
		Fragment f = main.getFragmentAt(0);
		return f instanceof MovieFragment && f.getView() != null
				? ((PullToRefreshHeadGridView) f.getView().findViewById(R.id.grid_refresh_view)).getRefreshableView() : null;
	}

	/** The movies the grid holds (no footer). */
	private static int count(GridView grid) {
		int n = 0;
		// A null grid ends the loop at once and gives 0, so polling before the tab shows just
		// keeps waiting. Footer rows are not MovieDetail and are left out.
		for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
			n += grid.getAdapter().getItem(i) instanceof VideoModel$MovieDetail ? 1 : 0;
		}
		return n;
	}

	private static String titles(GridView grid) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			if (item instanceof VideoModel$MovieDetail) {
				s.append(((VideoModel$MovieDetail) item).title).append(' ');
			}
		}
		// The titles are joined by spaces in grid order and trim drops the last space, for example
		// "Alien Heat Ronin".
		return s.toString().trim();
	}

	/** Opens the movies library from the home page: its videos all in one grid at first. */
	private static void openMovies(MainActivity main) throws Exception {
		openLibrary(main, "movies");
	}

	/** Taps the library of that name on the home page. */
	static void openLibrary(MainActivity main, String name) throws Exception {
		final GridView libraries = (GridView) main.findViewById(R.id.media_grid);
		// Waits only for some library to load; the name is then searched in adapter order.
		SettingsTest.waitFor(() -> libraries.getAdapter() != null && libraries.getAdapter().getCount() > 0);
		int row = 0;
		while (!name.equals(((SelveVelMode$MediaLibrary) libraries.getAdapter().getItem(row)).name)) {
			row++;
		}
		// The library's cell must be visible before it is clicked.
		SettingsTest.assertInWindow(libraries.getChildAt(row));
		libraries.performItemClick(null, row, 0);
	}

	/** Taps the library of that name in the left menu, once the menu lists it. */
	private static void leftMenu(MainActivity main, String name) throws Exception {
		final ListView menu = (ListView) main.findViewById(R.id.menuList);
		// A one-slot array, because the lambda can only change a value it reaches through a final
		// reference.
		final int[] row = {-1};
		SettingsTest.waitFor(() -> {
			for (int i = 0; i < menu.getAdapter().getCount(); i++) {
				MenuEntry entry = (MenuEntry) menu.getAdapter().getItem(i);
				// Entries with no library are skipped, and the index of the last entry whose
				// library has that name is kept.
				row[0] = entry.library != null && name.equals(entry.library.name) ? i : row[0];
			}
			return row[0] >= 0;
		});
		menu.performItemClick(null, row[0], 0);
	}

	/** The tabs the main screen shows. */
	private static int tabs(MainActivity main) {
		// Counts the pager's pages: 1 for the pictures library, 5 for movies shown by categories.
		return ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount();
	}

	@Test
	public void aPicturesLibraryOnTheHomePageOpensThePhotoTabAlone() throws Exception {
		// One file inside the pictures folder before the rescan gives the server a pictures
		// library to list.
		write("pictures/note.txt", "x");
		rpc("SelveVel.StartScan", "{}");
		MainActivity main = SettingsTest.main();
		openLibrary(main, "pictures");
		assertTrue(main.getFragmentAt(0) instanceof PictureFragment);
		assertEquals(1, tabs(main));
	}

	/**
	 * From the left menu, a movies or TV library opens as its right menu last showed it (by
	 * categories: the movie tab first), and the pictures library opens the photo tab.
	 */
	@Test
	public void leftMenuLibrariesOpenInTheViewTheirMenuSaved() throws Exception {
		write("tv/Lost/S01E01.mkv", "x");
		write("pictures/note.txt", "x");
		rpc("SelveVel.StartScan", "{}");
		MainActivity main = SettingsTest.main();
		// Opening movies and switching its menu to categories first is what makes the movies
		// library reopen on the movie tab later.
		openMovies(main);
		openMovieTab(main);
		leftMenu(main, "tv");
		// TV's menu was never changed, so it opens in the all-videos view.
		assertTrue(main.getFragmentAt(0) instanceof CompositeAllVideoFragment);
		leftMenu(main, "pictures");
		assertTrue(main.getFragmentAt(0) instanceof PictureFragment);
		assertEquals(1, tabs(main));
		leftMenu(main, "movies");
		assertTrue(main.getFragmentAt(0) instanceof MovieFragment);
		assertEquals(5, tabs(main));
	}

	@Test
	public void allVideosOfALibraryShowInOneGridAndOpenTheirDetail() throws Exception {
		final MainActivity main = SettingsTest.main();
		openMovies(main);
		Fragment all = main.getFragmentAt(0);
		assertTrue(all instanceof CompositeAllVideoFragment);
		final GridView grid = ((PullToRefreshHeadGridView) all.getView().findViewById(R.id.grid_refresh_view)).getRefreshableView();
		// At least three, because the adapter may also hold null rows, which the loop below skips.
		SettingsTest.waitFor(() -> grid.getAdapter().getCount() >= 3);
		int row = 0;
		Set<String> names = new TreeSet<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			VideoModel$CompositeVideo video = (VideoModel$CompositeVideo) grid.getAdapter().getItem(i);
			if (video != null) {
				names.add(video.d);
				// Keeps Alien's row index, so the click and the id check below use the same item.
				row = "Alien".equals(video.d) ? i : row;
			}
		}
		// TreeSet sorts the names, so the check does not depend on the grid's order.
		assertEquals("[Alien, Heat, Ronin]", names.toString());
		SettingsTest.assertInWindow(grid.getChildAt(row));
		grid.performItemClick(null, row, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(LibraryDetailFragment.class.getName(), open.getStringExtra("fragment_name"));
		assertEquals(((VideoModel$CompositeVideo) grid.getAdapter().getItem(row)).b.intValue(), open.getIntExtra("ext.idFile", -1));
	}

	@Test
	public void movieLibrarySortsAndFiltersAsChosenInTheRightMenu() throws Exception {
		final MainActivity main = SettingsTest.main();
		openMovies(main);
		openMovieTab(main);
		SettingsTest.waitFor(() -> count(movieGrid(main)) == 3);
		// The third movie's cell must be on screen before the menu is used.
		SettingsTest.assertInWindow(movieGrid(main).getChildAt(2));
		main.findViewById(R.id.btn_action_menu).performClick();
		// by rating, best first; again: the other way round
		SettingsTest.tap(main.findViewById(R.id.sort_rating));
		SettingsTest.waitFor(() -> "Alien Heat Ronin".equals(titles(movieGrid(main))));
		// A second tap on the same option reverses the order.
		main.findViewById(R.id.sort_rating).performClick();
		SettingsTest.waitFor(() -> "Ronin Heat Alien".equals(titles(movieGrid(main))));
		// only those not watched yet
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"movies/Alien.mkv\",\"position\":60,\"total\":600}");
		SettingsTest.tap(main.findViewById(R.id.third_radio));
		SettingsTest.tap(main.findViewById(R.id.watch_ll));
		SettingsTest.waitFor(() -> "Ronin Heat".equals(titles(movieGrid(main))));
		// and of a genre among those the server names
		SettingsTest.tap(main.findViewById(R.id.genre_header));
		final TagListView genres = (TagListView) main.findViewById(R.id.genre_taglist);
		// Three tags: "All" plus the two genres the metadata gives, Crime and Horror.
		SettingsTest.waitFor(() -> genres.getChildCount() == 3);
		tapTag(genres, "Crime");
		// Crime and unwatched together leave only Heat.
		SettingsTest.waitFor(() -> "Heat".equals(titles(movieGrid(main))));
		// "All" clears the genre again
		tapTag(genres, "All");
		// Clearing the genre brings back both unwatched movies in the reversed rating order.
		SettingsTest.waitFor(() -> "Ronin Heat".equals(titles(movieGrid(main))));
	}

	private static void tapTag(TagListView tags, String name) {
		for (int i = 0; i < tags.getChildCount(); i++) {
			if (name.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
				tags.getChildAt(i).performClick();
				return;
			}
		}
		// Fails the test when no tag has that text, so a missing tag does not pass silently.
		fail("no tag " + name);
	}

	@Test
	public void aMoviesCastListsItsActorsAndAnActorHisMovies() throws Exception {
		write("movies/Casino.mkv", "x");
		// Casino shares Al Pacino with Heat, so his filmography has two movies.
		write("movies/Casino.json", "{\"title\":\"Casino\",\"cast\":[\"Al Pacino\"]}");
		rpc("SelveVel.StartScan", "{}");
		FragmentManagerActivity detail = SettingsTest.movieDetail(server.getPort(), "Heat.mkv");
		final TextView title = (TextView) detail.findViewById(R.id.titleView);
		SettingsTest.waitFor(() -> title.getText().toString().contains("Heat"));
		// Moves the main looper's clock forward one second so delayed posts, such as the cast
		// cells filling in, run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the page's cast cell, under its title and "More": Al Pacino plays in Casino too, his movies open
		View castGrid = detail.findViewById(R.id.actor_grid);
		// Child 0 is Al Pacino, the first name in Heat's cast list.
		SettingsTest.touch(((GridView) castGrid.findViewById(R.id.mm_classify_line_grid)).getChildAt(0));
		FragmentManagerActivity movies = Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) movies.findViewById(R.id.action_select_grid);
		SettingsTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2);
		Set<String> names = new TreeSet<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			VideoModel$CompositeVideo video = (VideoModel$CompositeVideo) grid.getAdapter().getItem(i);
			if (video != null) {
				names.add(video.d);
			}
		}
		// TreeSet order gives the same text whatever order the grid returns.
		assertEquals("[Casino, Heat]", names.toString());

		SettingsTest.tap(castGrid.findViewById(R.id.mm_classify_line_more));
		FragmentManagerActivity cast = Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		GridView actors = (GridView) cast.findViewById(R.id.grid);
		// Heat lists two actors, so the full cast page has two cells.
		assertEquals(2, actors.getAdapter().getCount());
		// Robert De Niro plays in no other movie here: nothing opens
		SettingsTest.touch(actors.getChildAt(1));
		// De Niro appears only in Heat, so touching him must start no activity.
		assertEquals(null, shadowOf(cast).getNextStartedActivity());
		SettingsTest.touch(actors.getChildAt(0));
		assertEquals("Al Pacino", shadowOf(cast).getNextStartedActivity().getStringExtra("actor_name"));
	}

	@Test
	public void aSetInAllVideosOpensAsACollectionOfItsMovies() throws Exception {
		// Rewrites Alien.json with only a title and a set, which drops its genre and rating;
		// Aliens joins the same set.
		write("movies/Alien.json", "{\"title\":\"Alien\",\"set\":\"Alien Collection\"}");
		write("movies/Aliens.mkv", "x");
		write("movies/Aliens.json", "{\"title\":\"Aliens\",\"set\":\"Alien Collection\"}");
		rpc("SelveVel.StartScan", "{}");
		MainActivity main = SettingsTest.main();
		openMovies(main);
		final GridView all = ((PullToRefreshHeadGridView) main.getFragmentAt(0).getView()
				.findViewById(R.id.grid_refresh_view)).getRefreshableView();
		SettingsTest.waitFor(() -> all.getAdapter().getCount() >= 3);
		int row = 0;
		// Null rows are skipped, and the set shows as one item under the set's name in place of
		// its movies.
		while (all.getAdapter().getItem(row) == null
				|| !"Alien Collection".equals(((VideoModel$CompositeVideo) all.getAdapter().getItem(row)).d)) {
			row++;
		}
		all.performItemClick(null, row, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectionFragment.class.getName(), open.getStringExtra("fragment_name"));
		FragmentManagerActivity set = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		final GridView grid = (GridView) set.findViewById(R.id.grid);
		// The collection page lists both movies of the set.
		SettingsTest.waitFor(() -> grid.getAdapter().getCount() == 2);
		Set<String> titles = new TreeSet<String>();
		titles.add(((VideoModel$MovieDetail) grid.getAdapter().getItem(0)).title);
		titles.add(((VideoModel$MovieDetail) grid.getAdapter().getItem(1)).title);
		assertEquals("[Alien, Aliens]", titles.toString());
	}

	@Test
	public void movieGridLoadsTheNextPageAtItsEnd() throws Exception {
		// i runs from 10 to 39, adding 30 movies to the 3 from start(), so 33 in all.
		for (int i = 10; i < 40; i++) {
			write("movies/Movie " + i + ".mkv", "x");
		}
		rpc("SelveVel.StartScan", "{}");
		final MainActivity main = SettingsTest.main();
		openMovies(main);
		openMovieTab(main);
		SettingsTest.waitFor(() -> movieGrid(main) != null && movieGrid(main).getAdapter().getCount() > 0);
		final GridView grid = movieGrid(main);
		// The first page holds 30 movies, so 3 are left for the next page.
		assertEquals(30, count(grid));
		// the last row shown (the footer), then the grid comes to rest
		grid.setSelection(grid.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the grid's scroll listener from the AbsListView field by reflection and tells it
		// scrolling stopped, as the framework would, which asks for the next page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Loading the next page adds the last 3, for 33 in all.
		SettingsTest.waitFor(() -> count(grid) == 33);
	}

	@Test
	public void aLibraryWhoseServerIsGoneSaysSoInsteadOfLoading() throws Exception {
		final MainActivity main = SettingsTest.main();
		final GridView libraries = (GridView) main.findViewById(R.id.media_grid);
		// The library list is loaded while the server is still up, so the movies library can still
		// be tapped after the stop.
		SettingsTest.waitFor(() -> libraries.getAdapter() != null && libraries.getAdapter().getCount() > 0);
		server.stop();
		// The all-videos grid now can't load, so it must show its empty view instead of a spinner.
		openMovies(main);
		final View allEmpty = main.getFragmentAt(0).getView().findViewById(R.id.empty_view);
		SettingsTest.waitFor(() -> allEmpty.getVisibility() == View.VISIBLE);
		openMovieTab(main);
		// The movie tab replaces the fragment, so the wait is for the new MovieFragment and its
		// view before its empty view is looked up.
		SettingsTest.waitFor(() -> main.getFragmentAt(0) instanceof MovieFragment && main.getFragmentAt(0).getView() != null);
		final View moviesEmpty = main.getFragmentAt(0).getView().findViewById(R.id.empty_view);
		SettingsTest.waitFor(() -> moviesEmpty.getVisibility() == View.VISIBLE);
	}
}
