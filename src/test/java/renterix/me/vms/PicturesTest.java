package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;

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

import org.selvevel.lib.upnp.BrowserUpnpService;
import org.selvevel.usercenter.LoginService;

import renterix.me.model.Server;
import renterix.me.vms.controller.PictureListFragment;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.model.PictureItem;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.fragment.PictureFragment;

/** The pictures on the server: the timeline by date, against the stand-in server's picture library. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MediaServer server;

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
		File pictures = folder.newFolder("pictures");
		picture(pictures, "beach.jpg", LocalDate.of(2020, 3, 1));
		picture(pictures, "snow.jpg", LocalDate.of(2021, 7, 15));
		server = new MediaServer(folder.getRoot(), 0);
		server.start();
		Server session = new Server();
		session.setIp("127.0.0.1");
		session.setPort(server.getPort());
		PlaybackState.getInstance().setServerAddress("guest");
		PlaybackState.getInstance().setCurrentSession(session);
	}

	@After
	public void stop() {
		ManagerRegistry.releaseAll();
		server.stop();
	}

	private static void picture(File dir, String name, LocalDate day) throws Exception {
		File f = new File(dir, name);
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", f);
		f.setLastModified(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	/** Job 1: the photo tab of the main screen lists the server's pictures by their years. */
	@Test
	public void photoTabShowsTheTimelineByYear() throws Exception {
		Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				login, login.getComponent(), Robolectric.buildService(LoginService.class).create().get().onBind(login));
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onModuleChanged(1);
		shadowOf(Looper.getMainLooper()).idle();
		PictureFragment fragment = null;
		for (Fragment f : ReflectionHelpers.<List<Fragment>>getField(activity, "fragments")) {
			if (f instanceof PictureFragment) {
				fragment = (PictureFragment) f;
			}
		}
		PictureListFragment helper = ReflectionHelpers.getField(fragment, "helper");
		List<PictureItem> items = null;
		for (int i = 0; i < 400 && (items == null || items.isEmpty()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			items = helper.getDateItems();
		}
		TreeSet<Integer> years = new TreeSet<Integer>();
		for (PictureItem item : items) {
			if (item.viewType == 1) {
				years.add(item.device.getCategory());
			}
		}
		assertEquals("[2020, 2021]", years.toString());
	}
}
