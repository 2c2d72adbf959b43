/*
 * Drives the app from its launcher the way a user would, for a manual run and as a helper for
 * other tests. start reads system properties, optionally starts a MediaServer and points the app's
 * SSDP search at it or at a port where nothing answers. run then sets up Wi-Fi, the LoginService
 * binding and an unbindable UPnP service before launching. It loops over the main looper, runs
 * started services on cached instances, launches each started activity and taps the server's name
 * in a list once. printScreen and writePng take the screen it returns.
 */
package renterix.me.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mediaserver.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import org.selvevel.lib.upnp.BrowserUpnpService;
import org.selvevel.usercenter.LoginService;

/**
 * The README's start (start.sh), not a test: surefire runs it only by name (-Dtest=AppStart). It
 * starts the stand-in media server on the folder given by -Dstart.media (none: no server is
 * reachable), points the app's SSDP search (system property ssdp.address) at this machine, starts
 * the app from its launcher activity and follows the screens it opens. Where the server's name
 * shows in a list, it taps it, as a user picks the server. Then it prints the screen reached (its
 * activity and the texts shown) and writes a PNG of it to -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		String media = System.getProperty("start.media", "");
		String portText = System.getProperty("start.port", "");
		// An empty start.port gives 0, which is passed to MediaServer as is.
		int port = portText.isEmpty() ? 0 : Integer.parseInt(portText);
		File png = new File(System.getProperty("start.png", "start.png"));
		// start.timeout is in seconds: the default "40" gives 40000 ms.
		long timeout = Long.parseLong(System.getProperty("start.timeout", "40")) * 1000;

		MediaServer server = null;
		String serverName = null;
		if (!media.isEmpty()) {
			server = new MediaServer(new File(media), port);
			server.start();
			// startSsdp(0) returns the port the SSDP responder got, so the app searches on
			// loopback at exactly that port.
			System.setProperty("ssdp.address", "127.0.0.1:" + server.startSsdp(0));
			serverName = server.getName();
			System.out.println("start: media server \"" + serverName + "\" at http://127.0.0.1:"
					+ server.getPort() + "/jsonrpc");
		} else {
			// Without a server the address still has to be set; nowhere() gives a local port that
			// was free a moment ago.
			System.setProperty("ssdp.address", nowhere());
			System.out.println("start: no media server");
		}
		// The finally stops the server even when the run, the printout or the PNG fails.
		try {
			Activity current = run(serverName, timeout);
			printScreen(current);
			writePng(current, png);
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}

	/**
	 * Starts the app from its launcher and follows the screens it opens; where serverName shows
	 * in a list, taps it once. Returns the screen reached: once nothing new has opened for 3 s and
	 * the server's name, if one is given, shows outside a list, or after timeoutMs without a new
	 * screen.
	 */
	static Activity run(String serverName, long timeoutMs) throws Exception {
		// Connectivity must look like Wi-Fi before the launcher activity is created.
		onWifi();
		// Maps a service class name to its one instance, shared by the binding below and by every
		// onStartCommand in the loop.
		Map<String, Service> services = new HashMap<String, Service>();
		Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginService.class);
		// Binding LoginService hands back the binder of the instance cached in services, so bound
		// callers and started commands reach the same object.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				login, login.getComponent(), service(services, login).onBind(login));
		// The UPnP stack does not run here: its service cannot be bound.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class));
		Activity current = launch(launcherIntent());
		// The clock restarts on each new screen, so timeoutMs counts from the last activity
		// opened, not from the launch.
		long lastStart = System.currentTimeMillis();
		boolean picked = false;
		while (System.currentTimeMillis() - lastStart < timeoutMs) {
			// Runs main-looper work for 250 ms; the sleep then lets background threads post their
			// results before the checks.
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			// Drains every service start recorded so far; each runs on its cached instance with
			// flags 0 and startId 1.
			for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				service(services, started).onStartCommand(started, 0, 1);
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				// The continue gives the new screen a full pass of the looper before its texts are
				// searched.
				current = launch(next);
				lastStart = System.currentTimeMillis();
				continue;
			}
			View shown = serverName == null ? null : findText(current.getWindow().getDecorView(), serverName);
			// picked stays true after one successful tap, so the name is never tapped twice, even
			// on a later screen.
			if (shown != null && !picked && tapInList(shown)) {
				picked = true;
				System.out.println("start: picked " + serverName + " in " + current.getClass().getName());
				continue;
			}
			// 3000 ms without a new activity counts as settled.
			boolean settled = System.currentTimeMillis() - lastStart > 3000;
			// Without a server name, settling is enough. With one, the name must also show outside
			// any list, as in a header, or the loop runs until timeoutMs passes with no new
			// screen.
			if (settled && (serverName == null || (shown != null && listOf(shown) == null))) {
				break;
			}
		}
		// One last idle runs what the final screen still has queued before it is returned.
		ShadowLooper.idleMainLooper();
		return current;
	}

	/** The phone is on Wi-Fi, with named networks as a device reports them. */
	private static void onWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi entry, registered under TYPE_WIFI so the connectivity manager reports
		// it.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			// The reflected mTypeName makes getTypeName answer "WIFI" for the entry set above and
			// "MOBILE" for every other network.
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
	}

	/** The app's service that the intent names, created once as the system does. */
	@SuppressWarnings("unchecked")
	private static Service service(Map<String, Service> services, Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component, or getComponent() is null here.
		String name = intent.getComponent().getClassName();
		if (!services.containsKey(name)) {
			// create() runs onCreate once, as the system does for the first start or bind.
			services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get());
		}
		return services.get(name);
	}

	/** An SSDP address of this machine where nothing answers. */
	static String nowhere() throws IOException {
		// Binding port 0 lets the OS pick a free UDP port; closing it right away leaves nothing
		// listening there.
		DatagramSocket unused = new DatagramSocket(0);
		int port = unused.getLocalPort();
		unused.close();
		return "127.0.0.1:" + port;
	}

	private static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The package must declare a launcher activity, or info is null and the next line throws.
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		// An explicit class name is set so launch() can read the component from the intent.
		return main.setClassName(app.getPackageName(), info.activityInfo.name);
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent().getClassName();
		System.out.println("start: opens " + name);
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		// setup() takes the activity through create, start, resume and visible, so its views are
		// laid out before the loop searches them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Depth-first search for the first shown TextView whose whole text equals text; hidden
	 * subtrees are skipped entirely.
	 */
	private static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static AdapterView<?> listOf(View view) {
		// Climbs until the parent is no longer a View, which happens at the window's root.
		for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
			if (parent instanceof AdapterView) {
				return (AdapterView<?>) parent;
			}
		}
		return null;
	}

	/** Taps the list row that holds the view, as a finger would; false when it is in no list. */
	private static boolean tapInList(View view) {
		AdapterView<?> list = listOf(view);
		if (list == null) {
			return false;
		}
		View row = view;
		// Climbs to the list's direct child, which is the row the adapter made, since
		// getPositionForView works on rows.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		// The row's position, with its item id, goes to performItemClick, which returns false when
		// the list has no click listener.
		int position = list.getPositionForView(row);
		return list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static void printScreen(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("start: screen reached: " + activity.getClass().getName());
		for (String text : texts) {
			System.out.println("start:   " + text);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out of the printout.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	private static void writePng(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// getAbsoluteFile gives a bare name such as the default start.png a parent, the working
		// directory, where getParentFile would return null.
		File dir = png.getAbsoluteFile().getParentFile();
		dir.mkdirs();
		OutputStream out = new FileOutputStream(png);
		try {
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("start: wrote " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x"
				+ bitmap.getHeight() + ")");
	}
}
