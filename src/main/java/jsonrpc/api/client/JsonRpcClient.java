/*
 * Posts one request per call and sorts failures three ways: RpcException for an "error" member;
 * ApiException for no server, a non-200 status or an unreadable body; RequestTimeoutException for
 * a timeout. The one-argument execute uses the host, port and user stored by setHost and
 * setUsername, while the other forms take them per call. setHost also updates ConnectionInfo for
 * the URL builders.
 */
package jsonrpc.api.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Sends JSON-RPC 2.0 requests by HTTP POST to http://host:port/jsonrpc and returns the whole
 * response object; its "error" member is raised as RpcException, an HTTP failure or an answer that
 * is no JSON-RPC object as ApiException. The user name goes in the X-Username header.
 */
public final class JsonRpcClient {

	public static final String PATH = "/jsonrpc";
	public static final String USER_HEADER = "X-Username";
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Created lazily by the synchronized getInstance, so there is one client per process.
	 */
	private static JsonRpcClient instance;

	private final ObjectMapper mapper = new ObjectMapper();
	private String host;
	private int port;
	private String username;

	public static synchronized JsonRpcClient getInstance() {
		if (instance == null) {
			instance = new JsonRpcClient();
		}
		return instance;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setHost(String host, int port) {
		this.host = host;
		this.port = port;
		ConnectionInfo.getInstance().setHost(host, port);
	}

	public ObjectNode execute(ObjectNode request) throws IOException, ApiException, RpcException {
		return execute(request, host, port, username);
	}

	public ObjectNode execute(ObjectNode request, String host, int port, String user)
			throws IOException, ApiException, RpcException {
		final ObjectNode response = post(request, host, port, user);
		final JsonNode error = response.get("error");
		// An "error" of JSON null counts as no error, so a reply with "error": null and a result
		// is returned normally.
		if (error != null && !error.isNull()) {
			throw new RpcException(error.path("code").getIntValue(), error.path("message").asText());
		}
		return response;
	}

	/** Like execute, for calls made before a session exists: an RPC error comes as ApiException. */
	public ObjectNode ping(ObjectNode request, String host, int port, String user)
			throws IOException, ApiException {
		try {
			return execute(request, host, port, user);
		} catch (RpcException e) {
			throw new ApiException(e.getMessage(), e);
		}
	}

	private ObjectNode post(ObjectNode request, String host, int port, String user)
			throws IOException, ApiException {
		if (host == null) {
			throw new ApiException("No server set");
		}
		final HttpURLConnection conn = (HttpURLConnection) new URL("http", host, port, PATH)
				.openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// These settings must come before getOutputStream, which opens the connection; once it
			// is connected, the request setters would be refused.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if (user != null) {
				conn.setRequestProperty(USER_HEADER, user);
			}
			final OutputStream out = conn.getOutputStream();
			try {
				out.write(request.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			final int status = conn.getResponseCode();
			// Any status other than 200, even another 2xx, is reported as ApiException and the
			// body is not read.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new ApiException("HTTP " + status + " from " + host + ":" + port);
			}
			final String body = read(conn.getInputStream());
			final JsonNode node;
			try {
				node = mapper.readTree(body);
			} catch (IOException e) {
				throw new ApiException("Invalid JSON-RPC answer", e);
			}
			// Valid JSON that is not an object, such as an array or a bare number, is refused too,
			// because execute needs get("error") on it.
			if (node == null || !node.isObject()) {
				throw new ApiException("Invalid JSON-RPC answer");
			}
			return (ObjectNode) node;
		} catch (SocketTimeoutException e) {
			throw new RequestTimeoutException(e.getMessage());
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			final byte[] chunk = new byte[4096];
			int n;
			// All bytes are collected before the single decode, so a UTF-8 character split across
			// two 4096-byte chunks still decodes whole.
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return buffer.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
