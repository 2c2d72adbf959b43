/*
 * Extends MediaItem with the three values shown as picture details; implementations supply them.
 */
package jsonrpc.api.media;

/**
 * A picture with what the viewer shows under it: the device that took it, the city where it was
 * taken and its modified time (s).
 */
public interface DetailedMediaItem extends MediaItem {

	String getDeviceName();

	String getCity();

	int getModifiedTime();
}
