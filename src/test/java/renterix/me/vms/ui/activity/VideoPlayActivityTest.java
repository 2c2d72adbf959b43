/*
 * Plays local and server files in VideoPlayActivity under Robolectric and checks that controls,
 * gestures and the settings screens reach the video view. Every opening path first posts a sticky
 * battery broadcast and builds the activity. It then fires surfaceCreated on the view's fake
 * holder and polls the main looper until the view reports playing. Settings screens are built from
 * the intents the player starts, and their results go back through receiveResult. Server tests
 * start a media server on the temp folder and query it by JSON-RPC, and the After hook stops it.
 */
package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleListFileList;
import mediaserver.MediaServer;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.player.RenterixPlayer;
import org.selvevel.player.RenterixVideoView;

import com.google.unity.GoogleUnityActivity;

import renterix.me.model.PathEntry;
import renterix.me.vms.R;
import renterix.me.vms.SettingsTest;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.OnlineSubtitleListFragment;
import renterix.me.vms.dialog.SubtitleSettingsFragment;
import renterix.me.vms.dialog.VRSettingDialog;
import renterix.me.vms.dialog.VideoSettingDialog;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.upload.PictureUploadTest;

/** The phone player: a local file opened in VideoPlayActivity plays through the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
	/**
	 * Gives each test a fresh root, so videos from one test never sit beside another's.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set only by startServer; it stays null in local-file tests, so the After hook then does
	 * nothing.
	 */
	private MediaServer server;

	@After
	public void stopServer() {
		if (server != null) {
			// Managers in the registry are released before the server stops, and both happen only
			// when a test started a server.
			ManagerRegistry.releaseAll();
			server.stop();
		}
	}

	/** Starts the stand-in media server on the folder, on wifi, as the app's current server. */
	private void startServer(File media) throws Exception {
		// Wi-Fi is switched on before the server starts.
		SettingsTest.wifi();
		server = SettingsTest.serve(media);
	}

	private JsonNode rpc(String method, String params) throws Exception {
		// Sends the call to this test's server port, so startServer must run first.
		return SettingsTest.rpc(server.getPort(), method, params);
	}

	/** Opens the server movie's detail page as the movie grid does and plays it from there. */
	private VideoPlayActivity playFromDetailPage(File movie) throws Exception {
		// Takes the id of the first movie the server's library returns; these tests serve a single
		// movie, Heat.mkv.
		int id = rpc("VideoLibrary.GetMovies", "{}").get("movies").get(0).get("movieid").asInt();
		// Passes the fragment class to host, the file path and the library id as extras.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class)
				.putExtra("fragment_name", LibraryDetailFragment.class.getName())
				.putExtra("ext.file", movie.getAbsolutePath()).putExtra("ext.idFile", id);
		final FragmentManagerActivity detail = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The title fills in only after the server answers, so the wait is for text
				// containing "Heat".
				return ((TextView) detail.findViewById(R.id.titleView)).getText().toString().contains("Heat");
			}
		});
		SettingsTest.tap(detail.findViewById(R.id.playButton));
		Intent play = shadowOf(detail).getNextStartedActivity();
		// The play button must start VideoPlayActivity.
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		// Battery state is posted before setup, so it is already there when the player's views are
		// built.
		battery();
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
		final RenterixVideoView view = videoView(player);
		// Fires surfaceCreated on the view's callbacks, as a shown surface would.
		surface(view, true);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return view.isPlaying();
			}
		});
		return player;
	}

	/** Opens the player's settings at the subtitle page's online subtitle list. */
	private static VideoSettingDialog onlineSubtitles(VideoPlayActivity player) {
		// The settings button starts VideoSettingDialog, which is built from that started intent
		// so it gets the player's extras.
		player.findViewById(R.id.videoSettingButton).performClick();
		VideoSettingDialog settings = Robolectric.buildActivity(VideoSettingDialog.class,
				shadowOf(player).getNextStartedActivity()).setup().get();
		// Clicking tv_audio_source opens the page that holds the subtitle list, which the track
		// test below also relies on. Each idle runs the page switch before the next view is looked
		// up.
		settings.findViewById(R.id.tv_audio_source).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// online_subtitle_text then opens the online list, which loads from the server.
		settings.findViewById(R.id.online_subtitle_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	private File video(String name) throws Exception {
		File f = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(f);
		// Writes 4096 zero bytes; only the name and folder of the file matter to the tests.
		out.write(new byte[4096]);
		out.close();
		return f;
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Runs up to 300 rounds of a 10 ms sleep plus a looper drain, at least about 3 s, before
		// the final check fails the test.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	private static void surface(RenterixVideoView view, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		// The callbacks are copied first, so a callback that adds or removes callbacks while
		// handling the event does not upset the loop.
		for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			// true sends surfaceCreated and false sends surfaceDestroyed; surfaceChanged is never
			// sent.
			if (created) {
				cb.surfaceCreated(holder);
			} else {
				cb.surfaceDestroyed(holder);
			}
		}
	}

	/** A device always holds the sticky battery state that the player's battery view reads. */
	private static void battery() {
		// Sends level 50 of scale 100, which is 50 percent. A sticky broadcast is kept, so a later
		// registerReceiver for ACTION_BATTERY_CHANGED gets it back at once.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	/** Opens the file as another app would, and waits until the player stand-in plays it. */
	private ActivityController<VideoPlayActivity> open(File file) throws Exception {
		battery();
		// Builds a file URI with ACTION_VIEW and no MIME type.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		ActivityController<VideoPlayActivity> ac = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
		final RenterixVideoView view = videoView(ac.get());
		surface(view, true);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return view.isPlaying();
			}
		});
		// Returns the controller rather than the activity, so callers can reach both; most take
		// get().
		return ac;
	}

	private static RenterixVideoView videoView(Activity a) {
		return (RenterixVideoView) a.findViewById(R.id.videoView);
	}

	private static void seekBar(Activity a, int progress) {
		SeekBar bar = (SeekBar) a.findViewById(R.id.seek);
		// The seek is driven by the release: after setProgress, the listener's onStopTrackingTouch
		// is called with the bar at its new value, as when a thumb lets go.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private static Callable<Boolean> positionAtLeast(final RenterixVideoView view, final long ms) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The comparison is inclusive and in milliseconds.
				return view.getCurrentPosition() >= ms;
			}
		};
	}

	@Test
	public void localFilePlaysPausesSeeksMovesToTheNextAndEnds() throws Exception {
		// b.mkv sits in the same folder as a.mkv, so it is the next video once a ends.
		File first = video("a.mkv");
		video("b.mkv");
		final VideoPlayActivity activity = open(first).get();
		final RenterixVideoView view = videoView(activity);
		TextView title = (TextView) activity.findViewById(R.id.title_text_view);
		// The title shows the file name without its extension.
		assertEquals("a", title.getText().toString());
		// prepared: loading hidden, both bars shown
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
		SettingsTest.assertInWindow(activity.findViewById(R.id.left_topbar_image_button));

		View play = activity.findViewById(R.id.display_controller_controls_play_button);
		SettingsTest.assertInWindow(play);
		assertTrue(play.isEnabled());
		// The first click pauses and the second resumes, and each takes effect before the
		// following assert.
		play.performClick();
		assertFalse(view.isPlaying());
		play.performClick();
		assertTrue(view.isPlaying());

		// Progress 500 must bring the position to at least 30000 ms.
		seekBar(activity, 500);
		await(positionAtLeast(view, 30000));

		// the end of the first file plays the next video of its folder
		seekBar(activity, 1000);
		// Waits for both the title b and playing.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "b".equals(((TextView) activity.findViewById(R.id.title_text_view)).getText().toString())
						&& view.isPlaying();
			}
		});
		// the end of the last one closes the player
		seekBar(activity, 1000);
		// Progress 1000 on the last video ends it, so the wait is for the activity to finish.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** A finger on the window at (x, y), moved in six steps to (to, y) and lifted. */
	private static void touch(View window, int x, int y, int to) {
		// All events share down time t; the moves are 20 ms apart and the up comes at t + 140.
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++) {
			// Step i lands at x + (to - x) * i / 6, with the product taken before the division.
			// For x = 100 and to = 500 the steps are 166, 233, 300, 366, 433 and 500. With to
			// equal to x every move stays in place, which makes a tap.
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + (to - x) * i / 6, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, to, y, 0));
		// Advances the main looper clock by 500 ms, so work the gesture delayed runs before the
		// caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Another app's provider (a file share) that names its video but gives no file path column. */
	public static class SharedVideoProvider extends PictureUploadTest.MediaStoreProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same one-row cursor with only a display name column, so there
			// is no _data column to read a path from.
			MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name"});
			cursor.addRow(new Object[] {"v.mp4"});
			return cursor;
		}
	}

	/** A video shared by another app's provider without a _data column opens the player, which closes with no path. */
	@Test
	public void aSharedVideoWithoutAFilePathClosesThePlayer() throws Exception {
		// Registers the provider under the authority used in the content URI below.
		Robolectric.buildContentProvider(SharedVideoProvider.class).create("renterix.test.share");
		battery();
		// Uses a content URI with a video type instead of a file URI.
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://renterix.test.share/v.mp4"), "video/*");
		// with no path to play, the player closes
		assertTrue(Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void tapOnThePictureTogglesTheBarsAndHorizontalDragSeeksForward() throws Exception {
		VideoPlayActivity activity = open(video("a.mkv")).get();
		RenterixVideoView view = videoView(activity);
		View window = activity.getWindow().getDecorView();
		// The top and bottom bars that a tap hides and shows.
		View top = activity.findViewById(R.id.controller_top), bottom = activity.findViewById(R.id.bottomBar);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The tap point is a quarter across the view and halfway down, in window coordinates
		// because touches go to the decor view. A view at (0, 100) sized 800 by 400 gives (200,
		// 300).
		int x = at[0] + view.getWidth() / 4, y = at[1] + view.getHeight() / 2;
		// A move that ends where it began acts as a tap: the first tap hides both bars and the
		// second shows them.
		touch(window, x, y, x);
		assertFalse(top.isShown() || bottom.isShown());
		touch(window, x, y, x);
		assertTrue(top.isShown() && bottom.isShown());
		// Pauses playback, so any gain in position after the drag comes from the drag and not from
		// playing.
		activity.findViewById(R.id.display_controller_controls_play_button).performClick();
		long start = view.getCurrentPosition();
		// Dragging half the view's width to the right must move the position at least 4500 ms
		// ahead.
		touch(window, x, y, x + view.getWidth() / 2);
		await(positionAtLeast(view, start + 4500));
	}

	@Test
	public void subtitleStyleFromTheSettingsReachesThePlayer() throws Exception {
		VideoPlayActivity player = open(video("a.mkv")).get();
		VideoSettingDialog settings = Robolectric.buildActivity(VideoSettingDialog.class,
				new Intent().putExtra("decode", 2).putExtra("type", 8)).setup().get();
		// Page 7 holds the subtitle style controls; the idle lets its fragment attach before
		// detail_container is searched.
		settings.openSettingPage(7);
		shadowOf(Looper.getMainLooper()).idle();
		SubtitleSettingsFragment page = (SubtitleSettingsFragment) settings.getSupportFragmentManager()
				.findFragmentById(R.id.detail_container);
		SeekBar size = (SeekBar) page.getView().findViewById(R.id.sb_size);
		size.setProgress(14);
		// Progress 14 must appear as size 30 on the player's view. The player stays open behind
		// the dialog, so the change reaches it without any activity result.
		shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
		assertEquals(30, videoView(player).getSubtitleSize());
	}

	/** Gray picked on the style page is the subtitle's colour: the page opened again shows Gray checked. */
	@Test
	public void aGraySubtitleShowsGrayCheckedOnTheStylePage() throws Exception {
		open(video("a.mkv"));
		VideoSettingDialog settings = Robolectric.buildActivity(VideoSettingDialog.class,
				new Intent().putExtra("decode", 2).putExtra("type", 8)).setup().get();
		settings.openSettingPage(7);
		shadowOf(Looper.getMainLooper()).idle();
		SettingsTest.tap(settings.findViewById(R.id.color_gray));
		// Switching to page 1 and back to page 7 shows the style page again, so the Gray check is
		// read from the page as reopened.
		settings.openSettingPage(1);
		settings.openSettingPage(7);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) settings.findViewById(R.id.color_gray)).isChecked());
	}

	@Test
	public void vrSettingsHandTheFileOverToTheVrView() throws Exception {
		File file = video("a.mkv");
		VideoPlayActivity player = open(file).get();
		// The right top bar button starts VRSettingDialog.
		SettingsTest.tap(player.findViewById(R.id.right_topbar_image_button));
		Intent vr = shadowOf(player).getNextStartedActivity();
		assertEquals(VRSettingDialog.class.getName(), vr.getComponent().getClassName());
		ActivityController<VRSettingDialog> dialog = Robolectric.buildActivity(VRSettingDialog.class, vr).setup();
		SettingsTest.tap(dialog.get().findViewById(R.id.play_3d));
		// The dialog is taken through pause, stop and destroy before its result reaches the
		// player.
		dialog.pause().stop().destroy();
		// Delivers result code 100 with an empty intent, after which the player must start
		// GoogleUnityActivity.
		shadowOf(player).receiveResult(vr, 100, new Intent());
		assertEquals(GoogleUnityActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		// The player writes RenterixVr.xml in its files directory, and the file's path must appear
		// inside a fileUrl element.
		String xml = new String(Files.readAllBytes(new File(player.getFilesDir(), "RenterixVr.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<fileUrl>" + file.getPath() + "</fileUrl>"));
	}

	@Test
	public void decodeChosenInTheSettingsRestartsThePlayerWithIt() throws Exception {
		VideoPlayActivity player = open(video("a.mkv")).get();
		final RenterixVideoView view = videoView(player);
		player.findViewById(R.id.videoSettingButton).performClick();
		Intent intent = shadowOf(player).getNextStartedActivity();
		VideoSettingDialog settings = Robolectric.buildActivity(VideoSettingDialog.class, intent).setup().get();
		ListView decode = (ListView) settings.findViewById(R.id.decode_list);
		// Choosing row 0 finishes the dialog at once.
		decode.performItemClick(null, 0, 0);
		assertTrue(settings.isFinishing());
		// The dialog's own result code and intent are forwarded to the player, matched to the
		// intent that started the dialog.
		shadowOf(player).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		// the view is hidden and shown again, which gives it a new surface
		surface(view, false);
		// Destroying and then creating the surface restarts playback, so the wait is for playing
		// again.
		surface(view, true);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return view.isPlaying();
			}
		});
		// The view's decoder mode and the stored "decode" preference must both be 0; the default 2
		// passed to getInt would show if nothing had been saved.
		assertEquals(0, view.getDecoderMode());
		assertEquals(0, PreferenceStore.getInt("decode", 2));
	}

	@Test
	public void serverMovieOpensFromItsDetailPageInThePlayer() throws Exception {
		File movie = new File(folder.newFolder("movies"), "Heat.mkv");
		Files.write(movie.toPath(), new byte[4096]);
		// The server serves the whole temp root, including the movies folder.
		startServer(folder.getRoot());
		VideoPlayActivity player = playFromDetailPage(movie);
		assertEquals("Heat", ((TextView) player.findViewById(R.id.title_text_view)).getText().toString());
		// the server's file and address go to the player core (mode vmf)
		RenterixPlayer core = ReflectionHelpers.getField(videoView(player), "mPlayer");
		// The core is read from the view's private mPlayer field. Its path is the movie's absolute
		// path, and the address is loopback because the server runs in the test process.
		assertEquals(movie.getAbsolutePath(), core.mConfig.vmfPath);
		assertEquals("vmf", core.mConfig.vmfMode);
		assertEquals("127.0.0.1", core.mConfig.serverIP);
	}

	@Test
	public void onlineSubtitleIsListedAndDownloadedFromTheServer() throws Exception {
		File movies = folder.newFolder("movies");
		File movie = new File(movies, "Heat.mkv");
		Files.write(movie.toPath(), new byte[4096]);
		// The online subtitle sits in its own folder, named after the movie with a language part.
		File online = new File(folder.newFolder("subs"), "Heat.en.srt");
		Files.write(online.toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHi\n".getBytes("UTF-8"));
		startServer(folder.getRoot());
		VideoSettingDialog settings = onlineSubtitles(playFromDetailPage(movie));
		final ListView groups = (ListView) settings.findViewById(R.id.list);
		// Waits until the first row is an online subtitle group; with no subtitles the test below
		// sees a PathEntry there instead.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return groups.getAdapter() != null && groups.getAdapter().getItem(0) instanceof SelveVelMode$OnlineSubtitleList;
			}
		});
		// Opening the group fills the same list id with that group's files.
		groups.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView files = (ListView) settings.findViewById(R.id.list);
		assertEquals("Heat.en.srt", ((SelveVelMode$OnlineSubtitleListFileList) files.getAdapter().getItem(0)).name);
		// The row view is built once so the click and the later rebind use the same view.
		final View row = files.getAdapter().getView(0, null, files);
		files.performItemClick(row, 0, 0);
		// the server stores it beside the movie, and the row is marked downloaded
		await(new Callable<Boolean>() {
			// The download is saved beside the movie as Heat.srt, the movie's name with the
			// language part dropped.
			public Boolean call() {
				return new File(movies, "Heat.srt").isFile();
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Rebinding row 0 into the same view must show the mark once the download has
				// ended.
				View marked = files.getAdapter().getView(0, row, files);
				return marked.findViewById(R.id.subtitle_popover_listview_item_image).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void subtitleTrackChosenInTheSettingsReachesThePlayer() throws Exception {
		File file = video("a.mkv");
		// Both subtitle files share the video's base name.
		video("a.srt");
		video("a.en.ass");
		VideoPlayActivity player = open(file).get();
		player.findViewById(R.id.videoSettingButton).performClick();
		VideoSettingDialog settings = Robolectric.buildActivity(VideoSettingDialog.class,
				shadowOf(player).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.tv_audio_source).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView tracks = (ListView) settings.findViewById(R.id.subtitle_list);
		// The list has two rows, with a.srt at position 1; choosing it makes subtitle 1 current
		// and visible.
		assertEquals(2, tracks.getAdapter().getCount());
		assertEquals("a.srt", ((PathEntry) tracks.getAdapter().getItem(1)).getName());
		tracks.performItemClick(null, 1, 1);
		RenterixVideoView view = videoView(player);
		assertEquals(1, view.getCurrentSubtitle(-1));
		assertTrue(view.getSubtitleVisible());
		// the "off" row hides them
		settings.findViewById(R.id.subtitle_container).performClick();
		assertFalse(view.getSubtitleVisible());
	}

	@Test
	public void audioStreamChosenInTheSettingsReachesThePlayer() throws Exception {
		VideoPlayActivity player = open(video("a.mkv")).get();
		player.findViewById(R.id.videoSettingButton).performClick();
		VideoSettingDialog settings = Robolectric.buildActivity(VideoSettingDialog.class,
				shadowOf(player).getNextStartedActivity()).setup().get();
		// tv_video_channel is the tab that lists audio streams here, and it must be visible.
		View audioTab = settings.findViewById(R.id.tv_video_channel);
		assertEquals(View.VISIBLE, audioTab.getVisibility());
		audioTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView streams = (ListView) settings.findViewById(R.id.common_list_view);
		// The list has two streams with "fre" second; choosing row 1 sets audio stream 1 on the
		// view.
		assertEquals(2, streams.getAdapter().getCount());
		assertEquals("fre", streams.getAdapter().getItem(1));
		streams.performItemClick(null, 1, 1);
		assertEquals(1, videoView(player).getCurrentAudioStream(-1));
	}

	@Test
	public void withoutOnlineSubtitlesTheListSaysSoAndTakesNoChoice() throws Exception {
		File movie = new File(folder.newFolder("movies"), "Heat.mkv");
		Files.write(movie.toPath(), new byte[4096]);
		startServer(folder.getRoot());
		final VideoSettingDialog settings = onlineSubtitles(playFromDetailPage(movie));
		final ListView groups = (ListView) settings.findViewById(R.id.list);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// With no subtitle in the temp tree, the first row is a PathEntry rather than a
				// group.
				return groups.getAdapter() != null && groups.getAdapter().getItem(0) instanceof PathEntry;
			}
		});
		// Only that one row is listed.
		assertEquals(1, groups.getAdapter().getCount());
		groups.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The click does not navigate: detail_container still holds the online list fragment.
		assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof OnlineSubtitleListFragment);
	}
}
