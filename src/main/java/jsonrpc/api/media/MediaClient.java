/*
 * Opens a server file by joining ConnectionInfo's base URL with a prefix and an already encoded
 * path.
 */
package jsonrpc.api.media;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jsonrpc.api.client.ConnectionInfo;

/**
 * Opens a file served by the current server over HTTP.
 */
public final class MediaClient {

	private static final MediaClient INSTANCE = new MediaClient();

	public static MediaClient getInstance() {
		return INSTANCE;
	}

	/** The stream of base URL + prefix + encodedPath, or null when it cannot be opened. */
	public InputStream openStream(String encodedPath, String prefix) {
		try {
			// With no server set, the text starts with "null"; the resulting MalformedURLException
			// is an IOException, so null comes back.
			return new URL(ConnectionInfo.getInstance().getBaseUrl() + prefix + encodedPath).openStream();
		} catch (IOException e) {
			return null;
		}
	}
}
