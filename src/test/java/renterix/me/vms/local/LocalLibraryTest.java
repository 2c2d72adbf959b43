/*
 * Exercises the phone's local library on a temporary storage tree. Before each test, two folders
 * with 1 KB files are created and MediaScanTask scans them into the app database. Then the
 * ConfigCallback from LocalDataLoaders is fetched. Each request replaces the latch, and the page
 * callback runs the result and releases it. The await helper then returns the holder's value or
 * rethrows the reported failure. The tests check the folder list, a folder's videos, deleting a
 * folder's videos, hiding and restoring a video, and search by name.
 */
package renterix.me.vms.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.model.Directory;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.ConfigCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.SourceCallback;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;

/**
 * The phone's video library as its screens use it: the storage scan into the app database, then
 * the folder list, a folder's videos, deleting, hiding and showing a video, and the search by name,
 * each through the local library's request queue (LocalDataLoaders).
 */
@RunWith(RobolectricTestRunner.class)
// VMSApp is not in the build yet: the library needs only a context.
@Config(application = Application.class)
public class LocalLibraryTest {
	/**
	 * JUnit removes this tree after each test, so every test starts from a fresh scan.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File movies;
	private File clips;
	private ConfigCallback library;
	/**
	 * A latch counts down only once, so a new one is assigned before every request.
	 */
	private CountDownLatch done;
	private Exception failure;

	/** Stands in for the page: runs each delivered result and notes failures. */
	private final ManagerCallback page = new ManagerCallback() {
		public void onError3(Exception e, String name) {
			failure = e;
			done.countDown();
		}

		public void post2(Runnable result) {
			result.run();
			done.countDown();
		}

		public void onBitmapResult(BitmapCallback callback, Bitmap bitmap, String key) {
		}
	};

	@Before
	public void scanTempStorage() throws Exception {
		// Robolectric reports external storage as mounted so the scan treats the temporary tree as
		// usable storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		movies = folder.newFolder("Movies");
		clips = folder.newFolder("Clips");
		video(movies, "Alpha trip.mp4");
		video(movies, "beta.mkv");
		// A text file sits among the videos; the Movies listing later holds only the two videos,
		// so it is left out.
		video(movies, "notes.txt");
		video(clips, "gamma.avi");
		MediaScanTask scan = new MediaScanTask(RuntimeEnvironment.getApplication(),
				Arrays.asList(folder.getRoot().getPath()), false) {
			protected void onScanProgress(Directory... found) {
			}
		};
		// Waits up to 10 seconds for the scan; 2 means exactly the Movies and Clips folders were
		// found.
		assertEquals(2, scan.executeOnExecutor(Executors.newSingleThreadExecutor()).get(10, TimeUnit.SECONDS).size());
		library = LocalDataLoaders.getScanner(RuntimeEnvironment.getApplication(), page);
	}

