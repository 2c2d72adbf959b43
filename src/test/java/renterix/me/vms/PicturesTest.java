package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.util.ReflectionHelpers;

import org.selvevel.lib.upnp.BrowserUpnpService;
import org.selvevel.usercenter.LoginService;

import renterix.me.phone.R;
import renterix.me.vms.controller.PictureDayDetailFragment;
import renterix.me.vms.controller.PictureListFragment;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.model.PictureItem;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.fragment.PictureFragment;
import renterix.me.vms.ui.tagview.TagListView;
import renterix.me.vms.util.AppStateUtils;
import renterix.me.vms.ui.view.pulltorefresh.PullToRefreshHeaderListView;

/**
 * The pictures on the server: the timeline by date, a day's pictures and the right menu's filters,
 * against the stand-in server's picture library.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MediaServer server;

	@Before
	public void start() throws Exception {
		SettingsTest.wifi();
		File pictures = folder.newFolder("pictures");
		picture(pictures, "beach.jpg", LocalDate.of(2020, 3, 1), "CamA");
		picture(pictures, "snow.jpg", LocalDate.of(2021, 7, 15), "CamB");
		picture(pictures, "dune.jpg", LocalDate.of(2020, 3, 20), "CamB");
		server = SettingsTest.serve(folder.getRoot());
	}

	@After
	public void stop() {
		AppStateUtils.reset();
		ManagerRegistry.releaseAll();
		server.stop();
	}

	/** A picture taken on the given day by the given camera (the server reads it from name.json). */
	private static void picture(File dir, String name, LocalDate day, String model) throws Exception {
		File f = new File(dir, name);
		Files.write(new File(dir, name.replace(".jpg", ".json")).toPath(),
				("{\"devicemodel\":\"" + model + "\"}").getBytes(StandardCharsets.UTF_8));
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", f);
		f.setLastModified(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	/** Job 1: the photo tab of the main screen lists the server's pictures by their years. */
	@Test
	public void photoTabShowsTheTimelineByYear() throws Exception {
		PictureListFragment helper = timeline(photoTab());
		assertEquals("[2020, 2021]", years(helper).toString());
	}

	/** Job 1: a month of the timeline shows its newest picture and opens the grid of its pictures by day. */
	@Test
	public void dayOfTheTimelineOpensItsPictures() throws Exception {
		MainActivity main = photoTab();
		PictureListFragment helper = timeline(main);
		List<PictureItem> items = helper.getDateItems();
		int row = 0;
		while (items.get(row).viewType != 0 || items.get(row).device.getCategory() != 2021) {
			row++;
		}
		for (int i = 0; i < 400 && items.get(row).devices == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			items = helper.getDateItems();
		}
		assertEquals("snow.jpg", new File(items.get(row).devices.get(0).getName()).getName());
		ListView list = ReflectionHelpers.<PullToRefreshHeaderListView>getField(helper, "pullRefreshList")
				.getRefreshableView();
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(null, position, list.getItemIdAtPosition(position));

		Intent day = shadowOf(main).getNextStartedActivity();
		FragmentManagerActivity screen = Robolectric.buildActivity(FragmentManagerActivity.class, day).setup().get();
		PictureDayDetailFragment detail = ReflectionHelpers.getField(
				ReflectionHelpers.getField(screen, "currentFragment"), "helper");
		List<VmsDevice> shown = null;
		for (int i = 0; i < 400 && (shown == null || shown.isEmpty()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			shown = detail.currentItems();
		}
		assertEquals(1, shown.size());
		assertEquals("snow.jpg", new File(shown.get(0).getName()).getName());
		assertEquals("2021.7", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());
	}

	/**
	 * Job 2: a camera model chosen in the right menu reaches the server as a model filter: the
	 * timeline keeps that camera's months, and their posters only its pictures.
	 */
	@Test
	public void cameraModelFilterShowsOnlyThatCamerasPictures() throws Exception {
		MainActivity main = photoTab();
		PictureListFragment helper = timeline(main);
		main.findViewById(R.id.btn_action_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View menu = main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_right).getView();
		menu.findViewById(R.id.toggle_model).performClick();
		TagListView models = (TagListView) menu.findViewById(R.id.model_flow_layout);
		View camA = null;
		for (int i = 0; i < 400 && camA == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < models.getChildCount(); c++) {
				if ("CamA".equals(((TextView) models.getChildAt(c)).getText().toString())) {
					camA = models.getChildAt(c);
				}
			}
		}
		camA.performClick();

		TreeSet<Integer> years = null;
		for (int i = 0; i < 400 && !"[2020]".equals(String.valueOf(years)); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			years = years(helper);
		}
		assertEquals("[2020]", years.toString());
		PictureItem march = helper.getDateItems().get(1);
		for (int i = 0; i < 400 && march.devices == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			march = helper.getDateItems().get(1);
		}
		assertEquals(1, march.devices.size());
		assertEquals("beach.jpg", new File(march.devices.get(0).getName()).getName());
	}

	private static MainActivity photoTab() {
		Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				login, login.getComponent(), Robolectric.buildService(LoginService.class).create().get().onBind(login));
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onModuleChanged(1);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The photo tab's list, once the server's answer has filled it. */
	private static PictureListFragment timeline(MainActivity activity) throws InterruptedException {
		PictureFragment fragment = null;
		for (Fragment f : ReflectionHelpers.<List<Fragment>>getField(activity, "fragments")) {
			if (f instanceof PictureFragment) {
				fragment = (PictureFragment) f;
			}
		}
		PictureListFragment helper = ReflectionHelpers.getField(fragment, "helper");
		for (int i = 0; i < 400 && (helper.getDateItems() == null || helper.getDateItems().isEmpty()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return helper;
	}

	private static TreeSet<Integer> years(PictureListFragment helper) {
		TreeSet<Integer> years = new TreeSet<Integer>();
		for (PictureItem item : helper.getDateItems()) {
			if (item.viewType == 1) {
				years.add(item.device.getCategory());
			}
		}
		return years;
	}
}
