/*
 * Robolectric tests that drive the app's server screens against servers started on this machine: a
 * MediaServer answering HTTP and SSDP, an FTP server, an smbd process and a UPnP device hosted by
 * jUPnP through Jetty. Each test turns on wifi through SettingsTest, starts its servers, builds
 * the activities or services it needs and then polls, idling the main looper between tries, until
 * the app has reacted. Results are read from PlaybackState's current session, the ServerDaoImpl
 * rows, the intents and services an activity started, toasts and dialogs. Every started server is
 * stopped in a finally block, so a failed assertion still frees its port or process. qrFrame,
 * Directory, Jetty, row and name are helpers for the QR, UPnP and list tests.
 */
package renterix.me.vms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.goland.newssdp.NewSsdp;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.Servlet;

import mediaserver.MediaServer;

import org.apache.ftpserver.FtpServer;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.StorageFolder;
import org.jupnp.support.model.item.Movie;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.impl.jetty.JettyStreamClientImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.ServletContainerAdapter;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.clientstate.ClientStateListener;
import org.selvevel.lib.clientstate.ClientStateNotifier;
import org.selvevel.lib.clientstate.SetStateService;
import org.selvevel.lib.clientstate.StateService;
import org.selvevel.lib.upnp.BrowserUpnpService;
import org.selvevel.lib.upnp.SearchUpnpHelper;

import renterix.me.cache.dao.impl.ServerDaoImpl;
import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.MessageDialog2;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.api.ServerInfoService;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.model.ServerFile;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.HeartbeatManager;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.ScanQRCodeActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.fragment.HomeFragment;
import renterix.me.vms.ui.fragment.HomeServerListFragment;
import renterix.me.vms.ui.fragment.ServerListFragment;
import renterix.me.vms.ui.fragment.ServerSettingFragment;
import renterix.me.vms.zxing.focus.CameraManager;

