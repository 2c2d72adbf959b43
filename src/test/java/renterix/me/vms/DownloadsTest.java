package renterix.me.vms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.model.VideoInfo;
import renterix.me.phone.R;
import renterix.me.service.impl.DaoFactory;
import renterix.me.vms.controller.MobileSyncController;
import renterix.me.vms.download.service.VmsDownloadService;
import renterix.me.vms.ui.activity.MobileSyncActivity;

/** Downloads to the phone: a movie of the stand-in server fetched by VmsDownloadService. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Job 1: add_to_download fetches the server's /download/ file into the temp folder, bytes intact. */
	@Test
	public void movieDownloadsFromTheServer() throws Exception {
		File media = folder.newFolder("media");
		byte[] movie = new byte[200000];
		new Random(3).nextBytes(movie);
		Files.write(new File(media, "movie.mp4").toPath(), movie);
		MediaServer server = new MediaServer(media, 0);
		server.start();
		try {
			File target = new File(folder.newFolder("downloads"), "movie");
			VideoInfo info = new VideoInfo(null, "movie", null, 0, 0, "vms", 0, 0,
					new File(media, "movie.mp4").getAbsolutePath(), null, null, 0, "127.0.0.1",
					server.getPort(), null, null, target.getAbsolutePath(), null, null);
			Intent intent = new Intent("add_to_download").putExtra("downloading_entry", info);
			Robolectric.buildService(VmsDownloadService.class, intent).create().startCommand(0, 1);
			File done = new File(target.getAbsolutePath() + ".mp4");
			for (int i = 0; i < 100 && !(done.exists() && done.length() == movie.length); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			assertArrayEquals(movie, Files.readAllBytes(done.toPath()));
			// the downloading table holds it as finished (year 1), under the file's own path
			List<VideoInfo> rows = DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).queryAll();
			VideoInfo row = null;
			for (VideoInfo r : rows) {
				row = info.getThumbnailPath().equals(r.getThumbnailPath()) ? r : row;
			}
			assertEquals(Integer.valueOf(1), row.getYear());
		} finally {
			server.stop();
		}
	}

	/** Job 2: MobileSyncActivity lists the downloads recorded in the downloading table. */
	@Test
	public void downloadListShowsRecordedDownloads() throws Exception {
		File file = folder.newFile("movie.mp4");
		VideoInfo finished = new VideoInfo(null, "movie", null, 0, 1, "vms", 0, 0,
				"/movies/movie.mp4", null, null, 0, "127.0.0.1", 8080, null, null, file.getAbsolutePath(), null, null);
		DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).create(finished);
		SettingsTest.wifi();
		MobileSyncActivity activity = Robolectric.buildActivity(MobileSyncActivity.class).setup().get();
		int shown = 0;
		for (int i = 0; i < 50 && shown == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shown = count(activity.getWindow().getDecorView());
			Thread.sleep(100);
		}
		assertEquals(1, shown);
		// delete on the finished list's row removes its file and its row
		for (Fragment fragment : ReflectionHelpers.<List<Fragment>>getField(activity, "fragments")) {
			Object controller = ReflectionHelpers.getField(fragment, "controller");
			if (controller != null && ((Integer) ReflectionHelpers.getField(controller, "mType")) == 0) {
				((MobileSyncController) controller).onItemClick2(0);
			}
		}
		for (int i = 0; i < 50 && (shown > 0 || file.exists()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			shown = count(activity.getWindow().getDecorView());
		}
		assertFalse(file.exists());
		assertEquals(0, shown);
		assertTrue(DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).queryAll().isEmpty());
	}

	/** Rows of the download lists (synced_list_view) under the view. */
	private static int count(View view) {
		if (view.getId() == R.id.synced_list_view && ((ListView) view).getAdapter() != null) {
			return ((ListView) view).getAdapter().getCount();
		}
		int n = 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				n += count(((ViewGroup) view).getChildAt(i));
			}
		}
		return n;
	}
}
