package renterix.me.vms.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsonrpc.api.call.model.PictureModel$UploadPath;
import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;

/**
 * A picture backed up by BackupPictureService's upload code to the stand-in server's /upload, after
 * the backup folder was set through the app's manager as the folder browser sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest implements ManagerCallback {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MediaServer server;
	private BackupPictureService service;
	private File picture;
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
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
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
		File stored = new File(folder.getRoot(), "media/backup/IMG_0001.jpg");
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath()));
	}

	@Test
	public void missingBackupFolderEndsTheRunAsPathMissing() {
		Bundle data = upload();

		assertEquals(7, service.uploadState);
		assertFalse(data.containsKey("backuped_num"));
	}
}
