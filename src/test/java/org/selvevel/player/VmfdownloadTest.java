/*
 * Runs Vmfdownload against a local HTTP server that serves 300000 random bytes at one path, and
 * records the download callbacks by name in a queue. start sets a downloader up with the URL and a
 * temporary save file, inits it, creates a download with the callback and starts it, keeping the
 * downloader for the asserts. The success test compares the saved file byte for byte and checks
 * size, progress and extension; the failure test asks for a path the server has no context for.
 */
package org.selvevel.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VmfdownloadTest {

	private final byte[] movie = new byte[300000];
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private HttpServer server;
	private File target;
	private Vmfdownload downloader;

	@Before
	public void serveMovie() throws Exception {
		// A fixed seed gives the same bytes on every run, so a failure can be repeated.
		new Random(7).nextBytes(movie);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/media/movie.mp4", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The length is sent up front, so the response carries a known content length.
				exchange.sendResponseHeaders(200, movie.length);
				OutputStream body = exchange.getResponseBody();
				body.write(movie);
				body.close();
			}
		});
		server.start();
		// createTempFile makes the save file exist, empty, before the download; stop deletes it.
		target = File.createTempFile("download", "");
	}

	@After
	public void stop() {
		server.stop(0);
		target.delete();
	}

	private Vmfdownload$IDownloadCallback callback() {
		return new Vmfdownload$IDownloadCallback() {
			public void OnDownloadStarted(String name) {
				events.add("started");
			}

			public void OnDownloadStoped() {
				events.add("stopped");
			}

			public void OnDownloadPaused() {
				events.add("paused");
			}

			public void OnDownloadResumed() {
				events.add("resumed");
			}

			public void OnDownloadFinished() {
				events.add("finished");
			}

			public void OnDownloadFailed(int error) {
				events.add("failed " + error);
			}
		};
	}

	private int start(String path) {
		// A new downloader for each start; the field keeps the last one for the asserts and the
		// release.
		Vmfdownload downloader = new Vmfdownload();
		downloader.mConfig.vmfPath = "http://127.0.0.1:" + server.getAddress().getPort() + path;
		downloader.mConfig.SaveFilePath = target.getPath();
		downloader.init(RuntimeEnvironment.getApplication());
		// The id returned here names this download in every later nt call.
		int id = downloader.ntCreatDownload(callback());
		downloader.ntDownloadStart(id);
		this.downloader = downloader;
		return id;
	}

	@Test
	public void urlIsDownloadedToTheSavePath() throws Exception {
		int id = start("/media/movie.mp4");
		// started must come within 5 s, and finished within 10 s after it, with no other event
		// between.
		assertEquals("started", events.poll(5, TimeUnit.SECONDS));
		assertEquals("finished", events.poll(10, TimeUnit.SECONDS));
		assertArrayEquals(movie, Files.readAllBytes(target.toPath()));
		assertEquals(movie.length, downloader.ntDownloadGetFileSize(id));
		assertEquals(movie.length, downloader.ntDownloadGetProgress(id));
		assertEquals(".mp4", downloader.ntDownloadGetExtension(id));
		downloader.ntReleaseDownload(id);
	}

	@Test
	public void missingFileFailsAsAUrlError() throws Exception {
		// The server has a context only for /media/movie.mp4, so this path gets its not-found
		// answer.
		int id = start("/media/none.mp4");
		assertEquals("started", events.poll(5, TimeUnit.SECONDS));
		// VmfDownloadCallback turns -97 into the "URL error" code 1
		assertEquals("failed -97", events.poll(10, TimeUnit.SECONDS));
		// Nothing follows the failure: no finished or stopped event is queued.
		assertTrue(events.isEmpty());
		downloader.ntReleaseDownload(id);
	}
}
