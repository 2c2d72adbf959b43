package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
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

import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;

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
		// this phone (its Android id) backed up dune, then beach; a tablet backed up snow last
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
		String phone = "\"deviceuuid\":\"phone-1\",\"devicename\":\"Phone\"";
		picture(pictures, "beach.jpg", LocalDate.of(2020, 3, 1),
				"\"devicemodel\":\"CamA\",\"city\":\"Lisbon\",\"uploadtime\":200," + phone);
		picture(pictures, "snow.jpg", LocalDate.of(2021, 7, 15),
				"\"devicemodel\":\"CamB\",\"uploadtime\":300,\"deviceuuid\":\"tab-1\",\"devicename\":\"Tablet\"");
		picture(pictures, "dune.jpg", LocalDate.of(2020, 3, 20), "\"devicemodel\":\"CamB\",\"uploadtime\":100," + phone);
		server = SettingsTest.serve(folder.getRoot());
	}

	@After
	public void stop() {
		AppStateUtils.reset();
		ManagerRegistry.releaseAll();
		server.stop();
	}

	/** A picture taken on the given day, with the facts (camera, city, upload) the server reads from name.json. */
	private static void picture(File dir, String name, LocalDate day, String facts) throws Exception {
		File f = new File(dir, name);
		Files.write(new File(dir, name.replace(".jpg", ".json")).toPath(),
				("{" + facts + "}").getBytes(StandardCharsets.UTF_8));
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
		assertEquals("Pictures: 1", ((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.pic_year_tv)).getText().toString());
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
		// as many columns as pictures fit across the phone
		assertEquals(3, ((GridView) screen.findViewById(R.id.grid_view)).getNumColumns());
	}

	/**
	 * Job 2: a camera model chosen in the right menu reaches the server as a model filter: the
	 * timeline keeps that camera's months, and their posters only its pictures.
	 */
	@Test
	public void cameraModelFilterShowsOnlyThatCamerasPictures() throws Exception {
		tagKeeps(R.id.toggle_model, R.id.model_flow_layout, "CamA", "[2020]", "[beach.jpg]");
	}

	/** Job 2: a city of the right menu (the server's from the picture's facts) keeps its pictures. */
	@Test
	public void cityFilterShowsOnlyThatCitysPictures() throws Exception {
		tagKeeps(R.id.toggle_location, R.id.location_flow_layout, "Lisbon", "[2020]", "[beach.jpg]");
	}

	/** Job 2: a backup device of the right menu keeps the pictures that device uploaded. */
	@Test
	public void deviceFilterShowsOnlyThatDevicesPictures() throws Exception {
		tagKeeps(R.id.toggle_device, R.id.device_flow_layout, "Phone", "[2020]", "[beach.jpg, dune.jpg]");
	}

	/** Job 2: a month of the right menu's dates keeps only that month on the timeline. */
	@Test
	public void dateFilterShowsOnlyThatMonth() throws Exception {
		tagKeeps(R.id.toggle_time, R.id.time_flow_layout, "2021.7", "[2021]", "[snow.jpg]");
	}

	/** Job 2: "this phone's last upload" keeps the pictures of the phone's latest backup only. */
	@Test
	public void lastUploadOfThisPhoneShowsItsLatestBackup() throws Exception {
		MainActivity main = photoTab();
		PictureListFragment helper = timeline(main);
		tap(menu(main), R.id.filter_type_one_option);
		assertEquals("[2020]", years(helper, "[2020]").toString());
		assertEquals("[beach.jpg]", posters(helper, 1));
	}

	/** Job 2: in the date list (the menu's second show mode) "this phone's last upload" keeps its latest backup. */
	@Test
	public void lastUploadOfThisPhoneInTheDateList() throws Exception {
		MainActivity main = photoTab();
		PictureListFragment helper = timeline(main);
		View menu = menu(main);
		tap(menu, R.id.filter_date_option);
		assertEquals("[beach.jpg, dune.jpg, snow.jpg]", list(helper, "[beach.jpg, dune.jpg, snow.jpg]"));
		tap(menu, R.id.filter_type_one_option);
		assertEquals("[beach.jpg]", list(helper, "[beach.jpg]"));
	}

	/** Job 2: "last upload" without a device keeps the latest backup of any device. */
	@Test
	public void lastUploadShowsTheLatestBackupOfAnyDevice() throws Exception {
		MainActivity main = photoTab();
		PictureListFragment helper = timeline(main);
		tap(menu(main), R.id.filter_type_two_option);
		assertEquals("[2021]", years(helper, "[2021]").toString());
	}

	/** Picks the tag of the right menu's group (opened by its toggle); the timeline keeps those years and posters. */
	private static void tagKeeps(int toggle, int group, String tag, String years, String posters) throws Exception {
		MainActivity main = photoTab();
		PictureListFragment helper = timeline(main);
		clickTag(menu(main), toggle, group, tag);
		assertEquals(years, years(helper, years).toString());
		assertEquals(posters, posters(helper, 1));
	}

	/** The right menu, opened from the action bar. */
	private static View menu(MainActivity main) {
		main.findViewById(R.id.btn_action_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_right).getView();
	}

	/** Opens a group of the menu and clicks its tag of that text, once the server's answer shows it. */
	private static void clickTag(View menu, int toggle, int tags, String text) throws InterruptedException {
		tap(menu, toggle);
		TagListView list = (TagListView) menu.findViewById(tags);
		View tag = null;
		for (int i = 0; i < 400 && tag == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < list.getChildCount(); c++) {
				if (text.equals(((TextView) list.getChildAt(c)).getText().toString())) {
					tag = list.getChildAt(c);
				}
			}
		}
		SettingsTest.tap(tag);
	}

	/** Taps the menu's view of that id, where a user sees it. */
	private static void tap(View menu, int id) {
		SettingsTest.tap(menu.findViewById(id));
	}

	/** The timeline's years, once they are the expected ones (or after a while). */
	private static TreeSet<Integer> years(PictureListFragment helper, String expected) throws InterruptedException {
		TreeSet<Integer> years = null;
		for (int i = 0; i < 400 && !expected.equals(String.valueOf(years)); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			years = years(helper);
		}
		return years;
	}

	/** The file names of the date list, once they are the expected ones (or after a while). */
	private static String list(PictureListFragment helper, String expected) throws InterruptedException {
		TreeSet<String> names = null;
		for (int i = 0; i < 400 && !expected.equals(String.valueOf(names)); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			names = new TreeSet<String>();
			for (int p = 0; helper.getPictures() != null && p < helper.getPictures().size(); p++) {
				PictureModel$PictureDetailsV2 picture = helper.getPictures().get(p);
				if (picture != null) {
					names.add(picture.fileName);
				}
			}
		}
		return String.valueOf(names);
	}

	/** The file names of a row's posters, once the server's answer has filled them. */
	private static String posters(PictureListFragment helper, int row) throws InterruptedException {
		PictureItem item = helper.getDateItems().get(row);
		for (int i = 0; i < 400 && item.devices == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			item = helper.getDateItems().get(row);
		}
		TreeSet<String> names = new TreeSet<String>();
		for (VmsDevice picture : item.devices) {
			names.add(new File(picture.getName()).getName());
		}
		return names.toString();
	}

	private static MainActivity photoTab() {
		MainActivity activity = SettingsTest.main();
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