	private static void video(File dir, String name) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		// 1024 zero bytes so no file is empty.
		out.write(new byte[1024]);
		out.close();
	}

	private <T> T await(ResultHolder<T> holder) throws Exception {
		assertTrue(done.await(10, TimeUnit.SECONDS));
		if (failure != null) {
			// The library's own exception is rethrown so the test fails with it rather than with a
			// null result.
			throw failure;
		}
		return holder.result;
	}

	private List<VideoRecord> videosOf(File dir) throws Exception {
		done = new CountDownLatch(1);
		ResultHolder<List<VideoRecord>> holder = new ResultHolder<List<VideoRecord>>();
		library.getVideosForDirectory(holder, dir.getPath());
		return await(holder);
	}

	/**
	 * Collects getFilePath(); the assertions show this gives the file name without extension, e.g.
	 * "Alpha trip" for "Alpha trip.mp4".
	 */
	private static List<String> titles(List<VideoRecord> videos) {
		List<String> titles = new ArrayList<String>();
		for (VideoRecord video : videos) {
			titles.add(video.getFilePath());
		}
		return titles;
	}

	/**
	 * hide true calls moveVideotoEncryptionList and false calls removeEncryptionList; both report
	 * success as a Boolean.
	 */
	private boolean run(int fileId, String path, boolean hide) throws Exception {
		done = new CountDownLatch(1);
		ResultHolder<Boolean> holder = new ResultHolder<Boolean>();
		if (hide) {
			library.moveVideotoEncryptionList(holder, fileId, path);
		} else {
			library.removeEncryptionList(holder, fileId, path);
		}
		return await(holder);
	}

	@Test
	public void scannedVideosAreListedByFolder() throws Exception {
		done = new CountDownLatch(1);
		ResultHolder<List<Directory>> holder = new ResultHolder<List<Directory>>();
		library.getDirectories(holder, true);
		List<Directory> dirs = await(holder);
		assertEquals(2, dirs.size());
		// indexOf finds each folder using a Directory with id 0, so matching depends on the path.
		// The expected ids 2 and 1 equal each folder's video count.
		assertEquals(2, dirs.get(dirs.indexOf(new Directory(0, movies.getPath()))).getId());
		assertEquals(1, dirs.get(dirs.indexOf(new Directory(0, clips.getPath()))).getId());
		// Neither notes.txt nor any extension appears.
		assertEquals(Arrays.asList("Alpha trip", "beta"), titles(videosOf(movies)));
	}

	@Test
	public void deletedFolderLosesItsVideoFiles() throws Exception {
		done = new CountDownLatch(1);
		ResultHolder<Boolean> holder = new ResultHolder<Boolean>();
		library.deleteVideoForDirectory(holder, clips.getPath());
		// Deletion removes the file from disk, and the folder then drops out of the folder list.
		assertTrue(await(holder));
		assertFalse(new File(clips, "gamma.avi").exists());
		done = new CountDownLatch(1);
		ResultHolder<List<Directory>> dirs = new ResultHolder<List<Directory>>();
		library.getDirectories(dirs, false);
		// The whole list equals one Directory built with id 0, so equality again rests on the
		// path.
		assertEquals(Arrays.asList(new Directory(0, movies.getPath())), await(dirs));
	}

	@Test
	public void hiddenVideoLeavesTheFolderAndReturnsUnderItsName() throws Exception {
		VideoRecord alpha = videosOf(movies).get(0);
		// Hiding moves the file out of Movies on disk and out of the folder's listing.
		assertTrue(run(alpha.getYear(), alpha.getFileInfo().getPath(), true));
		assertFalse(new File(movies, "Alpha trip.mp4").exists());
		assertEquals(Arrays.asList("beta"), titles(videosOf(movies)));

		done = new CountDownLatch(1);
		ResultHolder<List<VideoRecord>> locked = new ResultHolder<List<VideoRecord>>();
		library.getLockVideos(locked);
		List<VideoRecord> hidden = await(locked);
		// The hidden video is listed by getLockVideos under its original name.
		assertEquals(Arrays.asList("Alpha trip"), titles(hidden));

		// Restoring puts the file back at its original path and into the folder listing.
		assertTrue(run(hidden.get(0).getYear(), hidden.get(0).getFileInfo().getPath(), false));
		assertTrue(new File(movies, "Alpha trip.mp4").exists());
		assertEquals(Arrays.asList("Alpha trip", "beta"), titles(videosOf(movies)));
	}

	@Test
	public void localSearchFindsByName() throws Exception {
		// The search goes through the player API, which asks for Wi-Fi or Ethernet.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
		// The playlist manager's getSourceVideos runs the name search; "trip" matches only "Alpha
		// trip".
		SourceCallback search = ManagerRegistry.getPlaylistManager(RuntimeEnvironment.getApplication(), page);
		done = new CountDownLatch(1);
		ResultHolder<List<VideoRecord>> holder = new ResultHolder<List<VideoRecord>>();
		search.getSourceVideos(holder, "trip", false);
		assertEquals(Arrays.asList("Alpha trip"), titles(await(holder)));
	}
}
