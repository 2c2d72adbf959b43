package mediaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jsonrpc.api.call.SelveVel$Heartbeat;
import jsonrpc.api.call.SelveVel$Login;
import jsonrpc.api.client.JsonRpcClient;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The media server stand-in answers JSON-RPC 2.0 POSTed to /jsonrpc, as the app's client sends it. */
public class MediaServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MediaServer server;

	@Before
	public void startServer() throws Exception {
		File movies = folder.newFolder("movies");
		new File(movies, "Alpha.2001.mp4").createNewFile();
		server = new MediaServer(folder.getRoot(), 0);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void jsonRpcPostListsTheFolderAsALibrary() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/jsonrpc")
				.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write("{\"jsonrpc\":\"2.0\",\"method\":\"SelveVel.GetLibraries\",\"params\":{\"type\":\"all\"},\"id\":3}"
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, conn.getResponseCode());
		JsonNode answer = new ObjectMapper().readTree(conn.getInputStream());
		assertEquals(3, answer.get("id").getIntValue());
		JsonNode library = answer.get("result").get("libraries").get(0);
		assertTrue(answer.get("result").get("ret").getBooleanValue());
		assertEquals("movies", library.get("name").getTextValue());
		assertEquals("commercial", library.get("type").getTextValue());
		assertEquals(1, library.get("filecount").getIntValue());
	}

	@Test
	public void appSessionCallsGetAClientIdAndItsPong() throws Exception {
		JsonRpcClient client = JsonRpcClient.getInstance();
		SelveVel$Login login = new SelveVel$Login("phone-model", "127.0.0.1");
		login.setResponse(client.ping(login.request, "127.0.0.1", server.getPort(), null));
		String clientId = login.getResult();
		assertTrue(clientId != null && !clientId.isEmpty());
		SelveVel$Heartbeat heartbeat = new SelveVel$Heartbeat(clientId, "ping");
		heartbeat.setResponse(client.ping(heartbeat.request, "127.0.0.1", server.getPort(), null));
		assertEquals("pong", heartbeat.getResult());
	}
}
