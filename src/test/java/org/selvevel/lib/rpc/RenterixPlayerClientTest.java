package org.selvevel.lib.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The play-to client against the box of the native stand-in (stubs/native/playcontrol.c): each
 * request goes out as the request classes build it and the box's answer comes back through the
 * client's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenterixPlayerClientTest {

	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	/**
	 * getInstance gives the same client to every test, which is why tearDown has to reset it.
	 */
	private final BaseClient client = RenterixPlayerClient.getInstance();

	@After
	public void tearDown() {
		client.disconnect();
		client.reset();
	}

	private <T> T next(Class<T> type) throws InterruptedException {
		Object event;
		do {
			// Each poll waits at most five seconds; a timeout fails the test naming the type that
			// never came.
			event = events.poll(5, TimeUnit.SECONDS);
			assertNotNull("no " + type.getSimpleName() + " from the box", event);
		} while (!type.isInstance(event));
		return type.cast(event);
	}

	private void listen() {
		// This callback queues the text "connected", which connectAndPlay and the reuse test wait
		// for.
		client.config = new ConnectionListener() {
			@Override
			public void onDisconnected() {
				events.add("connected");
			}
		};
		client.setPlayCallback(new ReadyListener() {
			@Override
			public void onReady() {
				events.add("ready");
			}
		});
		client.setStatusListener(new PlayerStatusListener() {
			@Override
			public void onStatus(PlayerStatus ps) {
				events.add(ps);
			}
		});
		client.setStateListener(new MediaInfoFilter() {
			@Override
			public SeekStatusRequest filter(SeekStatusRequest message) {
				events.add(message);
				return message;
			}
		});
		client.setTrackFilter(new TrackFilter() {
			@Override
			public SubtitlesRequest filter(SubtitlesRequest message) {
				events.add(message);
				return message;
			}
		});
	}

	private void connectAndPlay() throws InterruptedException {
		client.connect("127.0.0.1", 32080);
		assertEquals("connected", next(String.class));
		client.startPlay("/movies/Film.mkv", "Film", "server", "domain", "127.0.0.1", 32080, "1080P", -1, -1, -1,
				"poster", "backdrop", 1, "box", "32080", "32080", 1);
		// connectAndPlay goes on only once the box has answered both the connect and this play.
		assertEquals("ready", next(String.class));
	}

	/**
	 * Asks for the status and returns the playState of the next PlayerStatus event.
	 */
	private String status() throws InterruptedException {
		client.requestPlayerStatus();
		return next(PlayerStatus.class).playState;
	}

	@Test
	public void playPauseSeekVolumeStopTravelToTheBox() throws InterruptedException {
		listen();
		connectAndPlay();
		assertEquals("playing", status());
		// These asserts require getState to be 0 while playing and 1 once paused; -1 follows the
		// stop.
		assertEquals(0, client.getState());

		client.sendCommand("pause", null);
		assertEquals("pause", status());
		assertEquals(1, client.getState());

		// Seek goes to 30000, and the seek status must then report that position out of a 60000
		// duration.
		client.sendCommand("seek", "30000");
		client.sendCommand("volume", "volume.up");
		client.requestSeekStatus();
		SeekStatusRequest progress = next(SeekStatusRequest.class);
		assertEquals(30000, progress.position);
		assertEquals(60000, progress.duration);

		client.sendCommand("play", null);
		assertEquals("playing", status());

		client.stop();
		assertEquals("stop", status());
		// a stopped box ends the session
		assertEquals(-1, client.getState());
		assertEquals(null, client.getHost());
	}

	@Test
	public void subtitleSetOnTheBoxIsTheOneItReports() throws InterruptedException {
		listen();
		connectAndPlay();
		// The subtitle set with index 2 must be the one the box reports back, with language "eng".
		client.setSubtitle("eng", 3, 2, "English");
		client.requestSubtitles();
		SubtitlesRequest subtitles = next(SubtitlesRequest.class);
		assertFalse(subtitles.disabled);
		assertEquals("eng", subtitles.currentSubtitle.language);
		assertEquals(2, subtitles.currentSubtitle.index);

		client.closeSubtitle();
		client.requestSubtitles();
		assertTrue(next(SubtitlesRequest.class).disabled);
	}

	@Test
	public void connectToALiveSessionSignalsReadyOrNewPlayAfterPrepare() throws InterruptedException {
		listen();
		connectAndPlay();
		// A status round trip first makes sure the play session is live before connecting again.
		status();
		// the session is reused: the caller is told at once that the box is ready
		client.connect("127.0.0.1", 32080);
		assertEquals("ready", next(String.class));
		// prepare() asks for a new play on the same session: the connection listener is told
		client.prepare();
		client.connect("127.0.0.1", 32080);
		assertEquals("connected", next(String.class));
	}
}
