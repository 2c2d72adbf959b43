package renterix.me.vms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import mediaserver.MediaServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import renterix.me.cache.dao.impl.ServerDaoImpl;
import renterix.me.model.Server;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.ScanQRCodeActivity;
import renterix.me.vms.ui.fragment.ServerListFragment;
import renterix.me.vms.ui.fragment.ServerSettingFragment;
import renterix.me.vms.zxing.focus.CameraManager;

/** The server jobs: finding a server on the LAN through SSDP and picking it; a scanned QR code. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Job 1: the stand-in server answers SSDP here, is listed by ServerListFragment and picked. */
	@Test
	public void lanServerIsFoundListedAndPicked() throws Exception {
		File media = folder.newFolder("media");
		MediaServer server = new MediaServer(media, 0);
		server.start();
		System.setProperty("ssdp.address", "127.0.0.1:" + server.startSsdp(0));
		SettingsTest.wifi();
		try {
			Robolectric.buildService(NewSsdpService.class).create().startCommand(0, 1);
			Intent intent = new Intent().putExtra("fragment_name", ServerListFragment.class.getName());
			FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent)
					.setup().get();
			ListView list = (ListView) activity.findViewById(renterix.me.phone.R.id.server_list);
			long end = System.currentTimeMillis() + 10000;
			while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertEquals(server.getName(), ((Server) list.getAdapter().getItem(0)).getName());
			list.performItemClick(list.getChildAt(0), 0, 0);
			Server current = PlaybackState.getInstance().getCurrentSession();
			assertEquals(Integer.valueOf(server.getPort()), current.getPort());
			assertEquals(MainActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop();
		}
	}

	/** Job 4: a preview frame holding a server's QR code connects to that server. */
	@Test
	public void scannedServerBecomesTheSession() throws Exception {
		SettingsTest.wifi();
		// the phone on silent: no beep player (Robolectric's JVM cannot close its sound file)
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) activity.findViewById(renterix.me.phone.R.id.preview_view);
		activity.surfaceCreated(preview.getHolder());
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.getInstance());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// key names as SelveVelMode$ServerState reads them
		String code = "{\"serverip\":\"127.0.0.1\",\"serverport\":\"32080\",\"clientip\":\"127.0.0.2\","
				+ "\"uuid\":\"box\",\"sessiontime\":0,\"playerip\":\"127.0.0.1\",\"playerport\":\"41000\"}";
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					frame[y * size.width + x] = 0;
				}
			}
		}
		long end = System.currentTimeMillis() + 5000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(camera).invokePreviewCallback(frame);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(activity.isFinishing());
		assertEquals("127.0.0.1", PlaybackState.getInstance().getCurrentSession().getIp());
	}

	/** Job 2: an FTP server added by hand is checked, saved through the shareserver DAO and listed. */
	@Test
	public void ftpServerAddedByHandIsSaved() throws Exception {
		SettingsTest.wifi();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tom");
		user.setPassword("secret");
		user.setHomeDirectory(folder.newFolder("ftp").getPath());
		factory.getUserManager().save(user);
		FtpServer ftp = factory.createServer();
		ftp.start();
		try {
			int port = factory.getListener("default").getPort();
			Intent intent = new Intent().putExtra("fragment_name", ServerSettingFragment.class.getName())
					.putExtra("server.type", 2);
			FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent)
					.setup().get();
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_host)).setText("127.0.0.1");
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_port)).setText(String.valueOf(port));
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_domain)).setText("tom");
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_password)).setText("secret");
			activity.findViewById(renterix.me.phone.R.id.addButton).performClick();
			long end = System.currentTimeMillis() + 10000;
			while (!activity.isFinishing() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertTrue(activity.isFinishing());
			Server saved = new ServerDaoImpl(activity).findAll().get(0);
			assertEquals("ftp", saved.getType());
			assertEquals(Integer.valueOf(port), saved.getPort());
			assertEquals("tom", saved.getUserName());
		} finally {
			ftp.stop();
		}
	}
}
