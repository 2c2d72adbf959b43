package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import cn.goland.newssdp.NewSsdp;

import mediaserver.MediaServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import org.selvevel.lib.upnp.BrowserUpnpService;
import org.selvevel.usercenter.LoginService;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.controller.SettingsController;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.GuideActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.fragment.AboutFragment;
import renterix.me.vms.ui.fragment.AirplayModeFragment;
import renterix.me.vms.ui.fragment.CodeFragment;
import renterix.me.vms.ui.fragment.CommonPlaySettingFragment;
import renterix.me.vms.ui.fragment.FeedbackFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.SettingFragment;

/**
 * The settings jobs: choices made on the settings screen and read back where the app reads them,
 * the cache, the guide and about pages, the app update check and the log feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void imageQualityChosenIsShownByTheNextSettingsScreen() {
		FragmentManagerActivity settings = open(SettingFragment.class, new Intent());
		FragmentManagerActivity codes = follow(settings, R.id.lly_test, CodeFragment.class);
		ListView list = (ListView) codes.findViewById(R.id.listView);
		shadowOf(list).performItemClick(3);
		back(settings, codes);
		assertEquals("1080P 12Mbps", text(settings, R.id.image_quality_text));
		assertEquals("1080P 12Mbps", text(open(SettingFragment.class, new Intent()), R.id.image_quality_text));
	}

	@Test
	public void audioLanguageChosenIsTheOneThePlayerAsksFor() {
		FragmentManagerActivity settings = open(SettingFragment.class, new Intent());
		FragmentManagerActivity options = follow(settings, R.id.lly_player_parameter, CommonPlaySettingFragment.class);
		shadowOf((ListView) options.findViewById(R.id.list)).performItemClick(2);
		back(settings, options);
		String[] names = settings.getResources().getStringArray(R.array.audio_lang);
		assertEquals(names[2], text(settings, R.id.tv_audio_language));
		String expected = renterix.me.vms.lib.util.FileUtils2.getLanguageCodes()[2];
		assertEquals(expected, new SettingsController(settings, new Handler()).getAudioSubtitleLangs()[0]);
	}

	@Test
	public void airplayModeChosenIsKept() {
		FragmentManagerActivity settings = open(SettingFragment.class, new Intent());
		FragmentManagerActivity modes = follow(settings, R.id.airplay_mode_layout, AirplayModeFragment.class);
		modes.findViewById(R.id.ll_fluency).performClick();
		back(settings, modes);
		assertEquals("airplay_mode_fluency", PreferenceStore.getString("airplay_mode_key", null));
		assertEquals(settings.getString(R.string.removable),
				text(open(SettingFragment.class, new Intent()), R.id.airplay_mode_text));
	}

	@Test
	public void clearingTheCacheEmptiesItsFolders() throws Exception {
		File thumbnails = StorageDirs.getStorageDir("/thumbnail_cache");
		thumbnails.mkdirs();
		Files.write(new File(thumbnails, "a.jpg").toPath(), new byte[2048]);
		FragmentManagerActivity settings = open(SettingFragment.class, new Intent());
		tap(settings.findViewById(R.id.lly_clean_cache));
		await(() -> settings.getString(R.string.clear_cache_success).equals(toast()));
		assertEquals(0, thumbnails.list().length);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void guideAndAboutOpenFromSettings() {
		FragmentManagerActivity settings = open(SettingFragment.class, new Intent());
		tap(settings.findViewById(R.id.lly_guidance));
		Intent guide = shadowOf(settings).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		GuideActivity page = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.pbExtra).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.btn_start).getVisibility());
		page.findViewById(R.id.imgBtnLeft).performClick();
		assertTrue(page.isFinishing());

		tap(settings.findViewById(R.id.lly_about));
		Intent about = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutFragment.class.getName(), about.getStringExtra("fragment_name"));
		Robolectric.buildActivity(FragmentManagerActivity.class, about).setup();
	}

	@Test
	public void updateCheckReportsNoUpdate() throws Exception {
		FragmentManagerActivity settings = open(SettingFragment.class, new Intent());
		tap(settings.findViewById(R.id.lly_check_update));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await(() -> settings.getString(R.string.update_no).equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logFeedbackIsPackedByTheServerAndRefusedOnSending() throws Exception {
		wifi();
		MediaServer server = new MediaServer(folder.getRoot(), 0);
		server.start();
		try {
			Server session = new Server();
			session.setIp("127.0.0.1");
			session.setPort(server.getPort());
			PlaybackState.getInstance().setCurrentSession(session);
			FragmentManagerActivity feedback = open(FeedbackFragment.class, new Intent());
			((EditText) feedback.findViewById(R.id.et_log_feedback_content)).setText("The player stops");
			feedback.findViewById(R.id.addButton).performClick();
			await(() -> feedback.getString(R.string.get_server_log_fial).equals(toast()));
			assertFalse(feedback.isFinishing());
			File[] packed = new File(folder.getRoot(), ".mediaserver").listFiles((d, n) -> n.startsWith("vmslog-"));
			assertEquals(1, packed.length);
		} finally {
			server.stop();
		}
	}

	/** The phone on Wi-Fi, which the app's server calls ask for. */
	public static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
	}

	static FragmentManagerActivity open(Class<?> fragment, Intent intent) {
		intent.putExtra("fragment_name", fragment.getName());
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	/** Clicks the view and opens the screen that it starts for a result. */
	private static FragmentManagerActivity follow(Activity from, int id, Class<?> fragment) {
		tap(from.findViewById(id));
		Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(fragment.getName(), next.getStringExtra("fragment_name"));
		return Robolectric.buildActivity(FragmentManagerActivity.class, next).setup().get();
	}

	/** Hands the result of the finished screen back to the one that started it. */
	private static void back(Activity to, Activity from) {
		assertTrue(from.isFinishing());
		ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
		shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.custom_toast_text)).getText().toString();
	}

	/** MainActivity in server mode, the login service bound as the app binds it; no UPnP stack here. */
	static ActivityController<MainActivity> mainController() {
		Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(login,
				login.getComponent(), Robolectric.buildService(LoginService.class, login).create().get().onBind(login));
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class));
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static MainActivity main() {
		return mainController().get();
	}

	/** The stand-in media server started on the folder, made the app's current server. */
	public static MediaServer serve(File media) throws IOException {
		MediaServer server = new MediaServer(media, 0);
		server.start();
		Server session = new Server();
		session.setIp("127.0.0.1");
		session.setPort(server.getPort());
		PlaybackState.getInstance().setServerAddress("guest");
		PlaybackState.getInstance().setCurrentSession(session);
		return server;
	}

	/** A JSON-RPC call of the test's own to the stand-in server; its result. */
	public static JsonNode rpc(int port, String method, String params) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/jsonrpc").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}").getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		JsonNode answer = new ObjectMapper().readTree(in);
		in.close();
		return answer.get("result");
	}

	/** The detail page of the server's movie whose file ends so, opened as the movie grid opens it. */
	static FragmentManagerActivity movieDetail(int port, String fileEnd) throws IOException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
		for (JsonNode movie : rpc(port, "VideoLibrary.GetMovies", "{}").get("movies")) {
			if (movie.path("file").asText().endsWith(fileEnd)) {
				intent.putExtra("ext.file", movie.path("file").asText());
				intent.putExtra("ext.idFile", movie.path("movieid").asInt());
			}
		}
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	/** The stand-in server, announced as a play-to box too, as the app's discovery finds it. */
	static ServiceController<NewSsdpService> announceBox(MediaServer server) throws Exception {
		System.setProperty("mediaserver.playto", "true");
		System.setProperty("ssdp.address", "127.0.0.1:" + server.startSsdp(0));
		System.clearProperty("mediaserver.playto");
		ServiceController<NewSsdpService> ssdp = Robolectric.buildService(NewSsdpService.class).create().startCommand(0, 1);
		waitFor(() -> !NewSsdp.getPlayToList().isEmpty());
		return ssdp;
	}

	/** Ends the play-to session and the discovery that announceBox started. */
	static void forgetBox(ServiceController<NewSsdpService> ssdp) {
		RenterixPlayerClient.getInstance().disconnect();
		RenterixPlayerClient.getInstance().reset();
		ssdp.destroy();
		System.clearProperty("ssdp.address");
	}

	/**
	 * Fails unless the view shows inside its window with a size, where a user sees it and taps it;
	 * a scrolling parent first brings it into view, as a user's scroll does.
	 */
	public static void assertInWindow(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(view + " is not shown", view.isShown());
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View root = view.getRootView();
		Rect shown = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
		assertTrue(view + " at " + shown + " is not inside its window of " + root.getWidth() + "x" + root.getHeight(),
				!shown.isEmpty() && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(shown));
	}

	/** Taps the view where a user sees it: inside its window (assertInWindow), then a click. */
	public static void tap(View view) {
		assertInWindow(view);
		view.performClick();
	}

	/**
	 * A finger's touch at the middle of the view (inside its window, assertInWindow), sent to its window:
	 * what a user's tap meets there gets it, as a row's check box or the row's list.
	 */
	public static void touch(View view) {
		assertInWindow(view);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Another server found on the SSDP thread while the list shows: the list changes on the UI
	 * thread, so a layout before that runs still finds the list it was told of.
	 */
	public static void serverFoundMeanwhile(ListView list) throws InterruptedException {
		NewSsdp.SStateInfo other = new NewSsdp.SStateInfo();
		other.device_uuid_ = "other";
		other.device_name_ = "Other";
		other.service_type_ = "vms";
		other.service_hostip_ = "127.0.0.2";
		Thread found = new Thread(() -> SsdpCallbackHub.getInstance().dispatch("refresh.find.vmsserver", other));
		found.start();
		found.join();
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
	}

	/** Runs the main looper until done says so (the managers answer from their own threads). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	/** Runs the main looper, its clock going ahead, until done (the app's threads run meanwhile). */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}
}
