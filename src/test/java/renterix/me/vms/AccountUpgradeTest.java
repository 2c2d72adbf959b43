/*
 * Checks the login screen, the server upgrade screen and the handling of a lost network, through
 * real activities built by SettingsTest.open. login fills the form, clicks the button and runs the
 * started LoginService by hand. upgradeScreen binds UpgradeServerService as the app would and
 * opens the upgrade fragment against a MediaServer on a temporary folder. The results are awaited
 * through toasts, texts and the activity finishing.
 */
package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.vms.SettingsTest.await;
import static renterix.me.vms.SettingsTest.open;
import static renterix.me.vms.SettingsTest.toast;
import static renterix.me.vms.SettingsTest.wifi;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.LoginService;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.receiver.NetBroadcastReceiver;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ChooseUpdateServerFragment;
import renterix.me.vms.ui.fragment.UserLoginFragment;
import renterix.me.vms.upgrade.UpgradeServerService;

/**
 * The account, server upgrade and network jobs: a login refused by the user centre, a server
 * upgraded through its Upgrade_* calls, a network loss reaching the upgrade screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUpgradeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loginIsRefusedAndTheScreenSaysSo() throws Exception {
		// The refusal reaches the screen as a toast, which await polls for.
		FragmentManagerActivity login = login("alice", "secret1");
		await(() -> login.getString(R.string.user_name_or_password_error).equals(toast()));
		assertNull(JNIRenterixUtils.getCurrentUserInfo());
		// A refused login keeps the login screen open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyUserNameIsRefusedBeforeAsking() throws Exception {
		FragmentManagerActivity login = login("", "secret1");
		await(() -> login.getString(R.string.user_name_is_null).equals(toast()));
	}

	@Test
	public void serverUpgradeStepsToInstalled() throws Exception {
		// The upgrade folder goes under .mediaserver/upgrade in the folder the server serves.
		File upgrades = new File(folder.getRoot(), ".mediaserver/upgrade");
		upgrades.mkdirs();
		// A 300000-byte zip of zeros under the name of version 2.0.0.
		Files.write(new File(upgrades, "mediaserver-2.0.0.zip").toPath(), new byte[300000]);
		// The changes file uses CRLF; the screen is expected to show it with a plain "\n".
		Files.write(new File(upgrades, "changes.txt").toPath(), "Faster scans\r\n".getBytes("UTF-8"));
		MediaServer server = new MediaServer(folder.getRoot(), 0);
		server.start();
		try {
			FragmentManagerActivity screen = upgradeScreen(server);
			await(() -> !text(screen, R.id.txt_version).isEmpty());
			assertEquals("Medialink Server 2.0", text(screen, R.id.txt_version));
			assertEquals("Faster scans\n", text(screen, R.id.txt_upgrade_info));
			screen.findViewById(R.id.btn_upgrade).performClick();
			// The screen closes once the upgrade is done.
			await(screen::isFinishing);
			// After the upgrade the current session reports the new version as "2-0-0".
			assertEquals("2-0-0", PlaybackState.getInstance().getCurrentSession().getVersion());
		} finally {
			server.stop();
		}
	}

	@Test
	public void networkLossReachesTheUpgradeScreen() throws Exception {
		MediaServer server = new MediaServer(folder.getRoot(), 0);
		server.start();
		try {
			FragmentManagerActivity screen = upgradeScreen(server);
			// No upgrade file is in the folder, so the screen first reports that no update is
			// available.
			await(() -> screen.getString(R.string.no_updates_available).equals(text(screen, R.id.txt_status)));
			Application app = RuntimeEnvironment.getApplication();
			// registered as MainActivity registers it (the first broadcast after that is skipped)
			app.registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network makes the app see no connection when the broadcast arrives.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// The second send is the one the receiver acts on; with one send the await below would
			// time out.
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			await(() -> screen.getString(R.string.refresh_no_network).equals(text(screen, R.id.txt_status)));
			// With no network the retry button is shown.
			assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_upgrade_retry).getVisibility());
			SettingsTest.touch(screen.findViewById(R.id.close_upgrade)); // the screen's own close button
			assertTrue(screen.isFinishing());
		} finally {
			server.stop();
		}
	}

	/** The login screen, its form filled in and sent; the started LoginService is run. */
	private static FragmentManagerActivity login(String name, String password) {
		// The fragment is opened with type_key 1.
		FragmentManagerActivity login = open(UserLoginFragment.class, new Intent().putExtra("type_key", 1));
		((EditText) login.findViewById(R.id.account_input).findViewById(R.id.loginInputView_editText)).setText(name);
		((EditText) login.findViewById(R.id.password_input).findViewById(R.id.loginInputView_editText)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// The click only records the service start, so its intent is taken from the shadow and
		// checked before it is run.
		Intent started = shadowOf(login).getNextStartedService();
		assertEquals(LoginService.class.getName(), started.getComponent().getClassName());
		// Builds a new LoginService on that intent and runs onCreate, then onStartCommand with
		// flags 0 and startId 1.
		Robolectric.buildService(LoginService.class, started).create().startCommand(0, 1);
		return login;
	}

	/** The server upgrade screen for the server, its upgrade service bound as the app binds it. */
	private static FragmentManagerActivity upgradeScreen(MediaServer server) {
		// Wi-Fi is set first, as the upgrade screen expects a connection when it opens.
		wifi();
		Application app = RuntimeEnvironment.getApplication();
		UpgradeServerService service = Robolectric.setupService(UpgradeServerService.class);
		// The registration makes the activity's bindService receive this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, UpgradeServerService.class), service.onBind(null));
		// The screen reaches the server by host and port from the intent extras.
		return open(ChooseUpdateServerFragment.class, new Intent().putExtra("host", "127.0.0.1")
				.putExtra("port", server.getPort()));
	}

	private static String text(FragmentManagerActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
