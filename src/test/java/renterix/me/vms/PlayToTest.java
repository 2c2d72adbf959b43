/*
 * Tests play-to: finding a box announced over SSDP, and the control screen (PlayControlFragment2
 * and its PlayToPresenter) driving a box through the RenterixPlayerClient singleton. Most tests
 * build the screen with controlScreen, which returns once status polling has enabled play/pause.
 * They then act through the presenter's views, the PlayToVideoSettingDialog activity or the
 * subtitle style popup. Effects are checked on presenter fields read by reflection, or by asking
 * the box directly with askBox over a JNIRenterixPlayControl session of its own. waitFor is the
 * shared poll. tearDown disconnects and resets the shared client, so no session carries into the
 * next test.
 */
package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mediaserver.MediaServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.rpc.PlayerStatusInfoRequest;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import org.selvevel.lib.rpc.SeekStatusRequest;
import org.selvevel.playcontrol.JNIRenterixPlayControl;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.controller.PlayToPresenter;
import renterix.me.vms.dialog.OnDeviceSelectedListener;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.dialog.PlayToVideoSettingDialog;
import renterix.me.vms.dialog.SubtitleStylePopup;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.adapter.BaseListAdapter;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.PlayControlFragment2;

/** Play-to: picking an announced box, and the control screen driving the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayToTest {
	/**
	 * Used only by the tests that start a MediaServer of their own.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() throws Exception {
		// The client is a process-wide singleton, so every test ends by dropping its connection
		// and state.
		RenterixPlayerClient.getInstance().disconnect();
		RenterixPlayerClient.getInstance().reset();
		// replies of the ended session still on their way set the client's play state: reset it after them
		Thread.sleep(200);
		RenterixPlayerClient.getInstance().disconnect();
	}

	/**
	 * Polls the condition up to 400 times. idleFor advances the main looper's clock by 25 ms, so
	 * delayed posts run as well as ready ones. After about 10 s the condition is checked once more
	 * and the test fails with "timed out".
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
		}
		assertTrue("timed out", done.call());
	}

	/** The stand-in server, started as a play-to box too, is found over SSDP, listed and picked. */
	@Test
	public void theBoxAnnouncedOnThisMachineIsListedAndPicked() throws Exception {
		MediaServer server = new MediaServer(folder.newFolder("media"), 0);
		server.start();
		SettingsTest.wifi();
		// The returned controller must be destroyed in the finally block, as must the server, even
		// when an assertion fails.
		ServiceController<NewSsdpService> ssdp = SettingsTest.announceBox(server);
		try {
			FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			PlayToDialog dialog = new PlayToDialog(activity);
			final Server[] picked = new Server[1];
			dialog.setListener(new OnDeviceSelectedListener() {
				@Override
				public void onDeviceSelected(Server server) {
					picked[0] = server;
				}
			});
			dialog.showDevices(null);
			final ListView list = (ListView) dialog.findViewById(R.id.device_list_view);
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// The list must show two rows; the box is row 1.
					return list.getAdapter().getCount() == 2;
				}
			});
			shadowOf(list).performItemClick(1);
			// The picked Server carries the MediaServer's name and port, at the loopback address.
			assertEquals(server.getName(), picked[0].getName());
			assertEquals("127.0.0.1", picked[0].getIp());
			assertEquals(Integer.valueOf(server.getPort()), picked[0].getPort());
		} finally {
			ssdp.destroy();
			server.stop();
		}
	}

	/** The play-control screen for a movie sent to the box; its presenter once the box plays it. */
	private static PlayToPresenter controlScreen() throws Exception {
		Server box = new Server();
		box.setIp("127.0.0.1");
		box.setPort(32080);
		box.setName("box");
		// The box is made the current playback session before the screen starts, with the same
		// host and port the intent extras carry.
		PlaybackState.getInstance().setCurrentSession(box);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		// FragmentManagerActivity hosts the fragment named by this extra; it is then found in
		// containerFrameView.
		intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
		intent.putExtra("host_key", "127.0.0.1");
		intent.putExtra("port_key", 32080);
		intent.putExtra("file_key", "/movies/Film.mkv");
		intent.putExtra("title_key", "Film");
		intent.putExtra("poster_url_key", "/movies/Film.jpg");
		intent.putExtra("backdrop_url_key", "/movies/Film-fanart.jpg");
		FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		PlayControlFragment2 fragment = (PlayControlFragment2) activity.getSupportFragmentManager()
				.findFragmentById(R.id.containerFrameView);
		final PlayToPresenter presenter = ReflectionHelpers.getField(fragment, "playController");
		final RenterixPlayerClient client = (RenterixPlayerClient) RenterixPlayerClient.getInstance();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each round asks the box for its status. The screen is ready once play/pause is
				// enabled and playState reads 0.
				client.requestPlayerStatus();
				return presenter.playPauseView.isEnabled()
						&& (Integer) ReflectionHelpers.getField(presenter, "playState") == 0;
			}
		});
		return presenter;
	}

	/** The play-to settings that the control screen's settings button opens. */
	private static PlayToVideoSettingDialog settings(PlayToPresenter presenter) {
		presenter.settingsButton.performClick();
		FragmentActivity screen = ReflectionHelpers.getField(presenter, "activity");
		// Robolectric only records activities started for result, so the test builds the settings
		// activity from that intent itself.
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PlayToVideoSettingDialog.class, intent).setup().get();
	}

	/** Whether the row of the settings list shows its check icon; false while the list has no such row. */
	private static boolean checked(android.app.Activity settings, int list, int row) {
		ListView view = (ListView) settings.findViewById(list);
		// A missing list or too few rows gives false instead of an exception, so the check can be
		// polled while the page loads.
		if (view == null || view.getAdapter().getCount() <= row) {
			return false;
		}
		// A fresh row view is built by the adapter, so the check does not depend on which rows are
		// on screen.
		View shown = view.getAdapter().getView(row, null, view);
		return shown.findViewById(R.id.list_item_icon).getVisibility() == View.VISIBLE;
	}

	/** Taps the row of the settings list once the list shows it. */
	private static void pick(final android.app.Activity settings, final int list, final int row) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView view = (ListView) settings.findViewById(list);
				return view != null && view.getAdapter() != null && view.getAdapter().getCount() > row;
			}
		});
		ListView view = (ListView) settings.findViewById(list);
		// The fresh row view is passed as the clicked view, with the row as both position and id.
		view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
	}

	/** Shows the settings tab, after another one so that its page is built anew from what the box reports. */
	private static void reopen(android.app.Activity settings, int tab, int other) {
		// Another tab first, idling after each click, so the target tab's page is built again
		// rather than kept.
		settings.findViewById(other).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The "ret" that the box the control screen drives answers to the request, asked over a session of its own. */
	private static JSONObject askBox(String request) throws Exception {
		// 32080 is the port controlScreen gives its box.
		return askBox(32080, request);
	}

	/** The "ret" that the box at the port answers to the request. */
	private static JSONObject askBox(int port, final String request) throws Exception {
		// Room for one reply: the first one is kept, and offer drops any later ones.
		final BlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
		JNIRenterixPlayControl.connect(new JNIRenterixPlayControl.JNIRemoteHandler() {
			public void OnConnect(int handle) {
				// The request is sent as soon as the session connects. The first message received
				// ends the session.
				JNIRenterixPlayControl.sendMsg(handle, request);
			}

			public boolean OnMessage(int session, String json, int length) {
				replies.offer(json);
				JNIRenterixPlayControl.stopRemoteClient(this, session);
				return true;
			}

			public void OnStopClient(int handle) {
			}

			public void OnStopServer() {
			}

			public boolean OnServerBroken(int type, String error, int code) {
				return false;
			}
		}, "127.0.0.1", port);
		// Waits at most 5 s for the reply and returns the object at result.ret.
		return new JSONObject(replies.poll(5, TimeUnit.SECONDS)).getJSONObject("result").getJSONObject("ret");
	}

	/** The one view of the window that shows the word, as a user finds a control. */
	private static View control(View window, int word) {
		ArrayList<View> found = new ArrayList<View>();
		// Matches views by their visible text. Exactly one must match, so a missing or duplicated
		// label fails here.
		window.findViewsWithText(found, window.getResources().getString(word), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return found.get(0);
	}

	/** The subtitle style popup that the subtitles page's style button has the control screen show. */
	private static SubtitleStylePopup stylePopup(PlayToPresenter presenter) {
		PlayToVideoSettingDialog settings = settings(presenter);
		reopen(settings, R.id.tab_2, R.id.tab_1);
		// Cancelling from the subtitles page finishes the settings with a result code.
		settings.findViewById(R.id.button_cancel).performClick();
		assertTrue(settings.isFinishing());
		FragmentActivity screen = ReflectionHelpers.getField(presenter, "activity");
		// Robolectric does not pass results between activities, so the settings' result is handed
		// to the control screen by hand. The presenter then holds the popup as castDialog.
		shadowOf(screen).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
		return ReflectionHelpers.getField(presenter, "castDialog");
	}

	@Test
	public void theControlScreenPlaysAndPausesTheBox() throws Exception {
		final PlayToPresenter presenter = controlScreen();
		final RenterixPlayerClient client = (RenterixPlayerClient) RenterixPlayerClient.getInstance();
		presenter.playPauseView.performClick();
		// Set by reflection right after the click, so the wait below passes only when a status
		// reply has set playState to 1.
		ReflectionHelpers.setField(presenter, "playState", 5);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				client.requestPlayerStatus();
				return (Integer) ReflectionHelpers.getField(presenter, "playState") == 1;
			}
		});
	}

	/** Dragging the progress bar of the paused box to its middle: the box reports the new position. */
	@Test
	public void aSeekOnTheControlScreenMovesTheBox() throws Exception {
		final PlayToPresenter presenter = controlScreen();
		presenter.playPauseView.performClick();
		// Waits for the box's status to report a duration of 60000 ms.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return (Long) ReflectionHelpers.getField(presenter, "durationMs") == 60000L;
			}
		});
		SeekBar bar = (SeekBar) presenter.seekBar;
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(500);
		// setProgress alone does not call the start and stop tracking callbacks, so the drag is
		// played through the listener. The expected 0:30 is half of the 60 s duration.
		drag.onStopTrackingTouch(bar);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "0:30".equals(presenter.currentTimeText.getText().toString());
			}
		});
	}

	/**
	 * A subtitle picked in the play-to settings is set on the box; the page built anew shows its mark beside the box's one. Its
	 * "No subtitles" turns it off, and its subtitle settings button closes the settings for the style popup (16).
	 */
	@Test
	public void aSubtitlePickedInTheSettingsIsTheOneTheBoxShows() throws Exception {
		final PlayToVideoSettingDialog settings = settings(controlScreen());
		// The subtitles tab, reached through tab_1 so its list is built.
		reopen(settings, R.id.tab_2, R.id.tab_1);
		pick(settings, R.id.list_subtitles, 1);
		// Built again after the pick, so the check marks come from what the box now reports.
		reopen(settings, R.id.tab_2, R.id.tab_1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return checked(settings, R.id.list_subtitles, 1) && !checked(settings, R.id.list_subtitles, 0);
			}
		});
		ListView subtitles = (ListView) settings.findViewById(R.id.list_subtitles);
		// Converts adapter position 1 to a child index by subtracting the first visible position;
		// the mark must lie within the window.
		SettingsTest.assertInWindow(subtitles.getChildAt(1 - subtitles.getFirstVisiblePosition()).findViewById(R.id.list_item_icon));
		SettingsTest.tap(control(settings.getWindow().getDecorView(), R.string.not));
		reopen(settings, R.id.tab_2, R.id.tab_1);
		// After "No subtitles" the empty-subtitles image shows and row 1 loses its mark.
		waitFor(() -> settings.findViewById(R.id.image_empty_subtitles).isShown() && !checked(settings, R.id.list_subtitles, 1));
		SettingsTest.tap(control(settings.getWindow().getDecorView(), R.string.sub_settings));
		assertTrue(settings.isFinishing());
		// Pressing the subtitle settings button finishes the dialog with result code 16.
		assertEquals(16, shadowOf(settings).getResultCode());
	}

	/** Audio track and quality picked in the play-to settings: the box takes them and reports them back. */
	@Test
	public void audioAndQualityPickedInTheSettingsGoToTheBox() throws Exception {
		final PlayToPresenter presenter = controlScreen();
		final PlayToVideoSettingDialog settings = settings(presenter);
		settings.findViewById(R.id.tab_1).performClick(); // the box's clock has chapters: their tab opens first
		// Row 1 of the list on tab_1 is picked, then the page is rebuilt through tab_2 and must
		// show only row 1 marked.
		pick(settings, R.id.common_list_view, 1);
		reopen(settings, R.id.tab_1, R.id.tab_2);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return checked(settings, R.id.common_list_view, 1) && !checked(settings, R.id.common_list_view, 0);
			}
		});
		// Then row 7 of the quality tab, which the box must report as "hd".
		pickOnTab(presenter, settings, R.id.quality_tab, 7, "quality", "hd");
	}

	/** A disc sent to the box: the main movie, picked in the play mode dialog, has the box play the disc's first title. */
	@Test
	public void theMainMovieOfADiscPickedInThePlayModeDialogIsWhatTheBoxPlays() throws Exception {
		File media = folder.newFolder("media");
		// A disc layout: a one-byte title file, and a one-byte Gala.iso in the same folder.
		File title = new File(media, "movies/Gala/00800.m2ts");
		title.getParentFile().mkdirs();
		Files.write(title.toPath(), new byte[] { 'x' });
		Files.write(new File(title.getParentFile(), "Gala.iso").toPath(), new byte[] { 'x' });
		SettingsTest.wifi();
		MediaServer server = SettingsTest.serve(media);
		ServiceController<NewSsdpService> ssdp = SettingsTest.announceBox(server);
		try {
			FragmentManagerActivity detail = SettingsTest.movieDetail(server.getPort(), "Gala.iso");
			Object page = ReflectionHelpers.getField(detail.getSupportFragmentManager()
					.findFragmentById(R.id.containerFrameView), "detailController");
			// The detail page must have loaded both its playlists and the movie details before the
			// play button is used.
			waitFor(() -> ReflectionHelpers.getField(page, "playlists") != null
					&& ReflectionHelpers.getField(page, "movieDetail") != null);
			SettingsTest.tap(detail.findViewById(R.id.favButton));
			// The button opens the device dialog. Row 1 of its two rows is the announced box, and
			// the dialog shown next offers the main movie.
			ListView boxes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_list_view);
			waitFor(() -> boxes.getAdapter().getCount() == 2);
			shadowOf(boxes).performItemClick(1);
			SettingsTest.tap(control(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.main_movie));
			// Builds the play screen from the intent the detail page started for result.
			Robolectric.buildActivity(FragmentManagerActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup();
			// Asks the box directly until it reports something playing; the file it plays must be
			// the disc's title path.
			waitFor(() -> askBox(server.getPort(), new PlayerStatusInfoRequest().toJson()).has("playInfo"));
			assertEquals(title.getAbsolutePath(), askBox(server.getPort(), new PlayerStatusInfoRequest().toJson())
					.getJSONObject("playInfo").getString("file"));
		} finally {
			// Clean-up runs even on failure: the announcement, the app's managers and the server.
			SettingsTest.forgetBox(ssdp);
			ManagerRegistry.releaseAll();
			server.stop();
		}
	}

	/** Volume up on the control screen's volume panel: the box's volume goes up a step. */
	@Test
	public void volumeUpOnTheControlScreenRaisesTheBoxVolume() throws Exception {
		PlayToPresenter presenter = controlScreen();
		FragmentActivity screen = ReflectionHelpers.getField(presenter, "activity");
		// Read straight from the box, independent of the screen.
		int before = askBox(new SeekStatusRequest().toJson()).getInt("volume");
		SettingsTest.tap(presenter.volumeButton);
		View panel = screen.findViewById(R.id.menu_volume_layout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		SettingsTest.tap(screen.findViewById(R.id.menu_volume_up));
		SettingsTest.tap(screen.findViewById(R.id.menu_volume_close));
		// Closing hides the panel. One volume-up tap must raise the box's volume by 10.
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(before + 10, askBox(new SeekStatusRequest().toJson()).getInt("volume"));
	}

	/** Stop on the control screen: the box plays nothing any more and the screen closes with result 99. */
	@Test
	public void stopOnTheControlScreenStopsTheBox() throws Exception {
		PlayToPresenter presenter = controlScreen();
		FragmentActivity screen = ReflectionHelpers.getField(presenter, "activity");
		assertTrue(askBox(new PlayerStatusInfoRequest().toJson()).has("playInfo"));
		// Stop finishes the screen with result 99 and a false "play" extra; afterwards the box
		// reports no playInfo.
		presenter.stopButton.performClick();
		assertTrue(screen.isFinishing());
		assertEquals(99, shadowOf(screen).getResultCode());
		assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("play", true));
		assertFalse(askBox(new PlayerStatusInfoRequest().toJson()).has("playInfo"));
	}

	/** A chapter picked in the play-to settings: the box moves to it, and the page built anew checks the box's one. */
	@Test
	public void aChapterPickedInTheSettingsIsTheOneTheBoxPlays() throws Exception {
		final PlayToPresenter presenter = controlScreen();
		final RenterixPlayerClient client = (RenterixPlayerClient) RenterixPlayerClient.getInstance();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				client.requestPlayerStatus();
				// Polls until the status reports three chapters, so the chapter list has a row 2
				// to pick.
				return (Integer) ReflectionHelpers.getField(presenter, "chapterTotal") == 3;
			}
		});
		final PlayToVideoSettingDialog settings = settings(presenter);
		pick(settings, R.id.view_library, 2);
		// Reopened through tab_1, the chapter page is rebuilt and must select row 2 from the box's
		// report.
		reopen(settings, R.id.chapter_tab, R.id.tab_1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView chapters = (ListView) settings.findViewById(R.id.view_library);
				return ((BaseListAdapter<?>) chapters.getAdapter()).getSelectedPosition() == 2;
			}
		});
	}

	/**
	 * The display mode picked on the settings' display page (tab_3, which the dialog keeps hidden): the box
	 * reports it, and the page of the settings opened again checks it.
	 */
	@Test
	public void aDisplayModePickedInTheSettingsIsTheOneTheBoxReports() throws Exception {
		PlayToPresenter presenter = controlScreen();
		final PlayToVideoSettingDialog settings = settings(presenter);
		// Row 1 of the display page must come back from the box as "2d".
		pickOnTab(presenter, settings, R.id.tab_3, 1, "displayMode", "2d");
	}

	/** A subtitle size set in the style popup goes to the box; the popup opened again shows the box's size. */
	@Test
	public void aSubtitleSizeSetInTheStylePopupIsTheOneTheBoxShows() throws Exception {
		PlayToPresenter presenter = controlScreen();
		SubtitleStylePopup popup = stylePopup(presenter);
		assertTrue(popup.isShowing());
		SeekBar size = (SeekBar) popup.getContentView().findViewById(R.id.subtitle_size_seek);
		size.setProgress(14);
		// setProgress does not reach the popup's stop-tracking handler, so it is called directly.
		// The popup opened again must then show "30".
		shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
		popup.dismiss();
		// A second popup, from fresh settings, read after the first was dismissed.
		final TextView shown = (TextView) stylePopup(presenter).getContentView().findViewById(R.id.subtitle_size_value);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "30".equals(shown.getText().toString());
			}
		});
	}

	/** Gray picked in the style popup stays the box's colour: the popup opened again checks Gray, the box's session answers gray. */
	@Test
	public void aSubtitleColourPickedInTheStylePopupIsTheOneTheBoxKeeps() throws Exception {
		PlayToPresenter presenter = controlScreen();
		SubtitleStylePopup popup = stylePopup(presenter);
		View gray = popup.getContentView().findViewById(R.id.subtitle_color_gray);
		SettingsTest.tap(gray);
		popup.dismiss();
		RadioButton shown = (RadioButton) stylePopup(presenter).getContentView().findViewById(R.id.subtitle_color_gray);
		waitFor(() -> shown.isChecked());
		String[] color = new String[1];
		// The filter records the colour of the next subtitle-settings reply and passes the reply
		// on unchanged.
		RenterixPlayerClient.getInstance().setResultFilter(reply -> { color[0] = reply.color; return reply; });
		RenterixPlayerClient.getInstance().requestCurrentSubSetting();
		waitFor(() -> color[0] != null);
		assertEquals("#9fa0a0", color[0]);
	}

	/** Picks a row of a settings tab, closes the settings until the box reports it, then the tab opened again checks that row. */
	private static void pickOnTab(final PlayToPresenter presenter, PlayToVideoSettingDialog settings, int tab, int row,
			final String field, final String reported) throws Exception {
		settings.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pick(settings, R.id.view_library, row);
		// Finishing the settings applies nothing by itself. The loop below polls status until the
		// presenter's field holds the reported value.
		settings.finish();
		final RenterixPlayerClient client = (RenterixPlayerClient) RenterixPlayerClient.getInstance();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				client.requestPlayerStatus();
				return reported.equals(ReflectionHelpers.getField(presenter, field));
			}
		});
		// Fresh settings: the tab must select the picked row from the box's state, not from the
		// earlier dialog.
		PlayToVideoSettingDialog again = settings(presenter);
		again.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) again.findViewById(R.id.view_library);
		assertEquals(row, ((BaseListAdapter<?>) list.getAdapter()).getSelectedPosition());
	}
}
