/*
 * Holds the host and port of the current server in one process-wide instance that JsonRpcClient
 * writes and ImageUrlBuilder and MediaClient read. setHost and getBaseUrl are synchronized, so a
 * reader sees the host and port from the same call.
 */
package jsonrpc.api.client;

/**
 * The address of the current server, set by JsonRpcClient.setHost; images and files are fetched
 * from its base URL.
 */
public final class ConnectionInfo {

	private static final ConnectionInfo INSTANCE = new ConnectionInfo();

	private String host;
	private int port;
	/** Reaching the server through the remote relay; no part of this build turns it on. */
	private boolean vtxMode;

	public static ConnectionInfo getInstance() {
		return INSTANCE;
	}

	synchronized void setHost(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** "http://host:port", or null before a server is set. */
	public synchronized String getBaseUrl() {
		return host == null ? null : "http://" + host + ":" + port;
	}

	public boolean isVtxMode() {
		return vtxMode;
	}
}
