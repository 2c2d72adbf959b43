/*
 * Every variant encodes the whole path as one segment, slashes included. The base comes from
 * ConnectionInfo, except in the host-and-port form and in buildThumbnailUrl.
 */
package jsonrpc.api.util;

import jsonrpc.api.client.ConnectionInfo;
import jsonrpc.api.client.UrlEncoderUtil;

/**
 * Builds the URLs of the server's images: base URL + "/image/" + the URL-encoded path.
 */
public final class ImageUrlBuilder {

	private ImageUrlBuilder() {
	}

	public static String build(String path) {
		return ConnectionInfo.getInstance().getBaseUrl() + "/image/" + UrlEncoderUtil.encode(path, "UTF-8");
	}

	public static String buildUrl(String path) {
		return build(path);
	}

	public static String getImageUrl(String path) {
		return build(path);
	}

	/** The image of the given server rather than the current one. */
	public static String build(String path, String host, int port) {
		return "http://" + host + ":" + port + "/image/" + UrlEncoderUtil.encode(path, "UTF-8");
	}

	/** A square thumbnail of the given width, scaled by the server. */
	public static String buildThumbUrl(String path, int width) {
		// The query is joined before encoding, so "?", "=" and "&" are percent-encoded too; a
		// width of 200 also makes the height 200.
		return build(path + "/thumbnail?width=" + width + "&height=" + width + "&mode=scale");
	}

	/** The image imageId of video mvid on the server whose base URL is server. */
	public static String buildThumbnailUrl(String server, String mvid, String imageId) {
		return server + "/image/" + UrlEncoderUtil.encode(mvid + "/" + imageId, "UTF-8");
	}
}
