package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import mediaserver.MediaServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.pla.lib.MultiColumnListView;
import jsonrpc.api.call.model.VideoModel$HistoryRecord;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.PlayHistoryFragment;

/**
 * TV shows, private video folders and play history, against the stand-in media server on a
 * temporary folder with a show of two seasons, some videos and some play history.
 */
@RunWith(RobolectricTestRunner.class)
public class TvShowsAndHistoryTest {

	private File media;
	private MediaServer server;

	@Before
	public void start() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
		media = Files.createTempDirectory("media").toFile();
		write("tvshows/Lost/Lost.S01E01.mkv");
		write("tvshows/Lost/Lost.S01E02.mkv");
		write("tvshows/Lost/Lost.S02E01.mkv");
		write("videos/trip/Beach.mp4");
		write("videos/trip/Hill.mp4");
		write("videos/party/Cake.mp4");
		server = new MediaServer(media, 0);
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

	private void write(String path) throws IOException {
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write("x");
		w.close();
	}

	/** Runs the main looper until done says so (the managers answer from their own threads). */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	private JsonNode rpc(String method, String params) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/jsonrpc").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}").getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		JsonNode answer = new ObjectMapper().readTree(in);
		in.close();
		return answer.get("result");
	}

	private FragmentManagerActivity open(Class<?> fragment) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", fragment.getName());
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	@Test
	public void historyListsWhatWasPlayedAndClearsAll() throws Exception {
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/trip/Beach.mp4\",\"position\":60.5,\"total\":600}");
		rpc("VideoLibrary.SetVideoResume", "{\"file\":\"videos/party/Cake.mp4\",\"position\":30,\"total\":300}");
		FragmentManagerActivity activity = open(PlayHistoryFragment.class);
		final MultiColumnListView grid = (MultiColumnListView) activity.findViewById(R.id.grid);
		waitFor(() -> grid.w() != null && rows(grid.w()) == 2);

		// all checked: one clear call
		activity.findViewById(R.id.btn_choose_all).performClick();
		activity.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> rpc("VideoLibrary.GetHistory", "{}").get("records").size() == 0);
	}

	/** The records shown (the list wraps them with headers and footers). */
	private static int rows(ListAdapter adapter) {
		int n = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			n += adapter.getItem(i) instanceof VideoModel$HistoryRecord ? 1 : 0;
		}
		return n;
	}
}
