package renterix.me.model;

/**
 * A local media entry whose thumbnail can be looked up: the path of the file and a short hash of
 * it that keys the caches.
 */
public interface MediaInfo
{
	String getTitle();

	String getPath();

	String getHash();
}
