/*
 * Lets the viewer treat server, phone and web pictures alike through a type tag and a path.
 */
package jsonrpc.api.media;

/**
 * A picture that the viewer can show: its source type ("vms_type" for the server's pictures,
 * "local_type" for the phone's, "home.network.type" for a plain URL) and its full path.
 */
public interface MediaItem {

	String getType();

	String getFullPath();
}
