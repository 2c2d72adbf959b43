/*
 * Tests LibraryRemote.listLibraries against the JDK's built-in HttpServer on loopback. The
 * server's /jsonrpc handler returns a fixed answer and records the parsed request body and the
 * X-Username header. The tests cover the request the call sends and the mapping of a successful
 * answer. They also cover an empty list when ret is false, RpcException for an error object, and
 * IOException when nothing listens.
 */
package renterix.me.vms.lib.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A library call through LibraryRemote, ConnectClient and JsonRpcClient to a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryRemoteTest {

	/**
	 * Created per test by serve(); stays null in a test that never calls it.
	 */
	private HttpServer server;
	private JsonNode lastRequest;
	private String lastUser;

	/**
	 * Starts a fresh server on a free loopback port that always returns answer, and returns the
	 * port.
	 */
	private int serve(final String answer) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/jsonrpc", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// The whole body is read to end of stream before parsing, since one read may
				// return only part of it.
				for (int n; (n = in.read(buf)) != -1;) {
					body.write(buf, 0, n);
				}
				// Each request overwrites these fields, so assertions see the most recent request.
				lastRequest = new ObjectMapper().readTree(body.toString("UTF-8"));
				lastUser = exchange.getRequestHeaders().getFirst("X-Username");
				byte[] out = answer.getBytes("UTF-8");
				// The exact byte length is sent as Content-Length, so the client knows where the
				// body ends.
				exchange.sendResponseHeaders(200, out.length);
				exchange.getResponseBody().write(out);
				exchange.close();
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	@After
	public void stop() {
		// Null in unreachableServerFails, which never starts a server.
		if (server != null) {
			server.stop(0);
		}
	}

	private static LibraryRemote remote(int port) {
		LibraryRemote remote = new LibraryRemote(RuntimeEnvironment.getApplication());
		// "guest" comes back to the server as the X-Username header, as
		// listLibrariesParsesTheServersAnswer checks.
		remote.setServer("127.0.0.1", port, "guest");
		return remote;
	}

	@Test
	public void listLibrariesParsesTheServersAnswer() throws Exception {
		// The JSON keys differ in case from the Java fields (LibraryId to libraryId, IsCustomLib
		// to isCustomLib, filecount to fileCount), so the assertions also check that mapping.
		int port = serve("{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":{\"ret\":true,\"libraries\":[{\"LibraryId\":3,"
				+ "\"type\":\"movie\",\"name\":\"Movies\",\"IsCustomLib\":true,\"filecount\":12,"
				+ "\"thumbnails\":[]}]}}");
		List<SelveVelMode$MediaLibrary> libraries = remote(port).listLibraries("movie");

		assertEquals("SelveVel.GetLibraries", lastRequest.get("method").getTextValue());
		assertEquals("2.0", lastRequest.get("jsonrpc").getTextValue());
		assertEquals("movie", lastRequest.get("params").get("type").getTextValue());
		assertEquals("guest", lastUser);
		assertEquals(1, libraries.size());
		assertEquals(3, libraries.get(0).libraryId);
		assertEquals("Movies", libraries.get(0).name);
		assertTrue(libraries.get(0).isCustomLib);
		assertEquals(12, libraries.get(0).fileCount);
	}

	@Test
	public void falseRetGivesNoLibraries() throws Exception {
		// With ret false and no libraries key, the call returns an empty list instead of failing.
		int port = serve("{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":{\"ret\":false}}");
		assertTrue(remote(port).listLibraries("movie").isEmpty());
	}

	@Test
	public void rpcErrorIsRaised() throws Exception {
		// An error object in place of result must surface as an exception carrying the server's
		// code and message.
		int port = serve("{\"jsonrpc\":\"2.0\",\"id\":1,\"error\":{\"code\":-32601,\"message\":\"Method not found\"}}");
		try {
			remote(port).listLibraries("movie");
			fail();
		} catch (RpcException e) {
			assertEquals(-32601, e.getCode());
			assertEquals("Method not found", e.getMessage());
		}
	}

	@Test(expected = IOException.class)
	public void unreachableServerFails() throws Exception {
		// Same trick as elsewhere: the port is freed before use, so the connection is refused and
		// an IOException is expected.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		remote(port).listLibraries("movie");
	}
}
