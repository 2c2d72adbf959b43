/*
 * Runs the app from its launcher through AppStart.run and checks which screen and header it
 * settles on. It covers a first start that picks a server found over SSDP and a later start with
 * no server. It also checks the local menu's entries to add media, private videos and local
 * search. Each test sets preferences and ssdp.address before the run, since the app reads them
 * during start.
 */
package renterix.me.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.goland.util.codec.PasswordEncoder;

import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.PasswordCheckDialog;
import renterix.me.vms.ui.activity.AddMediaActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.fragment.ImagePagerFragment;
import renterix.me.vms.ui.fragment.LocalSearchFragment;

/**
 * The app's start from its launcher (SplashActivity, with VMSApp) to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartFlowTest {
	/**
	 * A new empty folder for each test, deleted afterwards; the server in the first test serves
	 * it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void firstStartPicksTheFoundServerAndShowsItsNameInTheMainHeader() throws Exception {
		// The movies folder is made before the server starts, so it is present from the first
		// scan.
		new File(folder.getRoot(), "movies").mkdirs();
		MediaServer server = new MediaServer(folder.getRoot(), 0);
		server.start();
		System.setProperty("ssdp.address", "127.0.0.1:" + server.startSsdp(0));
		try {
			// The server's name is passed so the run taps it in the list and returns only once it
			// shows outside a list, within 30000 ms.
			Activity screen = AppStart.run(server.getName(), 30000);
			assertEquals(MainActivity.class, screen.getClass());
			assertEquals(server.getName(), ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void laterStartWithNoServerOpensTheMainScreenInLocalMode() throws Exception {
		// start_app false, together with an SSDP address where nothing answers, must lead straight
		// to the main screen in local mode.
		PreferenceStore.putBoolean("start_app", false);
		System.setProperty("ssdp.address", AppStart.nowhere());
		Activity screen = AppStart.run(null, 10000);
		assertEquals(MainActivity.class, screen.getClass());
		assertEquals(1, PreferenceStore.getInt("app_check_mode", 0));
		assertEquals(screen.getString(R.string.title_local),
				((TextView) screen.findViewById(R.id.header_title)).getText().toString());
		// the player's font, copied from the assets
		assertEquals(new File("src/main/assets/arial.ttf").length(), new File(screen.getFilesDir(), "media/Fonts/arial.ttf").length());
	}

	@Test
	public void localMenuOpensAddMediaPrivateVideosAndLocalSearch() throws Exception {
		PreferenceStore.putBoolean("start_app", false);
		// The stored password is the encoded form of "1234", which is what the dialog is given
		// below.
		PreferenceStore.putString("encryption_password", PasswordEncoder.encode("1234"));
		// External storage reports mounted for the menu actions that need it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("ssdp.address", AppStart.nowhere());
		Activity main = AppStart.run(null, 10000);

		tapLocalMenuItem(main, R.id.item_tab_media, R.string.add_media_library);
		// Add media opens for a result, so it is read from the for-result queue, not the plain
		// one.
		assertEquals(AddMediaActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

		tapLocalMenuItem(main, R.id.item_tab_history, R.string.password_title);
		Dialog check = ShadowDialog.getLatestDialog();
		assertTrue(check instanceof PasswordCheckDialog);
		((EditText) check.findViewById(R.id.et_password_input)).setText("1234");
		check.findViewById(R.id.btn_password_confirm).performClick();
		// Once the right password is confirmed, the private videos screen opens as a fragment
		// named in the intent's fragment_name extra.
		assertEquals(ImagePagerFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra("fragment_name"));

		tapLocalMenuItem(main, R.id.item_category, R.string.film_search);
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(LocalSearchFragment.class.getName(), search.getStringExtra("fragment_name"));
	}

	/** Taps the header's menu button, then the item of the menu that drops down, after checking its label. */
	private static void tapLocalMenuItem(Activity main, int item, int label) {
		main.findViewById(R.id.btn_action_menu).performClick();
		// The menu is a PopupWindow, so it is taken from the application shadow rather than
		// searched in the activity's views.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		TextView view = (TextView) menu.getContentView().findViewById(item);
		assertEquals(main.getString(label), view.getText().toString());
		view.performClick();
		// Idling runs what the item's click posted, such as starting the next activity, before the
		// caller checks it.
		ShadowLooper.idleMainLooper();
	}
}
