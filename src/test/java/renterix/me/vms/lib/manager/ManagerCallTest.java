/*
 * Drives manager calls against a local MediaServer built over a temporary movie folder. The test
 * class is its own ManagerCallback. Before each test, a connected Wi-Fi network is reported, the
 * server is started, and PlaybackState's session is pointed at it. Each test makes one call and
 * waits on a latch until post2 or onError3 fires. It then checks the ResultHolder, or the
 * exception and the tag naming the RPC method.
 */
package renterix.me.vms.lib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.MovieListResult;
import jsonrpc.api.result.SearchResult;
import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.PlaybackState;

/**
 * A manager call through the video service, ConnectClient and JsonRpcClient to the stand-in media
 * server and back to the manager's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerCallTest implements ManagerCallback {

	private MediaServer server;
	/**
	 * Count 1 because each test makes exactly one call; whichever callback fires first releases
	 * await().
	 */
	private final CountDownLatch done = new CountDownLatch(1);
	/**
	 * Kept but never run: the tests compare it to the holder and read holder.result directly, so
	 * the result is already filled in when post2 is called.
	 */
	private Runnable delivered;
	private Exception error;
	private String errorTag;

	@Override
	public void onError3(Exception exception, String tag) {
		// The tag is the RPC method name, e.g. "getVmsMovies" for getMovieVideos.
		error = exception;
		errorTag = tag;
		done.countDown();
	}

	@Override
	public void post2(Runnable r) {
		// Only recorded, not run, so a test can check which Runnable the manager handed over.
		delivered = r;
		done.countDown();
	}

	@Override
	public void onBitmapResult(BitmapCallback callback, Bitmap bitmap, String key) {
	}

	@Before
	public void start() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric reports a connected Wi-Fi network so the network check before a call passes.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			// The type names are set by reflection so code reading getTypeName sees "WIFI" for the
			// connected network and "MOBILE" for the rest.
			ReflectionHelpers.setField(info, "mTypeName", info == wifi ? "WIFI" : "MOBILE");
		}
		File media = Files.createTempDirectory("media").toFile();
		File movies = new File(media, "movies");
		movies.mkdirs();
		new File(movies, "Alien.mkv").createNewFile();
		new File(movies, "Heat.mkv").createNewFile();
		// Only Heat gets a metadata file with genre Crime, so the genre query in
		// moviePageComesBackToTheCallback matches one movie out of two.
		FileWriter info = new FileWriter(new File(movies, "Heat.json"));
		info.write("{\"title\":\"Heat\",\"year\":1995,\"genre\":[\"Crime\"]}");
		info.close();
		// Port 0 lets the server pick a free port, read back with getPort().
		server = new MediaServer(media, 0);
		server.start();
		connect(server.getPort());
	}

	@After
	public void stop() {
		// Managers are released before the server stops.
		ManagerRegistry.releaseAll();
		server.stop();
	}

	private static void connect(int port) {
		Server session = new Server();
		session.setIp("127.0.0.1");
		session.setPort(port);
		PlaybackState.getInstance().setServerAddress("guest");
		PlaybackState.getInstance().setCurrentSession(session);
	}

	private void await() throws InterruptedException {
		// Fails the test if neither callback fires within 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	@Test
	public void moviePageComesBackToTheCallback() throws Exception {
		ResultHolder<MovieListResult> holder = new ResultHolder<MovieListResult>();
		Bundle query = new Bundle();
		query.putString("genre", "Crime");
		ManagerRegistry.getMovieManager(RuntimeEnvironment.getApplication(), this)
				.getMovieVideos(holder, 0, 2, 1, 0, 10, query, 0);
		await();

		// The error, if any, is turned into text and used as the failure message.
		assertNull(String.valueOf(error), error);
		assertEquals(holder, delivered);
		assertEquals(1, holder.result.total);
		assertEquals("Heat", holder.result.items.get(0).title);
	}

	@Test
	public void searchFindsTheMovieByName() throws Exception {
		ResultHolder<SearchResult> holder = new ResultHolder<SearchResult>();
		// The lowercase fragment "ali" finds "Alien" and not "Heat", so the search matches part of
		// a name regardless of case.
		ManagerRegistry.getPlaylistManager(RuntimeEnvironment.getApplication(), this).getSourceInfo(holder, "ali", null);
		await();

		assertNull(String.valueOf(error), error);
		assertEquals(1, holder.result.results.size());
		assertEquals("Alien", holder.result.results.get(0).title);
		assertEquals("movie", holder.result.results.get(0).type);
	}

	@Test
	public void rpcErrorReachesOnError() throws Exception {
		ResultHolder<VideoModel$MovieDetail> holder = new ResultHolder<VideoModel$MovieDetail>();
		// No movie has id 999, so the server answers with an RPC error instead of a result.
		ManagerRegistry.getMovieManager(RuntimeEnvironment.getApplication(), this).getMovieDetail(holder, 999);
		await();

		assertTrue(String.valueOf(error), error instanceof RpcException);
		// The server's error code reaches the callback unchanged inside RpcException, and the
		// holder stays empty.
		assertEquals(-32602, ((RpcException) error).getCode());
		assertEquals("getVmsMovieDetail", errorTag);
		assertNull(holder.result);
	}

	@Test
	public void unreachableServerReachesOnError() throws Exception {
		// Opening and closing a socket on port 0 yields a port with nothing listening, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		connect(port);
		ResultHolder<MovieListResult> holder = new ResultHolder<MovieListResult>();
		ManagerRegistry.getMovieManager(RuntimeEnvironment.getApplication(), this)
				.getMovieVideos(holder, 0, 2, 1, 0, 10, null, 0);
		await();

		assertTrue(String.valueOf(error), error instanceof IOException);
		assertEquals("getVmsMovies", errorTag);
		// On failure only onError3 fires; post2 is never called.
		assertNull(delivered);
	}
}
