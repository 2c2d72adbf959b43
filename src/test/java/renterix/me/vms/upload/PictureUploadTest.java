package renterix.me.vms.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import cn.goland.newssdp.NewSsdp;
import jsonrpc.api.call.model.PictureModel$UploadPath;
import jsonrpc.api.call.model.SourceModel$FileItem;
import mediaserver.MediaServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import renterix.me.cache.dao.impl.ServerDaoImpl;
import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.SettingsTest;
import renterix.me.vms.lib.api.BackupService;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.DriveAdapter;
import renterix.me.vms.ui.fragment.BackUpWelcomeFragment;
import renterix.me.vms.ui.fragment.BackupServerFragment;
import renterix.me.vms.ui.fragment.SelectBackUpPathFragment;

/**
 * A picture backed up by BackupPictureService's upload code to the stand-in server's /upload, after
 * the backup folder was set through the app's manager as the folder browser sets it; then the whole
 * backup of an album of the phone's media store, from the picture screen to the progress screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest implements ManagerCallback {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MediaServer server;
	private BackupPictureService service;
	private File picture;
	/** The backup folder that the folder screen showed. */
	private File shown;
	private final CountDownLatch done = new CountDownLatch(1);
	private Exception error;

	@Override
	public void onError3(Exception exception, String tag) {
		error = exception;
		done.countDown();
	}

	@Override
	public void post2(Runnable r) {
		done.countDown();
	}

	@Override
	public void onBitmapResult(BitmapCallback callback, Bitmap bitmap, String key) {
	}

	@Before
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SettingsTest.wifi();
		// The terminal id the upload head carries; fixed, since the app's services outlive one test's app.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
		server = new MediaServer(folder.newFolder("media"), 0);
		server.start();
		picture = folder.newFile("IMG_0001.jpg");
		Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
		service = Robolectric.buildService(BackupPictureService.class).create().get();
		service.serverHost = "127.0.0.1";
		service.serverPort = server.getPort();
	}

	@After
	public void stop() {
		BackupManagerThread.stopThread();
		ManagerRegistry.releaseAll();
		server.stop();
	}

	private Bundle upload() {
		return BackupPictureService.uploadPictures(service,
				Collections.singletonList(new PictureModel$UploadPath(picture.getAbsolutePath())), 1);
	}

	@Test
	public void pictureIsStoredInTheBackupFolder() throws Exception {
		ResultHolder<Boolean> holder = new ResultHolder<Boolean>();
		ManagerRegistry.getFileManager(RuntimeEnvironment.getApplication(), this)
				.saveBackup(holder, "backup", "phone", "127.0.0.1", server.getPort());
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertNull(String.valueOf(error), error);
		assertEquals(Boolean.TRUE, holder.result);

		Bundle data = upload();

		assertEquals(1, data.getInt("backuped_num"));
		// the server keeps it in the device's own folder, backuppath/deviceName
		File stored = new File(folder.getRoot(), "media/backup/phone/IMG_0001.jpg");
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath()));
	}

	@Test
	public void missingBackupFolderEndsTheRunAsPathMissing() {
		Bundle data = upload();

		assertEquals(7, service.uploadState);
		assertFalse(data.containsKey("backuped_num"));
	}

	/** A check whose list request fails, with no backup folder on the server, ends as an error. */
	@Test
	public void failedCheckWithoutBackupFolderEndsAsError() throws Exception {
		final BackupService api = service.backupService;
		service.backupService = (BackupService) Proxy.newProxyInstance(BackupService.class.getClassLoader(),
				new Class<?>[] {BackupService.class},
				(proxy, method, args) -> "listUploadDetails".equals(method.getName()) ? null : method.invoke(api, args));
		List<PictureModel$UploadPath> files = Collections.singletonList(new PictureModel$UploadPath(picture.getAbsolutePath()));
		Thread check = new Thread(new CheckBackupTask(service, files, files));
		check.setDaemon(true);
		check.start();
		try {
			check.join(10000);
			assertFalse("the check still runs after 10 s", check.isAlive());
		} finally {
			service.paused = true;
		}
		assertTrue(service.handler.hasMessages(6));
		assertFalse(service.handler.hasMessages(5));
	}

	/** The backup's first screens: the welcome screen leads to the servers found on the LAN, one picked. */
	@Test
	public void welcomeLeadsToTheServersFoundOnTheLan() throws Exception {
		System.setProperty("ssdp.address", "127.0.0.1:" + server.startSsdp(0));
		ServiceController<NewSsdpService> ssdp = Robolectric.buildService(NewSsdpService.class);
		try {
			ssdp.create().startCommand(0, 1);
			for (int i = 0; i < 400 && NewSsdp.getServersList().isEmpty(); i++) {
				Thread.sleep(25);
			}
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class)
					.putExtra("fragment_name", BackUpWelcomeFragment.class.getName());
			FragmentManagerActivity welcome = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
			welcome.findViewById(R.id.backupButton).performClick();
			FragmentManagerActivity servers = Robolectric.buildActivity(FragmentManagerActivity.class,
					shadowOf(welcome).getNextStartedActivity()).setup().get();
			ListView list = (ListView) servers.findViewById(R.id.server_list);
			for (int i = 0; i < 400 && list.getAdapter().getCount() == 0; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(server.getName(), ((Server) list.getAdapter().getItem(0)).getName());
			// its version is new enough for backup: picked, it leads on to the server's folders
			SettingsTest.assertInWindow(list.getChildAt(0));
			list.performItemClick(list.getChildAt(0), 0, 0);
			SettingsTest.tap(servers.findViewById(R.id.action_button2));
			Intent next = shadowOf(servers).getNextStartedActivity();
			assertEquals(SelectBackUpPathFragment.class.getName(), next.getStringExtra("fragment_name"));
			assertEquals(server.getPort(), next.getIntExtra("ext_data_port", -1));

			// from the backup's settings (type 1), with no server saved yet, a server picked is chosen too
			FragmentManagerActivity settings = Robolectric.buildActivity(FragmentManagerActivity.class,
					new Intent(intent).putExtra("fragment_name", BackupServerFragment.class.getName())
							.putExtra("ext_data_type", 1)).setup().get();
			ListView found = (ListView) settings.findViewById(R.id.server_list);
			SettingsTest.waitFor(() -> found.getAdapter().getCount() > 0);
			SettingsTest.serverFoundMeanwhile(found);
			SettingsTest.waitFor(() -> found.getAdapter().getCount() == 2);
			SettingsTest.touch(found.getChildAt(0));
			assertTrue(settings.findViewById(R.id.action_button2).isEnabled());
		} finally {
			ssdp.destroy();
			System.clearProperty("ssdp.address");
		}
	}

	/** A saved backup server whose folder is chosen again keeps its entry, with that folder. */
	@Test
	public void savedServerKeepsItsEntryWithTheChosenFolder() throws Exception {
		ServerDaoImpl servers = new ServerDaoImpl(RuntimeEnvironment.getApplication());
		Server home = servers.insert(home());
		FragmentManagerActivity path = choosePhoneFolder(home);
		assertNotNull(started(path));
		String chosen = ((TextView) path.findViewById(R.id.search_folder_edit)).getText().toString();
		SettingsTest.waitFor(() -> {
			Server saved = servers.findById(home.getSid());
			return saved != null && chosen.equals(saved.getPath());
		});
	}

	/** A drive row of the folder screen counts the pictures (2.5 MB each) that its free space holds. */
	@Test
	public void driveRowCountsThePicturesThatFitInItsFreeSpace() throws Exception {
		DriveAdapter drives = new DriveAdapter(RuntimeEnvironment.getApplication());
		drives.setItems(Collections.singletonList(new SourceModel$FileItem(new ObjectMapper().readTree(
				"{\"file\":\"/mnt/disk\",\"url\":\"/mnt/disk\",\"space\":{\"total\":10,\"used\":4,\"unit\":\"GB\"}}"))), false);
		View row = drives.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
		// 6 GB free: 6 * 1024 / 2.5 = 2457 pictures
		assertEquals("Storage 4GB   Room for about 2457 pictures", ((TextView) row.findViewById(R.id.sizeView)).getText().toString());
	}

	/**
	 * A changed server path pauses the running upload (UploadWaitTask); the run's stop, even one
	 * that comes at once, restarts it.
	 */
	@Test
	public void pausedUploadRestartsWhenTheRunStops() throws Exception {
		Thread pause = new Thread(new UploadWaitTask(service));
		synchronized (service.resultHolder) {
			pause.start();
			SettingsTest.waitFor(() -> pause.getState() == Thread.State.BLOCKED);
			// a stop that comes at once, while the pause waits for the lock
			new StopNotifier((BackupHandler) service.handler).run();
		}
		SettingsTest.waitFor(() -> pause.getState() == Thread.State.WAITING || !pause.isAlive());
		service.handler.dispatchMessage(Message.obtain(service.handler, BackupHandler.MSG_RUN_STOP));
		pause.join(10000);
		assertFalse(service.paused);
		assertTrue(service.handler.hasMessages(BackupHandler.MSG_RUN_BACKING_UP));
	}

	/**
	 * Job: the phone's camera album chosen on the picture screen is posted picture by picture to the
	 * server's backup folder, and the progress screen counts them.
	 */
	@Test
	public void chosenAlbumIsBackedUpAndTheProgressScreenCountsIt() throws Exception {
		FragmentManagerActivity progress = chooseAlbumAndStart(true);

		TextView complete = (TextView) progress.findViewById(R.id.backup_complete);
		for (int i = 0; i < 400 && complete.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, complete.getVisibility());
		assertEquals("Uploading picture 2/2", ((TextView) progress.findViewById(R.id.uploading)).getText().toString());
		for (File picture : MediaStoreProvider.camera.listFiles()) {
			File stored = new File(shown, picture.getName());
			assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath()));
		}
	}

	/** A server that answers disk full ends the run: nothing is stored and the progress screen says so. */
	@Test
	public void diskFullStopsTheBackup() throws Exception {
		server.setMinFreeSpace(Long.MAX_VALUE);
		FragmentManagerActivity progress = chooseAlbumAndStart(false);

		TextView error = (TextView) progress.findViewById(R.id.backup_error);
		for (int i = 0; i < 400 && error.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("No storage space", error.getText().toString());
		assertEquals(0, shown.list().length);
	}

	/**
	 * Opens the path screen as the server screen opens it, picks the server's first folder, then on
	 * the picture screen checks the album (a touch on its row, or select all) and starts; then runs
	 * what that start asks for: the progress screen and the backup service.
	 */
	private FragmentManagerActivity chooseAlbumAndStart(boolean touchRow) throws Exception {
		File camera = folder.newFolder("DCIM", "Camera");
		for (int i = 1; i <= 2; i++) {
			BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
			image.setRGB(0, 0, i);
			ImageIO.write(image, "jpg", new File(camera, "IMG_000" + i + ".jpg"));
		}
		MediaStoreProvider.camera = camera;
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);

		FragmentManagerActivity path = choosePhoneFolder(home());
		FragmentManagerActivity pick = Robolectric.buildActivity(FragmentManagerActivity.class, started(path)).setup().get();
		ListView albums = (ListView) pick.findViewById(R.id.backup_list_grid);
		for (int i = 0; i < 400 && albums.getAdapter().getCount() == 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, albums.getAdapter().getCount());
		if (touchRow) {
			// a touch on the album's row marks it: all albums are marked, so select all turns to cancel
			SettingsTest.touch(albums.getChildAt(0));
			assertEquals(pick.getString(R.string.cancel), ((TextView) pick.findViewById(R.id.all_button)).getText().toString());
		} else {
			SettingsTest.tap(pick.findViewById(R.id.all_button));
		}
		SettingsTest.tap(pick.findViewById(R.id.start_button));
		FragmentManagerActivity progress = Robolectric.buildActivity(FragmentManagerActivity.class, started(pick))
				.setup().get();
		Robolectric.buildService(BackupPictureService.class, shadowOf(pick).getNextStartedService()).create()
				.startCommand(0, 1);
		return progress;
	}

	private Server home() {
		return new Server(null, "home", null, null, "127.0.0.1", server.getPort(), "vms", "Backup", null, null, 0,
				"server-1", "1-9-0", "http", null, null, null);
	}

	/**
	 * Opens the path screen for the server as the server screen opens it, picks the server's folder
	 * Pictures/Phone and confirms it; the folder shown goes to shown.
	 */
	private FragmentManagerActivity choosePhoneFolder(Server home) throws Exception {
		new File(folder.getRoot(), "media/Pictures/Phone").mkdirs();
		int id = home.getSid() == null ? 0 : home.getSid();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class)
				.putExtra("fragment_name", SelectBackUpPathFragment.class.getName())
				.putExtra("ext_data_ip", "127.0.0.1").putExtra("ext_data_idServer", id).putExtra("ext_data_type", 0)
				.putExtra("ext_data_port", server.getPort()).putExtra("ext_server_type", home);
		FragmentManagerActivity path = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
		ListView folders = (ListView) path.findViewById(R.id.search_folder_list);
		for (int i = 0; i < 400 && (folders.getAdapter() == null || folders.getAdapter().getCount() == 0); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the first list names the server's folders; with the switch on, Pictures opens and its folder Phone is picked
		SettingsTest.tap(path.findViewById(R.id.search_switch_button));
		SettingsTest.assertInWindow(folders.getChildAt(0));
		assertTrue(((TextView) folders.getChildAt(0).findViewById(R.id.drive_name_view)).getText().toString().endsWith("/Pictures"));
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		for (int i = 0; i < 400 && (folders.getHeaderViewsCount() == 0 || folders.getAdapter().getCount() < 2); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		SettingsTest.assertInWindow(folders.getChildAt(1));
		folders.performItemClick(folders.getChildAt(1), 1, 1);
		// the folder shown: the one picked with the phone's name (its model) after it
		shown = new File(((TextView) path.findViewById(R.id.search_folder_edit)).getText().toString());
		assertEquals(new File(folder.getRoot(), "media/Pictures/Phone/" + Build.MODEL).getCanonicalFile(), shown.getCanonicalFile());
		SettingsTest.tap(path.findViewById(R.id.search_folder_ok));
		return path;
	}

	/** The screen that this one starts, once its server answer has come. */
	private static Intent started(FragmentManagerActivity screen) throws InterruptedException {
		for (int i = 0; i < 400 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The phone's media store: the pictures of one camera folder, which is one bucket. */
	public static class MediaStoreProvider extends ContentProvider {
		static File camera;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			File[] pictures = camera.listFiles();
			boolean buckets = Arrays.asList(projection).contains("count(*)");
			for (int i = 0; i < (buckets ? 1 : pictures.length); i++) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put(MediaStore.Images.Media._ID, i + 1);
				row.put(MediaStore.Images.Media.TITLE, pictures[i].getName());
				row.put(MediaStore.Images.Media.DATA, pictures[i].getAbsolutePath());
				row.put(MediaStore.Images.Media.DATE_MODIFIED, pictures[i].lastModified() / 1000);
				row.put(MediaStore.Images.Media.SIZE, pictures[i].length());
				row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, camera.getName());
				row.put(MediaStore.Images.Media.BUCKET_ID, 7);
				row.put("count(*)", pictures.length);
				Object[] values = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					values[c] = row.get(projection[c]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
