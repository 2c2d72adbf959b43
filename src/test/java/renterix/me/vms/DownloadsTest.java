package renterix.me.vms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import mediaserver.MediaServer;

import org.apache.ftpserver.FtpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import org.selvevel.download.VmfDownloadJob;

import renterix.me.model.Server;
import renterix.me.model.VideoInfo;
import renterix.me.phone.R;
import renterix.me.service.impl.DaoFactory;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.controller.MobileSyncController;
import renterix.me.vms.download.service.VmsDownloadService;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MobileSyncActivity;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;

/**
 * Downloads to the phone: files of the stand-in server and of an FTP server fetched by
 * VmsDownloadService, listed, paused, resumed, failed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Each case starts on Wi-Fi from an empty downloading table, read afresh (the DAOs outlive a case). */
	@Before
	public void emptyTable() {
		SettingsTest.wifi();
		for (VideoInfo row : DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).queryAll()) {
			DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).deleteById(row.getId());
		}
		ReflectionHelpers.setStaticField(ApiImplFactory.class, "deviceApi", null);
	}

	private final List<ActivityController<MobileSyncActivity>> opened = new ArrayList<ActivityController<MobileSyncActivity>>();

	/** The downloads screen, closed after the case so that its lists hear no later case's events. */
	private MobileSyncActivity openDownloads() {
		opened.add(Robolectric.buildActivity(MobileSyncActivity.class).setup());
		return opened.get(opened.size() - 1).get();
	}

	@After
	public void closeDownloads() {
		for (ActivityController<MobileSyncActivity> screen : opened) {
			screen.pause().stop().destroy();
		}
	}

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
			assertEquals(Integer.valueOf(1), row(info.getThumbnailPath()).getYear());
		} finally {
			server.stop();
		}
	}

	/**
	 * Job 2: MobileSyncActivity lists the downloads recorded in the downloading table; in edit mode a
	 * touch on a row marks just that download for Delete.
	 */
	@Test
	public void downloadListShowsRecordedDownloads() throws Exception {
		File file = folder.newFile("movie.mp4");
		VideoInfo finished = new VideoInfo(null, "movie", null, 0, 1, "vms", 0, 0,
				"/movies/movie.mp4", null, null, 0, "127.0.0.1", 8080, null, null, file.getAbsolutePath(), null, null);
		DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).create(finished);
		// two unfinished ones, on the running tab that the screen opens on
		for (String name : new String[] {"clip", "song"}) {
			DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).create(new VideoInfo(null, name, null, 0, 0, "vms",
					0, 0, "/movies/" + name + ".mp4", null, null, 0, "127.0.0.1", 8080, null, null,
					new File(folder.getRoot(), name).getAbsolutePath(), null, null));
		}
		SettingsTest.wifi();
		MobileSyncActivity activity = openDownloads();
		int shown = 0;
		for (int i = 0; i < 50 && shown < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shown = count(activity.getWindow().getDecorView());
			Thread.sleep(100);
		}
		assertEquals(3, shown);
		// edit mode: a touch on the second row marks it alone, its box ticked, and Delete drops just that download
		SettingsTest.tap(activity.editButton);
		View page = ReflectionHelpers.<List<Fragment>>getField(activity, "fragments").get(1).getView();
		ListView running = (ListView) page.findViewById(R.id.synced_list_view);
		// the list loads again in edit mode, its rows with their check boxes
		SettingsTest.waitFor(() -> running.getChildCount() == 2 && running.getChildAt(0).findViewById(R.id.cb).isShown());
		String kept = ((VmfDownloadJob) running.getItemAtPosition(0)).getItem().getThumbnailPath();
		String gone = ((VmfDownloadJob) running.getItemAtPosition(1)).getItem().getThumbnailPath();
		SettingsTest.touch(running.getChildAt(1));
		assertTrue(((CheckBox) running.getChildAt(1).findViewById(R.id.cb)).isChecked());
		assertTrue(page.findViewById(R.id.mobile_edit_delete_image).isEnabled());
		SettingsTest.tap(page.findViewById(R.id.mobile_edit_delete_image));
		for (int i = 0; i < 50 && (shown > 2 || row(gone) != null); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			shown = count(activity.getWindow().getDecorView());
		}
		assertNull(row(gone));
		assertNotNull(row(kept));
		assertEquals(2, shown);
		// delete on the finished list's row removes its file and its row
		ListView done = null;
		for (Fragment fragment : ReflectionHelpers.<List<Fragment>>getField(activity, "fragments")) {
			Object controller = ReflectionHelpers.getField(fragment, "controller");
			if (controller != null && ((Integer) ReflectionHelpers.getField(controller, "mType")) == 0) {
				done = (ListView) fragment.getView().findViewById(R.id.synced_list_view);
				((MobileSyncController) controller).onItemClick2(0);
			}
		}
		for (int i = 0; i < 50 && file.exists(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		// the row leaves the list on the UI thread, so a layout meanwhile still finds the list it was told of
		done.layout(done.getLeft(), done.getTop(), done.getRight(), done.getBottom() + 1);
		for (int i = 0; i < 50 && (shown > 1 || file.exists()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			shown = count(activity.getWindow().getDecorView());
		}
		assertFalse(file.exists());
		assertEquals(1, shown);
		assertEquals(1, DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).queryAll().size());
	}

	/**
	 * Job 2: the running list shows the progress; its status button pauses the download, and again
	 * resumes it from the saved part (an HTTP range) to the whole file.
	 */
	@Test
	public void pausedDownloadResumesToTheWholeFile() throws Exception {
		final byte[] movie = new byte[200000];
		new Random(5).nextBytes(movie);
		final CountDownLatch held = new CountDownLatch(1);
		// a server that answers the first request with half the file, then holds it open
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/download/", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
			if (range != null) {
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (movie.length - 1) + "/" + movie.length);
			}
			ex.sendResponseHeaders(range == null ? 200 : 206, movie.length - from);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(movie, from, (range == null ? movie.length / 2 : movie.length) - from);
				out.flush();
				held.await();
			} catch (Exception e) {
				// the client went away
			}
		});
		http.start();
		try {
			File target = new File(folder.newFolder("downloads"), "movie");
			VideoInfo info = new VideoInfo(null, "movie", null, 0, 0, "vms", 0, 0, "/movies/movie.mp4", null, null,
					0, "127.0.0.1", http.getAddress().getPort(), null, null, target.getAbsolutePath(), null, null);
			ServiceController<VmsDownloadService> service = Robolectric.buildService(VmsDownloadService.class,
					new Intent("add_to_download").putExtra("downloading_entry", info)).create().startCommand(0, 1);
			MobileSyncActivity activity = openDownloads();
			String key = target.getAbsolutePath();
			View list = activity.getWindow().getDecorView();
			for (int i = 0; i < 100 && (list.findViewWithTag(key + "bar") == null
					|| ((ProgressBar) list.findViewWithTag(key + "bar")).getProgress() != 50); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(50, ((ProgressBar) list.findViewWithTag(key + "bar")).getProgress());
			VmfDownloadJob job = ApiImplFactory.getDataApi(activity).getTask("/movies/movie.mp4");
			assertEquals(1, job.getState());
			// pause: the transfer stops with the half it has
			list.findViewWithTag(key + "status").performClick();
			Intent pause = shadowOf(activity).getNextStartedService();
			service.get().onStartCommand(pause, 0, 2);
			for (int i = 0; i < 100 && row("/movies/movie.mp4").getDuration() == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// the saved part is recorded in the downloading table
			assertEquals(movie.length / 2, row("/movies/movie.mp4").getDuration());
			assertEquals(movie.length / 2, target.length());
			assertEquals(2, job.getState());
			held.countDown();
			// resume: the rest is fetched from there
			list.findViewWithTag(key + "status").performClick();
			Intent resume = shadowOf(activity).getNextStartedService();
			assertEquals("continue_to_download", resume.getAction());
			service.get().onStartCommand(resume, 0, 3);
			File done = new File(key + ".mp4");
			for (int i = 0; i < 100 && !(done.exists() && done.length() == movie.length); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertArrayEquals(movie, Files.readAllBytes(done.toPath()));
		} finally {
			held.countDown();
			http.stop(0);
		}
	}

	/** Resuming a download that the service holds no task for is ignored. */
	@Test
	public void resumingAnUnknownDownloadIsIgnored() throws Exception {
		VideoInfo unknown = new VideoInfo(null, "gone", null, 0, 0, "vms", 0, 0, "/movies/gone.mp4", null, null, 0,
				"127.0.0.1", 32080, null, null, new File(folder.getRoot(), "gone").getAbsolutePath(), null, null);
		VmsDownloadService service = Robolectric.buildService(VmsDownloadService.class).create().get();
		assertEquals(android.app.Service.START_NOT_STICKY,
				service.onStartCommand(new Intent("continue_to_download").putExtra("downloading_entry", unknown), 0, 1));
	}

	/** Job 1: an episode's download button on its season page fetches the episode, bytes intact. */
	@Test
	public void episodeDownloadsFromItsSeasonPage() throws Exception {
		File media = folder.newFolder("media");
		File file = new File(media, "tvshows/Lost/Lost.S01E01.mkv");
		file.getParentFile().mkdirs();
		byte[] episode = new byte[120000];
		new Random(9).nextBytes(episode);
		Files.write(file.toPath(), episode);
		MediaServer server = new MediaServer(media, 0);
		server.start();
		Server session = new Server();
		session.setIp("127.0.0.1");
		session.setPort(server.getPort());
		PlaybackState.getInstance().setCurrentSession(session);
		File phone = folder.newFolder("phone");
		PreferenceStore.putString("downloads", phone.getPath());
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class)
					.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName()).putExtra("ext.idTVShow", 1);
			FragmentManagerActivity show = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
			GridView seasons = (GridView) show.findViewById(R.id.season_span).findViewById(R.id.gridview);
			for (int i = 0; i < 50 && (seasons.getAdapter() == null || seasons.getAdapter().getCount() == 0); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			seasons.performItemClick(null, 0, 0);
			FragmentManagerActivity season = Robolectric.buildActivity(FragmentManagerActivity.class,
					shadowOf(show).getNextStartedActivity()).setup().get();
			View button = null;
			for (int i = 0; i < 50 && button == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				button = season.getWindow().getDecorView().findViewById(R.id.episode_list_item_download);
			}
			SettingsTest.touch(button);
			Intent add = shadowOf(season).getNextStartedService();
			Robolectric.buildService(VmsDownloadService.class, add).create().startCommand(0, 1);
			File done = new File(phone, "Android/data/renterix.me.phone/files/downloads/" + ((VideoInfo) add
					.getSerializableExtra("downloading_entry")).getTitle() + ".mkv");
			for (int i = 0; i < 100 && done.length() != episode.length; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertArrayEquals(episode, Files.readAllBytes(done.toPath()));
		} finally {
			server.stop();
		}
	}

	/** Job 1: a file of an FTP server (an ftp row) is fetched through commons-net, bytes intact. */
	@Test
	public void ftpFileDownloads() throws Exception {
		File home = folder.newFolder("ftp");
		byte[] movie = new byte[150000];
		new Random(7).nextBytes(movie);
		Files.write(new File(home, "movie.mkv").toPath(), movie);
		FtpServer ftp = ServersTest.startFtp(home);
		try {
			String source = "ftp://tom:secret@127.0.0.1:" + ServersTest.ftpPort(ftp) + "/movie.mkv";
			File target = new File(folder.newFolder("downloads"), "movie");
			VideoInfo info = new VideoInfo(null, "movie", source, 0, 0, "ftp", 0, 0, source, null, null, 0,
					"127.0.0.1", 0, null, null, target.getAbsolutePath(), null, null);
			Robolectric.buildService(VmsDownloadService.class,
					new Intent("add_to_download").putExtra("downloading_entry", info)).create().startCommand(0, 1);
			for (int i = 0; i < 100 && row(source).getYear() != 1; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			assertEquals(Integer.valueOf(1), row(source).getYear());
			assertArrayEquals(movie, Files.readAllBytes(target.toPath()));
		} finally {
			ftp.stop();
		}
	}

	/**
	 * Job 2: a server that does not answer (stopped) leaves the download failed with the network
	 * error code 4, unfinished in the table; the running list shows it waiting for Wi-Fi.
	 */
	@Test
	public void downloadFromAStoppedServerFails() throws Exception {
		MediaServer server = new MediaServer(folder.newFolder("media"), 0);
		server.start();
		int port = server.getPort();
		server.stop();
		File target = new File(folder.newFolder("downloads"), "movie");
		VideoInfo info = new VideoInfo(null, "movie", null, 0, 0, "vms", 0, 0, "/movies/movie.mp4", null, null, 0,
				"127.0.0.1", port, null, null, target.getAbsolutePath(), null, null);
		Robolectric.buildService(VmsDownloadService.class,
				new Intent("add_to_download").putExtra("downloading_entry", info)).create().startCommand(0, 1);
		VmfDownloadJob job = ApiImplFactory.getDataApi(RuntimeEnvironment.getApplication()).getTask("/movies/movie.mp4");
		for (int i = 0; i < 100 && job.getState() != 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertEquals(3, job.getState());
		assertEquals(4, job.getErrorCode());
		assertEquals(Integer.valueOf(0), row("/movies/movie.mp4").getYear());
		MobileSyncActivity activity = openDownloads();
		View speed = null;
		for (int i = 0; i < 50 && speed == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			speed = activity.getWindow().getDecorView().findViewWithTag(target.getAbsolutePath() + "speed");
		}
		assertEquals(activity.getString(R.string.waiting_for_wifi), ((TextView) speed).getText().toString());
	}

	/** The downloading table's row of the source. */
	private static VideoInfo row(String source) {
		for (VideoInfo r : DaoFactory.getFolderDao(RuntimeEnvironment.getApplication()).queryAll()) {
			if (source.equals(r.getThumbnailPath())) {
				return r;
			}
		}
		return null;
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
