package renterix.me.phone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.io.File;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.activity.MainActivity;

/**
 * The app's start from its launcher (SplashActivity, with VMSApp) to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartFlowTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void firstStartPicksTheFoundServerAndShowsItsNameInTheMainHeader() throws Exception {
		new File(folder.getRoot(), "movies").mkdirs();
		MediaServer server = new MediaServer(folder.getRoot(), 0);
		server.start();
		System.setProperty("ssdp.address", "127.0.0.1:" + server.startSsdp(0));
		try {
			Activity screen = AppStart.run(server.getName(), 30000);
			assertEquals(MainActivity.class, screen.getClass());
			assertEquals(server.getName(), ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void laterStartWithNoServerOpensTheMainScreenInLocalMode() throws Exception {
		PreferenceStore.putBoolean("start_app", false);
		System.setProperty("ssdp.address", AppStart.nowhere());
		Activity screen = AppStart.run(null, 10000);
		assertEquals(MainActivity.class, screen.getClass());
		assertEquals(1, PreferenceStore.getInt("app_check_mode", 0));
		assertEquals(screen.getString(R.string.title_local),
				((TextView) screen.findViewById(R.id.header_title)).getText().toString());
	}
}
