package mediaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jsonrpc.api.call.SelveVel$Heartbeat;
import jsonrpc.api.call.SelveVel$Login;
import jsonrpc.api.client.JsonRpcClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The app's session calls (LogIn, Heartbeat) through JsonRpcClient, answered by the media server stand-in. */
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