/**
 * The server jobs: finding a server on the LAN and switching to it; adding, editing and deleting
 * servers by hand; browsing shares and a UPnP server; a scanned QR code; the heartbeat and the
 * client state.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * JUnit gives each test a fresh temporary folder and deletes it afterwards, so servers' media
	 * directories never leak between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Job 1: the stand-in server answers SSDP here, is listed by ServerListFragment and picked. */
	@Test
	public void lanServerIsFoundListedAndPicked() throws Exception {
		// Port 0 lets the system pick a free port; the tests read the chosen one back through
		// getPort.
		File media = folder.newFolder("media");
		MediaServer server = new MediaServer(media, 0);
		server.start();
		// The SSDP responder's port goes into the ssdp.address property before NewSsdpService is
		// created below, so the address is in place when the service starts.
		System.setProperty("ssdp.address", "127.0.0.1:" + server.startSsdp(0));
		SettingsTest.wifi();
		ServiceController<NewSsdpService> ssdp = Robolectric.buildService(NewSsdpService.class);
		try {
			// Creating and then starting the service (flags 0, start id 1) plays the system's
			// startService sequence, which starts discovery.
			ssdp.create().startCommand(0, 1);
			Intent intent = new Intent().putExtra("fragment_name", ServerListFragment.class.getName());
			FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent)
					.setup().get();
			ListView list = (ListView) activity.findViewById(renterix.me.phone.R.id.server_list);
			// The list fills only after the SSDP answer arrives, so the test polls for the first
			// row rather than reading it right away.
			SettingsTest.waitFor(() -> list.getAdapter().getCount() > 0);
			assertEquals(server.getName(), ((Server) list.getAdapter().getItem(0)).getName());
			// A second server turns up while the list is shown; the wait for exactly two rows
			// checks that the list grows instead of being replaced.
			SettingsTest.serverFoundMeanwhile(list);
			SettingsTest.waitFor(() -> list.getAdapter().getCount() == 2);
			// Picking the first row must make that server the session and open MainActivity,
			// checked by port and by the next started activity.
			list.performItemClick(list.getChildAt(0), 0, 0);
			Server current = PlaybackState.getInstance().getCurrentSession();
			assertEquals(Integer.valueOf(server.getPort()), current.getPort());
			assertEquals(MainActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Stopping discovery and the server in finally keeps a failed assertion from leaving a
			// live SSDP service or bound port for the next test.
			ssdp.destroy();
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
		// The surface callback is called directly so the scanner opens its camera on this preview
		// holder.
		activity.surfaceCreated(preview.getHolder());
		// CameraManager keeps its camera in a private field; reflection fetches it so frames can
		// be pushed through Robolectric's camera shadow.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.getInstance());
		// The frame must match the preview size the camera reports, since qrFrame lays the code
		// out by that width and height.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// key names as SelveVelMode$ServerState reads them
		String code = "{\"serverip\":\"127.0.0.1\",\"serverport\":\"32080\",\"clientip\":\"127.0.0.2\","
				+ "\"uuid\":\"box\",\"sessiontime\":0,\"playerip\":\"127.0.0.1\",\"playerport\":\"41000\"}";
		byte[] frame = qrFrame(code, size);
		long end = System.currentTimeMillis() + 5000;
		// The same frame is fed every 20 ms, with the main looper idled after each, until the
		// activity finishes or five seconds pass; decoding may need more than one frame.
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(camera).invokePreviewCallback(frame);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// Finishing the scanner together with the session's IP shows the code was accepted, not
		// just that the loop timed out.
		assertTrue(activity.isFinishing());
		assertEquals("127.0.0.1", PlaybackState.getInstance().getCurrentSession().getIp());
	}

	/** Job 4: a scanned code whose server port is no number is refused with a message; the scanner stays. */
	@Test
	public void scannedServerWithAWrongPortIsRefused() throws Exception {
		SettingsTest.wifi();
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// The session is cleared first, so the final assertNull proves this scan set nothing
		// rather than reading an earlier test's session.
		PlaybackState.getInstance().setCurrentSession(null);
		ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
		activity.surfaceCreated(((SurfaceView) activity.findViewById(renterix.me.phone.R.id.preview_view)).getHolder());
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.getInstance());
		String code = "{\"serverip\":\"127.0.0.1\",\"serverport\":\"abc\",\"clientip\":\"127.0.0.2\","
				+ "\"uuid\":\"box\",\"sessiontime\":0,\"playerip\":\"127.0.0.1\",\"playerport\":\"41000\"}";
		byte[] frame = qrFrame(code, camera.getParameters().getPreviewSize());
		// The expected message is read from resources, so the check holds under any locale.
		String failed = activity.getString(renterix.me.phone.R.string.scan_failed);
		long end = System.currentTimeMillis() + 5000;
		// Frames are fed until the scan_failed toast appears or five seconds pass; "abc" cannot be
		// read as a port number.
		while (!failed.equals(SettingsTest.toast()) && System.currentTimeMillis() < end) {
			shadowOf(camera).invokePreviewCallback(frame);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(failed, SettingsTest.toast());
		// The scanner must stay open after a refusal so the user can scan again.
		assertFalse(activity.isFinishing());
		assertNull(PlaybackState.getInstance().getCurrentSession());
	}

	/** A preview frame (luminance plane white) holding the code as a QR code in its top-left square. */
	private static byte[] qrFrame(String code, Camera.Size size) throws Exception {
		// The QR matrix is a square whose side is the frame height, so it fits in the frame's
		// shorter side; a 640 by 480 preview gives a 480 by 480 code.
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height, size.height);
		// width times height times 3/2 is the size of a YUV 4:2:0 frame: a full luminance plane
		// followed by chroma at half the size, so 640 by 480 gives 307200 plus 153600 = 460800
		// bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling every byte with 0xff makes the luminance plane white around the code.
		Arrays.fill(frame, (byte) 0xff);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					// Luminance is stored row by row, so module (x, y) sits at y times width plus
					// x; with width 640, module (2, 1) is byte 642. Dark modules become 0, black.
					frame[y * size.width + x] = 0;
				}
			}
		}
		return frame;
	}

	/** Job 2: an FTP server added by hand is checked, saved through the shareserver DAO and listed. */
	@Test
	public void ftpServerAddedByHandIsSaved() throws Exception {
		SettingsTest.wifi();
		FtpServer ftp = ServersTest.startFtp(folder.newFolder("ftp"));
		try {
			int port = ServersTest.ftpPort(ftp);
			// server.type 2 opens the add form for an FTP server, as the saved type "ftp" checked
			// below bears out.
			Intent intent = new Intent().putExtra("fragment_name", ServerSettingFragment.class.getName())
					.putExtra("server.type", 2);
			FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent)
					.setup().get();
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_host)).setText("127.0.0.1");
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_port)).setText(String.valueOf(port));
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_domain)).setText("tom");
			((EditText) activity.findViewById(renterix.me.phone.R.id.et_password)).setText("secret");
			// SettingsTest.tap is used for the add button; the form checks the login against the
			// FTP server before it saves and closes.
			SettingsTest.tap(activity.findViewById(renterix.me.phone.R.id.addButton));
			// The check runs against a live server, so the test waits for the form to close before
			// reading the DAO.
			SettingsTest.waitFor(activity::isFinishing);
			assertTrue(activity.isFinishing());
			// Taking the first row assumes the DAO held no server before this add.
			Server saved = new ServerDaoImpl(activity).findAll().get(0);
			assertEquals("ftp", saved.getType());
			assertEquals(Integer.valueOf(port), saved.getPort());
			assertEquals("tom", saved.getUserName());
		} finally {
			// The FTP server is stopped even when an assertion fails, so its port is freed.
			ftp.stop();
		}
	}

	/** Job 2: the media server added by address from the server list; a closed port is reported. */
	@Test
	public void mediaServerAddedByAddressBecomesTheSession() throws Exception {
		SettingsTest.wifi();
		MediaServer server = new MediaServer(folder.newFolder("media"), 0);
		server.start();
		int closed;
		// A socket on a free port is opened and closed at once, leaving a port with nothing
		// listening, which the form must report as a failed connection.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		try {
			// The add form is reached the way a user reaches it: from the server list's manage
			// button.
			FragmentManagerActivity list = SettingsTest.open(ServerListFragment.class, new Intent());
			list.findViewById(renterix.me.phone.R.id.manage_button).performClick();
			// peek leaves the intent recorded, so getNextStartedActivityForResult below can still
			// pair it with the add form's result.
			Intent next = shadowOf(list).peekNextStartedActivityForResult().intent;
			FragmentManagerActivity add = Robolectric.buildActivity(FragmentManagerActivity.class, next).setup().get();
			((EditText) add.findViewById(renterix.me.phone.R.id.et_host)).setText("127.0.0.1");
			EditText port = (EditText) add.findViewById(renterix.me.phone.R.id.et_port);
			port.setText(String.valueOf(closed));
			SettingsTest.tap(add.findViewById(renterix.me.phone.R.id.addButton));
			String fail = add.getString(renterix.me.phone.R.string.msg_connect_server_fail);
			// The wrong port must give the connect-failed toast and keep the form open, so the
			// user can correct the port in the same form.
			SettingsTest.await(() -> fail.equals(SettingsTest.toast()));
			assertFalse(add.isFinishing());

			// The same form, now with the live server's port, must connect, close and make that
			// server the session.
			port.setText(String.valueOf(server.getPort()));
			add.findViewById(renterix.me.phone.R.id.addButton).performClick();
			SettingsTest.await(add::isFinishing);
			Server current = PlaybackState.getInstance().getCurrentSession();
			assertEquals(server.getName(), current.getName());
			assertEquals(Integer.valueOf(server.getPort()), current.getPort());
			// The add form's result code and intent are handed back to the list, which answers by
			// opening MainActivity.
			ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
			shadowOf(list).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
			assertEquals(MainActivity.class.getName(),
					shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop();
		}
	}

	/** Job 2: an SMB share added from the home list (a wrong password refused first), edited, deleted. */
	@Test
	public void smbShareAddedEditedAndDeletedFromTheHomeList() throws Exception {
		SettingsTest.wifi();
		File dir = folder.newFolder("smb");
		new File(dir, "share").mkdirs();
		// The share holds one file so browsing it can be checked by the file name.
		Files.write(new File(dir, "share/movie.avi").toPath(), new byte[] { 1 });
		int port = ServersTest.freePort();
		// smbd runs as an external process on its own free port and is stopped in finally.
		Process smbd = ServersTest.startSmbd(dir, port);
		try {
			FragmentManagerActivity home = SettingsTest.open(HomeFragment.class, new Intent());
			ListView list = (ListView) ((PullToRefreshListView) home.findViewById(renterix.me.phone.R.id.tvserver))
					.getRefreshableView();
			// More than two rows means the list has loaded past its fixed rows; the add item is
			// then clicked at position 1.
			SettingsTest.await(() -> list.getAdapter().getCount() > 2);
			// The row must be on screen where a user sees it before it is clicked.
			SettingsTest.assertInWindow(list.getChildAt(1));
			list.performItemClick(null, 1, 0); // the add item (after the refresh header)
			// Tapping the add item shows a dialog first; after its cancel view is clicked, the add
			// form is taken from the activities the home screen started for a result.
			ShadowDialog.getLatestDialog().findViewById(renterix.me.phone.R.id.textCancel).performClick();
			FragmentManagerActivity add = Robolectric.buildActivity(FragmentManagerActivity.class,
					shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
			// the form has no port field: a share on another port than 445 is reached as host:port
			((EditText) add.findViewById(renterix.me.phone.R.id.et_host)).setText("127.0.0.1:" + port);
			((EditText) add.findViewById(renterix.me.phone.R.id.et_domain)).setText("root");
			EditText password = (EditText) add.findViewById(renterix.me.phone.R.id.et_password);
			// A wrong password must be refused with the common_user_null_msg toast before the
			// right one is tried.
			password.setText("wrong");
			SettingsTest.tap(add.findViewById(renterix.me.phone.R.id.addButton));
			String refused = add.getString(renterix.me.phone.R.string.common_user_null_msg);
			SettingsTest.await(() -> refused.equals(SettingsTest.toast()));
			// Retrying in the same form with the right password must save the share and close the
			// form.
			password.setText("secret");
			add.findViewById(renterix.me.phone.R.id.addButton).performClick();
			SettingsTest.await(add::isFinishing);
			ServerDaoImpl dao = new ServerDaoImpl(home);
			// The saved row records the type "smb" and the user name typed, so the form stored
			// what it checked.
			Server saved = dao.findAll().get(0);
			assertEquals("smb", saved.getType());
			assertEquals("root", saved.getUserName());
			// The home list gains a row for the new share; more than three rows shows the list was
			// refreshed.
			SettingsTest.await(() -> list.getAdapter().getCount() > 3);

			// browsed from the list: the server's shares, then a share's files
			SettingsTest.assertInWindow(list.getChildAt(1));
			// Position 1 is now the saved share, and tapping it opens the browse screen started by
			// the home screen.
			list.performItemClick(null, 1, 0);
			FragmentManagerActivity browse = Robolectric.buildActivity(FragmentManagerActivity.class,
					shadowOf(home).getNextStartedActivity()).setup().get();
			ListView files = (ListView) browse.findViewById(renterix.me.phone.R.id.view_result_list);
			// The first level lists the server's shares; once "media" is first, tapping it lists
			// that share's files.
			SettingsTest.await(() -> files.getAdapter().getCount() > 0
					&& "media".equals(((ServerFile) files.getAdapter().getItem(0)).getName()));
			files.performItemClick(null, 0, 0);
			// Inside the share movie.avi must show up as the second row.
			SettingsTest.await(() -> files.getAdapter().getCount() > 1
					&& "movie.avi".equals(((ServerFile) files.getAdapter().getItem(1)).getName()));

			// A long press on the share opens its menu; its first button opens the edit form for a
			// result.
			list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
			ShadowDialog.getLatestDialog().findViewById(renterix.me.phone.R.id.btn_menu1).performClick();
			FragmentManagerActivity edit = Robolectric.buildActivity(FragmentManagerActivity.class,
					shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
			// The edit form must be filled from the saved server, password included.
			assertEquals("secret", ((EditText) edit.findViewById(renterix.me.phone.R.id.et_password)).getText().toString());
			((EditText) edit.findViewById(renterix.me.phone.R.id.et_domainsamba)).setText("WORKGROUP");
			SettingsTest.tap(edit.findViewById(renterix.me.phone.R.id.addButton));
			SettingsTest.await(edit::isFinishing);
			// Editing must update the one saved row in place, not add a second.
			assertEquals(1, dao.findAll().size());
			assertEquals("WORKGROUP", dao.findAll().get(0).getDomain());

			list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
			// The menu's second button deletes the share; the DAO must end up empty.
			ShadowDialog.getLatestDialog().findViewById(renterix.me.phone.R.id.btn_menu2).performClick();
			SettingsTest.await(() -> dao.findAll().isEmpty());
		} finally {
			// smbd is stopped even on failure, so the process and port do not outlive the test.
			ServersTest.stopSmbd(smbd);
		}
	}

	/** Job 2: under zh_CN the home list's banner page is fetched over https. */
	@Test
	@Config(qualifiers = "+zh-rCN")
	public void homeListsBannerIsFetchedOverHttps() {
		SettingsTest.wifi();
		FragmentManagerActivity home = SettingsTest.open(HomeFragment.class, new Intent());
		// The home fragment's presenter is private, so reflection reaches it and its WebView.
		Object presenter = ReflectionHelpers.getField(home.getSupportFragmentManager()
				.findFragmentById(renterix.me.phone.R.id.containerFrameView), "presenter");
		WebView banner = ReflectionHelpers.getField(presenter, "webView");
		// Only the scheme is checked, so the test does not depend on the banner page's address.
		assertTrue(shadowOf(banner).getLastLoadedUrl().startsWith("https://"));
	}

	/** Job 2: an update for a server that the home list does not hold leaves the list as it was. */
	@Test
	public void updateOfAnUnlistedServerLeavesTheHomeList() throws Exception {
		SettingsTest.wifi();
		FragmentManagerActivity home = SettingsTest.open(HomeFragment.class, new Intent());
		ListView list = (ListView) ((PullToRefreshListView) home.findViewById(renterix.me.phone.R.id.tvserver))
				.getRefreshableView();
		SettingsTest.await(() -> list.getAdapter().getCount() > 2);
		// The adapter's items are copied first so they can be compared by identity after the
		// event.
		List<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(list.getAdapter().getItem(i));
		}
		// A server on a free port at an address and type that no listed row shares.
		Server unlisted = new Server();
		unlisted.setIp("127.0.0.1");
		unlisted.setPort(ServersTest.freePort());
		unlisted.setType("smb");
		// The event goes through the app's dispatcher, the same path any update takes; idling the
		// looper delivers it.
		VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.homeserver.update", unlisted));
		ShadowLooper.idleMainLooper();
		assertEquals(shown.size(), list.getAdapter().getCount());
		for (int i = 0; i < shown.size(); i++) {
			// assertSame, not assertEquals: the list must hold the very same item objects, so it
			// was not rebuilt or reordered.
			assertSame(shown.get(i), list.getAdapter().getItem(i));
		}
	}

	/** Job 1: the header's server switcher lists a server found on the LAN and switches the session to it. */
	@Test
	public void headerSwitcherSwitchesToAFoundServer() throws Exception {
		SettingsTest.wifi();
		MediaServer first = new MediaServer(folder.newFolder("first"), 0);
		MediaServer found = new MediaServer(folder.newFolder("found"), 0);
		first.start();
		found.start();
		// Only the second server answers SSDP, so it is the only one the switcher can find on the
		// LAN.
		System.setProperty("ssdp.address", "127.0.0.1:" + found.startSsdp(0));
		ServiceController<NewSsdpService> ssdp = Robolectric.buildService(NewSsdpService.class);
		try {
			ssdp.create().startCommand(0, 1);
			// Discovery runs before the main screen opens; waiting for NewSsdp's list to be filled
			// means the switcher has something to show.
			SettingsTest.await(() -> !NewSsdp.getServersList().isEmpty());
			// the session's server as "localhost": the switcher leaves out found servers at the session's address
			Server session = new Server();
			session.setIp("localhost");
			session.setPort(first.getPort());
			// The server address is set to "guest" before the session, as the other tests that set
			// a session do.
			PlaybackState.getInstance().setServerAddress("guest");
			PlaybackState.getInstance().setCurrentSession(session);
			MainActivity main = SettingsTest.main();
			// Tapping the header title opens the switcher as a popup window, read back from the
			// application's shadow.
			SettingsTest.tap(main.findViewById(renterix.me.phone.R.id.header_title));
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ListView list = (ListView) popup.getContentView().findViewById(renterix.me.phone.R.id.list);
			assertEquals(4, list.getAdapter().getCount()); // header, the session, the found server, footer
			// Position 2 follows the header and the session's row, so the found server must sit
			// there.
			assertEquals(found.getName(), ((Server) list.getAdapter().getItem(2)).getName());
			list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
			Server current = PlaybackState.getInstance().getCurrentSession();
			assertEquals(Integer.valueOf(found.getPort()), current.getPort());
			// Switching must also make the found server NewSsdp's current server, whose host-port
			// field holds the port as text.
			assertEquals(String.valueOf(found.getPort()), NewSsdp.getCurrentServer().service_hostport_);
			// The popup closes once a server is picked.
			assertFalse(popup.isShowing());
		} finally {
			ssdp.destroy();
			first.stop();
			found.stop();
		}
	}

	/** Job 2: a server added by address from the header's switcher becomes the session shown in the header. */
	@Test
	public void serverAddedFromTheSwitcherIsShownInTheHeader() throws Exception {
		SettingsTest.wifi();
		MediaServer first = new MediaServer(folder.newFolder("first"), 0);
		MediaServer added = new MediaServer(folder.newFolder("added"), 0);
		first.start();
		added.start();
		try {
			Server session = new Server();
			session.setIp("127.0.0.1");
			session.setPort(first.getPort());
			PlaybackState.getInstance().setServerAddress("guest");
			PlaybackState.getInstance().setCurrentSession(session);
			MainActivity main = SettingsTest.main();
			SettingsTest.tap(main.findViewById(renterix.me.phone.R.id.header_title));
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ListView list = (ListView) popup.getContentView().findViewById(renterix.me.phone.R.id.list);
			// The footer, the last row of the adapter, opens the add-by-address form.
			int footer = list.getAdapter().getCount() - 1;
			list.performItemClick(list.getAdapter().getView(footer, null, list), footer, 0);
			FragmentManagerActivity add = Robolectric.buildActivity(FragmentManagerActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			((EditText) add.findViewById(renterix.me.phone.R.id.et_host)).setText("127.0.0.1");
			((EditText) add.findViewById(renterix.me.phone.R.id.et_port)).setText(String.valueOf(added.getPort()));
			SettingsTest.tap(add.findViewById(renterix.me.phone.R.id.addButton));
			SettingsTest.await(add::isFinishing);
			TextView title = (TextView) main.findViewById(renterix.me.phone.R.id.header_title);
			// The header title is polled until it shows the added server's name, since the session
			// changes only after the form has connected and closed.
			SettingsTest.await(() -> added.getName().equals(title.getText().toString()));
			assertEquals(Integer.valueOf(added.getPort()), PlaybackState.getInstance().getCurrentSession().getPort());
		} finally {
			first.stop();
			added.stop();
		}
	}

	/** Job 5: MainActivity logs in to the session's server and pings it; closing it logs out. */
	@Test
	public void heartbeatLogsInPingsAndLogsOut() throws Exception {
		SettingsTest.wifi();
		MediaServer server = new MediaServer(folder.newFolder("media"), 0);
		server.start();
		try {
			Server session = new Server();
			session.setIp("127.0.0.1");
			session.setPort(server.getPort());
			PlaybackState.getInstance().setServerAddress("guest");
			PlaybackState.getInstance().setCurrentSession(session);
			// HeartbeatManager is a singleton, so its private fields can be read while
			// MainActivity drives it.
			HeartbeatManager heartbeat = HeartbeatManager.getInstance();
			// The controller is kept so the activity's lifecycle can be run down later.
			ActivityController<MainActivity> main = SettingsTest.mainController();
			// heartbeatOk is set once login and the first ping have worked.
			SettingsTest.await(() -> ReflectionHelpers.<Boolean> getField(heartbeat, "heartbeatOk"));
			String clientId = ReflectionHelpers.getField(heartbeat, "clientId");
			ServerInfoService api = ApiImplFactory.getServerInfoApi(main.get());
			// With the clientId from login the server answers "pong", showing it holds that client
			// as logged in.
			assertEquals("pong", api.getServerVersion("127.0.0.1", server.getPort(), clientId));

			// Running MainActivity through pause, stop and destroy must log out, which clears
			// clientId.
			main.pause().stop().destroy();
			SettingsTest.await(() -> ReflectionHelpers.getField(heartbeat, "clientId") == null);
			// After logout the same clientId gets no answer, so the server dropped the client.
			assertNull(api.getServerVersion("127.0.0.1", server.getPort(), clientId));
		} finally {
			server.stop();
		}
	}

	/** Job 5: the client state followed while the movie bar plays; its end on the box closes with a dialog. */
	@Test
	public void clientStateIsFollowedUntilTheBoxStops() throws Exception {
		SettingsTest.wifi();
		MediaServer server = new MediaServer(folder.newFolder("media"), 0);
		server.start();
		// An AtomicReference holds the last command seen, since the listener may be called off the
		// test thread; a null state is recorded as null.
		AtomicReference<String> seen = new AtomicReference<String>();
		ClientStateListener watch = state -> seen.set(state == null ? null : state.command);
		try {
			Server session = new Server();
			session.setIp("127.0.0.1");
			session.setPort(server.getPort());
			session.setDomain("moviebar"); // the session as a scanned code sets it (ScanQRCodeActivity)
			PlaybackState.getInstance().setServerAddress("guest");
			PlaybackState.getInstance().setCurrentSession(session);
			// The listener is removed in finally, so it does not keep hearing the notifier
			// singleton in later tests.
			ClientStateNotifier.getInstance().addListener(watch);
			MainActivity main = SettingsTest.main();
			// what a scanned code does: the box's client plays, and the main screen is told
			Intent playing = new Intent(main, SetStateService.class).putExtra("ext.cmd", "playing")
					.putExtra("ext.clientip", "127.0.0.2");
			// handleIntent runs the IntentService's work on this thread, so the "playing" state is
			// set when it returns.
			Robolectric.buildIntentService(SetStateService.class, playing).handleIntent();
			// Started services are cleared so the next started service below is the one the main
			// screen starts for this event.
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.main.add.server", "127.0.0.2"));
			ShadowLooper.idleMainLooper();
			// The event must make the main screen start StateService to follow the client at
			// 127.0.0.2.
			Intent poll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(StateService.class.getName(), poll.getComponent().getClassName());
			// Robolectric only records startService calls, so the service is created and started
			// here by hand.
			Robolectric.buildService(StateService.class, poll).create().startCommand(0, 1);
			SettingsTest.await(() -> "playing".equals(seen.get()));
			// While the box plays, no dialog may be shown.
			assertNull(ShadowDialog.getLatestDialog());

			// putExtra replaces ext.cmd on the same intent, so the box's client now reports
			// "stop".
			Robolectric.buildIntentService(SetStateService.class, playing.putExtra("ext.cmd", "stop")).handleIntent();
			// The stop must end in a MessageDialog2, StateService being stopped and the session
			// being cleared.
			SettingsTest.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog2);
			assertEquals(StateService.class.getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
			assertNull(PlaybackState.getInstance().getCurrentSession());
		} finally {
			ClientStateNotifier.getInstance().removeListener(watch);
			server.stop();
		}
	}

	/** Job 3: a saved share whose password no longer works asks for it, saves it and lists the share. */
	@Test
	public void refusedShareAsksForThePasswordAndSavesIt() throws Exception {
		SettingsTest.wifi();
		File dir = folder.newFolder("smb");
		new File(dir, "share").mkdirs();
		int port = ServersTest.freePort();
		Process smbd = ServersTest.startSmbd(dir, port);
		try {
			Server share = new Server();
			// An SMB share keeps host and port in its IP as host:port, with -1 as the port, the
			// same form the add form saves.
			share.setIp("127.0.0.1:" + port);
			share.setPort(-1);
			share.setType("smb");
			share.setPath("/");
			share.setUserName("root");
			share.setPassword("old");
			ServerDaoImpl dao = new ServerDaoImpl(RuntimeEnvironment.getApplication());
			// The share is saved first so the new password can later be read back from the DAO.
			dao.insert(share);
			FragmentManagerActivity browse = SettingsTest.open(HomeServerListFragment.class,
					new Intent().putExtra("extra.server", share));
			// The old password is refused by smbd, so the browse screen asks for login in a
			// dialog.
			SettingsTest.await(() -> ShadowDialog.getLatestDialog() != null);
			Dialog login = ShadowDialog.getLatestDialog();
			// The dialog comes filled with the saved user name; only the password is typed.
			assertEquals("root", ((EditText) login.findViewById(renterix.me.phone.R.id.server_edit_user)).getText().toString());
			((EditText) login.findViewById(renterix.me.phone.R.id.server_edit_pass)).setText("secret");
			login.findViewById(renterix.me.phone.R.id.button_save).performClick();
			ListView files = (ListView) browse.findViewById(renterix.me.phone.R.id.view_result_list);
			SettingsTest.await(() -> files.getAdapter().getCount() > 0
					&& "media".equals(((ServerFile) files.getAdapter().getItem(0)).getName()));
			// The browse succeeding is not enough: the DAO row must also carry the new password.
			SettingsTest.await(() -> "secret".equals(dao.findAll().get(0).getPassword()));
		} finally {
			ServersTest.stopSmbd(smbd);
		}
	}

	/** Job 3: at the top of a share, a tap on the first video plays that video, first of the share's two. */
	@Test
	public void firstVideoAtAShareTopPlaysThatVideo() throws Exception {
		SettingsTest.wifi();
		File dir = folder.newFolder("ftp");
		// Two one-byte videos are enough for listing and for building the play list.
		Files.write(new File(dir, "A.mp4").toPath(), new byte[] { 1 });
		Files.write(new File(dir, "B.mp4").toPath(), new byte[] { 1 });
		FtpServer ftp = ServersTest.startFtp(dir);
		try {
			Server share = new Server();
			share.setIp("127.0.0.1");
			share.setPort(ServersTest.ftpPort(ftp));
			share.setType("ftp");
			share.setPath("/");
			share.setUserName("tom");
			share.setPassword("secret");
			FragmentManagerActivity browse = SettingsTest.open(HomeServerListFragment.class,
					new Intent().putExtra("extra.server", share));
			ListView files = (ListView) browse.findViewById(renterix.me.phone.R.id.view_result_list);
			SettingsTest.await(() -> "A.mp4".equals(name(files, 0)) && "B.mp4".equals(name(files, 1)));
			// touch sends a touch to the row as a user would, where performItemClick would skip
			// the row's own handling.
			SettingsTest.touch(files.getChildAt(0));
			Intent play = shadowOf(browse).getNextStartedActivity();
			assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
			// The play list covers both videos of the share, with play_index pointing at the
			// tapped one.
			assertEquals(2, play.getIntExtra("play_total", 0));
			// The video record at play_index holds the path "A", the tapped file's name without
			// its extension.
			assertEquals("A", VMSApp.getInstance().getVideoRecords().get(play.getIntExtra("play_index", -1)).getFilePath());
		} finally {
			ftp.stop();
		}
	}

	/** A UPnP media server's ContentDirectory: a folder "Movies" holding one movie. */
	public static class Directory extends AbstractContentDirectoryService {
		/**
		 * Only the root id "0" lists the folder "Movies" (id "1", one child); any other id answers
		 * with the movie "Heat" (id "2") inside it, a 3-byte Matroska resource.
		 */
		@Override
		public BrowseResult browse(String id, BrowseFlag flag, String filter, long first, long max,
				SortCriterion[] order) throws ContentDirectoryException {
			DIDLContent didl = new DIDLContent();
			if ("0".equals(id)) {
				didl.addContainer(new StorageFolder("1", "0", "Movies", null, 1, null));
			} else {
				didl.addItem(new Movie("2", "1", "Heat", null,
						new Res(new ProtocolInfo("http-get:*:video/x-matroska:*"), 3L, "http://127.0.0.1/Heat.mkv")));
			}
			try {
				// The DIDL XML counts one returned entry out of one, so a client never asks for
				// more.
				return new BrowseResult(new DIDLParser().generate(didl), 1, 1);
			} catch (Exception e) {
				// A DIDL generation failure becomes a ContentDirectoryException with code 501, the
				// error type browse may throw.
				throw new ContentDirectoryException(501, e.toString());
			}
		}
	}

	/** Jetty serving the UPnP device's descriptions and actions (jUPnP's own container opens no port). */
	static class Jetty implements ServletContainerAdapter {
		/**
		 * One Jetty server carries every connector and the servlet jUPnP registers.
		 */
		private final org.eclipse.jetty.server.Server server = new org.eclipse.jetty.server.Server();

		/**
		 * The executor is ignored; Jetty runs requests on its own threads.
		 */
		@Override
		public void setExecutorService(ExecutorService executor) {
		}

		@Override
		public int addConnector(String host, int port) {
			ServerConnector connector = new ServerConnector(server);
			connector.setHost(host);
			connector.setPort(port);
			server.addConnector(connector);
			return port;
		}

		@Override
		public void registerServlet(String path, Servlet servlet) {
			ServletContextHandler context = new ServletContextHandler();
			context.addServlet(new ServletHolder(servlet), "/*");
			server.setHandler(context);
		}

		@Override
		public void startIfNotRunning() {
			// Jetty's start and stop throw checked exceptions that the adapter's methods cannot
			// declare, so they are rethrown unchecked.
			try {
				server.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void stopIfRunning() {
			try {
				server.stop();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Job 3: a UPnP media server on the LAN is listed on the home list and its folders browsed. */
	@Test
	public void upnpServerIsListedAndBrowsed() throws Exception {
		SettingsTest.wifi();
		// The binder builds the service's actions and state variables from the UPnP annotations
		// Directory inherits.
		LocalService<Directory> directory = new AnnotationLocalServiceBinder().read(Directory.class);
		// The manager creates and holds the Directory instance that answers Browse calls.
		directory.setManager(new DefaultServiceManager<Directory>(directory, Directory.class));
		int port = ServersTest.freePort();
		// The configuration gets the free port, and its stream client and server are replaced with
		// Jetty ones so descriptions and actions are served over that port.
		UpnpService device = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(port, 0, false) {
			@Override
			public StreamClient createStreamClient() {
				return new JettyStreamClientImpl(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
			}

			@Override
			public StreamServer createStreamServer(NetworkAddressFactory addresses) {
				return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(new Jetty(), port));
			}
		});
		// Startup brings up the network transports before a device can be added and announced.
		device.startup();
		// A new random UDN per run makes each run a new MediaServer device, named "Media on the
		// LAN" as the home list must show it.
		device.getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())),
				new UDADeviceType("MediaServer", 1), new DeviceDetails("Media on the LAN"), directory));
		Context app = RuntimeEnvironment.getApplication();
		// BrowserUpnpService is created by hand, and its binder is registered so a bindService for
		// it returns this instance.
		ServiceController<BrowserUpnpService> upnp = Robolectric.buildService(BrowserUpnpService.class).create();
		try {
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName(app, BrowserUpnpService.class), upnp.get().onBind(new Intent()));
			SearchUpnpHelper.resetInstance(); // one made in an earlier test holds that test's application
			SearchUpnpHelper.getInstance(app).bind(); // as MainController.startDiscovery does
			FragmentManagerActivity home = SettingsTest.open(HomeFragment.class, new Intent());
			ListView list = (ListView) ((PullToRefreshListView) home.findViewById(renterix.me.phone.R.id.tvserver))
					.getRefreshableView();
			// The UPnP device shows up after discovery, so the test polls until its row is past
			// position 0.
			SettingsTest.await(() -> row(list, "Media on the LAN") > 0);
			SettingsTest.assertInWindow(list.getChildAt(row(list, "Media on the LAN")));
			list.performItemClick(null, row(list, "Media on the LAN"), 0);
			FragmentManagerActivity browse = Robolectric.buildActivity(FragmentManagerActivity.class,
					shadowOf(home).getNextStartedActivity()).setup().get();
			ListView files = (ListView) browse.findViewById(renterix.me.phone.R.id.view_result_list);
			// The first level is the root's single folder; tapping it browses id "1" and lists the
			// movie.
			SettingsTest.await(() -> "Movies".equals(name(files, 0)));
			files.performItemClick(null, 0, 0);
			SettingsTest.await(() -> "Heat.mkv".equals(name(files, 1)));
		} finally {
			// Unbinding and resetting the helper first means the next test does not find a helper
			// tied to this application, then the service and the device are shut down.
			SearchUpnpHelper.getInstance(app).unbind();
			SearchUpnpHelper.resetInstance();
			upnp.destroy();
			device.shutdown();
		}
	}

	/**
	 * Returns the adapter position of the first Server row with that name, or -1; rows that are
	 * not Server objects, such as headers, are skipped.
	 */
	private static int row(ListView servers, String name) {
		for (int i = 0; i < servers.getAdapter().getCount(); i++) {
			Object item = servers.getAdapter().getItem(i);
			if (item instanceof Server && name.equals(((Server) item).getName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns null until the adapter exists, has that row and holds a ServerFile there, so await
	 * conditions can poll before the list loads without throwing.
	 */
	private static String name(ListView files, int row) {
		return files.getAdapter() != null && files.getAdapter().getCount() > row
				&& files.getAdapter().getItem(row) instanceof ServerFile
				? ((ServerFile) files.getAdapter().getItem(row)).getName() : null;
	}
}
