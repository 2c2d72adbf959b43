/*
 * Tests the local video features under Robolectric by driving the real screens. Before each test,
 * a temporary root is filled with two folders of small files and run through the app's scan
 * service. Each test then hosts a fragment in a bare FragmentActivity, or starts an app activity,
 * and works it through taps, long presses and dialogs. After each action the main looper is idled,
 * and results that arrive asynchronously are polled with await. The scan must finish before any
 * screen reads its lists, which is why setup ends by waiting on it.
 */
package renterix.me.vms.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import cn.goland.util.codec.PasswordEncoder;
import renterix.me.model.Directory;
import renterix.me.model.VideoRecord;
import renterix.me.vms.R;
import renterix.me.vms.SettingsTest;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.PasswordCheckDialog;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.ui.activity.AddMediaActivity;
import renterix.me.vms.ui.fragment.DirectoryDetailFragment;
import renterix.me.vms.ui.fragment.DirectoryFragment;
import renterix.me.vms.ui.fragment.ImagePagerFragment;
import renterix.me.vms.ui.fragment.LocalSearchFragment;

/**
 * Local videos: the storage scan, the folder and video lists, deleting, hiding behind a password,
 * and the local search, each through the screens that show them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {
	/**
	 * Each test gets a fresh root that is removed afterwards, so the scan and every expected path
	 * depend only on what setup writes.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set anew before each test, and compared against the listed folder paths and the files left
	 * on disk.
	 */
	private File movies;

	/**
	 * Movies gets two video-named files and notes.txt, and Clips gets one. The expected Movies
	 * titles are only "Alpha trip" and "beta", so the text file is expected to stay out of the
	 * lists.
	 */
	@Before
	public void scanTempStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		movies = folder.newFolder("Movies");
		video(movies, "Alpha trip.mp4");
		video(movies, "beta.mkv");
		video(movies, "notes.txt");
		video(folder.newFolder("Clips"), "gamma.avi");
		scan(folder.getRoot());
	}

	/** Scans the folder as the app's video scan does, and waits for its end. */
	private static void scan(File dir) throws Exception {
		// The root goes in as a one-element string list, so one scan covers both folders.
		Intent scan = new Intent("action.video");
		scan.putStringArrayListExtra("action.entry", new ArrayList<String>(Arrays.asList(dir.getPath())));
		// The start command only hands off the work, so the scan's end is seen by polling the
		// static state rather than by this call returning.
		Robolectric.buildService(MediaScanService.class, scan).create().startCommand(0, 1);
		await(() -> MediaScanTask.scanState == 2);
	}

	/**
	 * Writes 1024 zero bytes, so each file is non-empty but is not a real video; only its name
	 * differs between kinds.
	 */
	private static void video(File dir, String name) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(new byte[1024]);
		out.close();
	}

	/**
	 * Tries the condition up to 1000 times with 10 ms sleeps, or about 10 s, idling the main
	 * looper between tries so posted callbacks can run. The final call fails the test if the
	 * condition never became true.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/**
	 * The intent becomes the host activity's intent, which is how tests pass extras to the
	 * fragment. executePendingTransactions makes the add happen now, and the idle runs whatever
	 * the fragment posted while starting.
	 */
	private static FragmentActivity host(Fragment fragment, Intent intent) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The rows of a list, header rows left out. */
	private static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		ListAdapter adapter = list.getAdapter();
		// Adapter positions count header rows, so the loop starts after them. A list with no
		// adapter yet gives an empty result.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (Object row : rows(list)) {
			// Every row is cast to VideoRecord, so this is only for video lists. The tests expect
			// names without their extension here, for example "Alpha trip" for Alpha trip.mp4.
			titles.add(((VideoRecord) row).getFilePath());
		}
		return titles;
	}

	/**
	 * Each call builds a new activity, so a second call shows the list as reloaded rather than as
	 * edited in place.
	 */
	private ListView videosOf(File dir) throws Exception {
		Intent intent = new Intent().putExtra("type.extra.directory", dir.getPath()).putExtra("type.extra.name ", dir.getName());
		FragmentActivity activity = host(new DirectoryDetailFragment(), intent);
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		// The adapter is set after a load, so the list is ready only once it is non-null.
		await(() -> list.getAdapter() != null);
		return list;
	}

	private static void longPressAndTap(ListView list, int position, int buttonId) {
		// The row must be laid out, because its child view is passed to the long-click listener.
		// The position doubles as the id.
		SettingsTest.assertInWindow(list.getChildAt(position));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		Dialog menu = ShadowDialog.getLatestDialog();
		SettingsTest.tap(menu.findViewById(buttonId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scannedVideosAreListedByFolder() throws Exception {
		FragmentActivity activity = host(new DirectoryFragment(), new Intent());
		final ListView folders = (ListView) activity.findViewById(R.id.list_view);
		// Two folders are expected, Movies and Clips, from the one scan of the root.
		await(() -> rows(folders).size() == 2);
		List<Object> dirs = rows(folders);
		assertTrue(dirs.contains(new Directory(0, movies.getPath())));
		// The probe uses id 0, so matching goes by path. The id of the stored entry is then
		// checked to be 2.
		assertEquals(2, ((Directory) dirs.get(dirs.indexOf(new Directory(0, movies.getPath())))).getId());
		assertEquals(Arrays.asList("Alpha trip", "beta"), titles(videosOf(movies)));
	}

	/** A video's thumbnail whose cached file cannot be read is made again, and its row told the outcome. */
	@Test
	public void unreadableCachedThumbnailIsLoadedAgain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		VideoRecord video = (VideoRecord) rows(videosOf(movies)).get(0);
		File cached = new File(StorageDirs.getAppCacheDir(context, "/cache/images"), video.getHash());
		// Three junk bytes are written at the cache path named by the video's hash, so that a
		// cached thumbnail exists but cannot be decoded.
		Files.write(cached.toPath(), new byte[] {1, 2, 3});
		final List<String> told = new CopyOnWriteArrayList<String>();
		ManagerCallback row = new ManagerCallback() {
			public void onError3(Exception exception, String s) {
			}

			public void post2(Runnable r) {
			}

			public void onBitmapResult(BitmapCallback callback, Bitmap bitmap, String key) {
				told.add(key);
			}
		};
		// The bitmap callback does nothing, because the outcome is read from the row callback
		// under the key "alpha".
		ImageLoadManager.getInstance().loadThumb((bitmap, key) -> { }, video, context, "local_video", "alpha", row);
		await(() -> told.contains("alpha"));
		// The unreadable cache file must have been removed on the way to loading again.
		assertFalse(cached.exists());
	}

	@Test
	public void deletedVideoLeavesListAndStorage() throws Exception {
		final ListView list = videosOf(movies);
		View screen = list.getRootView();
		// edit mode: a touch on beta's row ticks its box, laid out again, and Delete removes just that video
		SettingsTest.tap(screen.findViewById(R.id.addButton));
		SettingsTest.touch(list.getChildAt(1));
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.check_episode)).isChecked());
		assertTrue(screen.findViewById(R.id.selectbtn_local_delete).isEnabled());
		SettingsTest.tap(screen.findViewById(R.id.selectbtn_local_delete));
		SettingsTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertFalse(new File(movies, "beta.mkv").exists());
		assertTrue(new File(movies, "Alpha trip.mp4").exists());
		assertEquals(Arrays.asList("Alpha trip"), titles(list));
		// The first tap left edit mode, so the long-press menu is used on the remaining row.
		SettingsTest.tap(screen.findViewById(R.id.addButton));
		longPressAndTap(list, 0, R.id.local_item_delete);
		assertFalse(new File(movies, "Alpha trip.mp4").exists());
		assertEquals(Arrays.asList(), titles(list));
		// A freshly built screen must agree with the edited one, so the removal reached the stored
		// list and not only the adapter.
		assertEquals(Arrays.asList(), titles(videosOf(movies)));
	}

	@Test
	public void failedDeleteLeavesNoStaleTicks() throws Exception {
		video(movies, "delta.mp4");
		// A second scan of Movies alone adds delta, giving three rows in name order.
		scan(movies);
		final ListView list = videosOf(movies);
		View screen = list.getRootView();
		assertEquals(Arrays.asList("Alpha trip", "beta", "delta"), titles(list));
		// Alpha and delta ticked; delta's file is gone before Delete, so its delete fails after Alpha's
		SettingsTest.tap(screen.findViewById(R.id.addButton));
		SettingsTest.touch(list.getChildAt(0));
		SettingsTest.touch(list.getChildAt(2));
		// Removing the file behind the app's back makes delta's delete fail after Alpha's has
		// succeeded.
		assertTrue(new File(movies, "delta.mp4").delete());
		SettingsTest.tap(screen.findViewById(R.id.selectbtn_local_delete));
		SettingsTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertFalse(new File(movies, "Alpha trip.mp4").exists());
		// Delta stays listed because its delete failed, while Alpha's row is gone.
		assertEquals(Arrays.asList("beta", "delta"), titles(list));
		// beta, never ticked, shows no tick where Alpha was, and Delete waits for a new choice
		SettingsTest.assertInWindow(list.getChildAt(0));
		assertFalse("beta shows ticked", ((CheckBox) list.getChildAt(0).findViewById(R.id.check_episode)).isChecked());
		assertFalse("Delete stays enabled", screen.findViewById(R.id.selectbtn_local_delete).isEnabled());
		// Delete is disabled with nothing ticked, so touching it must leave beta's file alone.
		SettingsTest.touch(screen.findViewById(R.id.selectbtn_local_delete));
		assertTrue(new File(movies, "beta.mkv").exists());
	}

	@Test
	public void privateVideoHidesAndReturnsWithTheRightPasswordOnly() throws Exception {
		// The password is stored encoded under this key, and the dialog below is checked against
		// it.
		PreferenceStore.putString("encryption_password", PasswordEncoder.encode("1234"));
		final ListView list = videosOf(movies);
		longPressAndTap(list, 0, R.id.local_item_encrypt);
		await(() -> titles(list).equals(Arrays.asList("beta")));
		// Hiding moves the file out of Movies, not just out of the list.
		assertFalse(new File(movies, "Alpha trip.mp4").exists());
		assertEquals(Arrays.asList("beta"), titles(videosOf(movies)));

		// A separate plain activity hosts the dialog, so the activity it starts can be read from
		// that activity's shadow.
		FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PasswordCheckDialog check = new PasswordCheckDialog(main);
		check.show();
		((EditText) check.findViewById(R.id.et_password_input)).setText("0000");
		check.findViewById(R.id.btn_password_confirm).performClick();
		// A wrong password keeps the dialog open.
		assertTrue(check.isShowing());
		((EditText) check.findViewById(R.id.et_password_input)).setText("1234");
		check.findViewById(R.id.btn_password_confirm).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// The right password starts an activity whose extra names the fragment that lists hidden
		// videos.
		assertEquals(ImagePagerFragment.class.getName(), opened.getStringExtra("fragment_name"));

		// Hosting that fragment with the started intent gives it the same extras it would get in
		// the app.
		final ListView hidden = (ListView) host(new ImagePagerFragment(), opened).findViewById(R.id.list_view);
		await(() -> titles(hidden).equals(Arrays.asList("Alpha trip")));
		// In the hidden list, the encrypt menu entry brings the video back into Movies.
		longPressAndTap(hidden, 0, R.id.encrypt);
		await(() -> titles(hidden).isEmpty());
		assertTrue(new File(movies, "Alpha trip.mp4").exists());
		assertEquals(Arrays.asList("Alpha trip", "beta"), titles(videosOf(movies)));
	}

	@Test
	public void localSearchFindsByName() throws Exception {
		// The search goes through the player API, which asks for Wi-Fi or Ethernet.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi entry is installed, since the search asks for Wi-Fi or Ethernet first.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			// The type name is set by reflection, so a check by name sees WIFI for this entry and
			// MOBILE for any other.
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
		FragmentActivity activity = host(new LocalSearchFragment(), new Intent());
		final ListView results = (ListView) activity.findViewById(R.id.search_local_movie_listview_id);
		SettingsTest.assertInWindow(activity.findViewById(R.id.search_selvevel_edit_id));
		((EditText) activity.findViewById(R.id.search_selvevel_edit_id)).setText("trip");
		await(() -> titles(results).equals(Arrays.asList("Alpha trip")));
	}

	@Test
	public void addMediaHandsBackTheFoldersMarkedForScanning() throws Exception {
		// The Videos folder is created under the external storage root, and the browser starts by
		// listing that root.
		final File root = Environment.getExternalStorageDirectory();
		final File videos = new File(root, "Videos");
		assertTrue(videos.mkdirs());
		AddMediaActivity activity = Robolectric.buildActivity(AddMediaActivity.class,
				new Intent().putExtra("add.type.extra", 0)).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.browser_lv);
		await(() -> rows(list).contains(root));
		// performItemClick takes a list position, so the header count is added to the row index.
		int pos = list.getHeaderViewsCount() + rows(list).indexOf(root);
		list.performItemClick(null, pos, pos);
		await(() -> rows(list).contains(videos));
		pos = list.getHeaderViewsCount() + rows(list).indexOf(videos);
		// The row view is built straight from the adapter, and its tick image is clicked to mark
		// Videos.
		list.getAdapter().getView(pos, null, list).findViewById(R.id.img_isChecked).performClick();
		activity.findViewById(R.id.confirm_btn).performClick();
		await(activity::isFinishing);
		// Confirm finishes with result code 0 and hands back only the marked folder's path in
		// addList.
		assertEquals(0, shadowOf(activity).getResultCode());
		assertEquals(Arrays.asList(videos.getPath()), shadowOf(activity).getResultIntent().getStringArrayListExtra("addList"));
	}
}
