/*
 * Checks that RenterixVideoView starts playing a local file once its surface exists, and comes
 * back to the same position after the surface is destroyed and made again. surface calls the fake
 * holder's callbacks directly to create or destroy the surface, and awaitPosition idles the main
 * looper until the view is playing past a position.
 */
package org.selvevel.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/** The player view opens its source once it has a surface and plays it through the player stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenterixVideoViewTest {

	private static void surface(RenterixVideoView view, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		// Walks a copy of the list, so callbacks that change the holder's list during the call
		// don't disturb the loop.
		for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			if (created) {
				cb.surfaceCreated(holder);
			} else {
				cb.surfaceDestroyed(holder);
			}
		}
	}

	/** Runs the posted player events until the view has played past the given position. */
	private static void awaitPosition(RenterixVideoView view, long ms) throws InterruptedException {
		// Up to 1500 rounds of 10 ms, about 15 seconds, for playing and position to hold together.
		for (int i = 0; i < 1500 && !(view.isPlaying() && view.getCurrentPosition() > ms); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(view.getCurrentPosition() + " > " + ms, view.isPlaying() && view.getCurrentPosition() > ms);
	}

	@Test
	public void startsOnceReadyAndReopensAtTheLastPosition() throws Exception {
		File movie = File.createTempFile("movie", ".mkv");
		FileOutputStream out = new FileOutputStream(movie);
		out.write(new byte[4096]);
		out.close();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RenterixVideoView view = new RenterixVideoView(activity);
		view.setVideoPath(activity, movie.getPath());
		surface(view, true);
		// the clock only moves once the prepared player was really started
		awaitPosition(view, 0);

		view.seekTo(30000);
		// Playing past 30000 right after the seek shows the seek took effect.
		awaitPosition(view, 30000);
		// Destroying and then recreating the surface must bring the view back past 30000, not to
		// the start.
		surface(view, false);
		surface(view, true);
		awaitPosition(view, 30000);
		view.stopPlayback();
		movie.delete();
	}
}
