package org.selvevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenterixPlayerTest {

	private final List<String> events = new ArrayList<String>();

	/** Runs the posted player events until one named event has arrived. */
	private void await(String event) throws InterruptedException {
		for (int i = 0; i < 200 && !events.contains(event); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(event + " in " + events, events.contains(event));
	}

	private RenterixPlayer player() {
		RenterixPlayer player = new RenterixPlayer();
		player.setOnPreparedListener(new AbsRenterixPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// as the player's other events: on the looper of the thread that made the player
				events.add(Looper.myLooper() == Looper.getMainLooper() ? "prepared" : "prepared off the main looper");
			}
		});
		player.setOnStartListener(new AbsRenterixPlayer.OnVideoStartListener() {
			public void onStart(AbsRenterixPlayer mp) {
				events.add("start");
			}
		});
		player.setOnPauseListener(new AbsRenterixPlayer.OnVideoPauseListener() {
			public void onPause(AbsRenterixPlayer mp) {
				events.add("pause");
			}
		});
		player.setOnCompletionListener(new AbsRenterixPlayer.OnCompletionListener() {
			public void onCompletion(AbsRenterixPlayer mp) {
				events.add("completion");
			}
		});
		player.setOnStopListener(new AbsRenterixPlayer.OnVideoStopListener() {
			public void onStop(AbsRenterixPlayer mp) {
				events.add("stop");
			}
		});
		player.setOnErrorListener(new AbsRenterixPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				events.add("error");
				return true;
			}
		});
		return player;
	}

	@Test
	public void localFileIsOpenedPlayedToTheEndAndStopped() throws Exception {
		File movie = File.createTempFile("movie", ".mkv");
		FileOutputStream out = new FileOutputStream(movie);
		out.write(new byte[4096]);
		out.close();

		RenterixPlayer player = player();
		player.setDataSource(movie.getPath());
		player.prepareAsync();
		await("prepared");
		player.start();
		await("start");
		assertTrue(player.isPlaying());
		long first = player.getCurrentPosition();
		Thread.sleep(120);
		assertTrue(player.getCurrentPosition() > first);

		player.pause();
		await("pause");

		player.resume();
		player.seekTo((int) player.getDuration() - 50);
		await("completion");
		assertEquals(player.getDuration(), player.getCurrentPosition());
		// a finished player plays no more, so the view's start() plays it again
		assertFalse(player.isPlaying());

		player.stop();
		await("stop");
		assertEquals(0, player.getCurrentPosition());
		player.release();
		movie.delete();
	}

	@Test
	public void missingLocalFileReportsAnError() throws Exception {
		RenterixPlayer player = player();
		player.setDataSource("/no/such/movie.mkv");
		player.prepareAsync();
		await("error");
		player.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(events.contains("start"));
		player.release();
	}
}
