/*
 * Cuts the file name out of a path or URL, whichever of the two separators it uses.
 */
package renterix.me.vms.util;

/**
 * Path helpers for file paths and URLs.
 */
public final class PathUtil {

	private PathUtil() {
	}

	/**
	 * The last part of a path or URL, after its last '/' or '\'; the whole text when it has none.
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		// lastIndexOf gives -1 for an absent separator, so cut + 1 is 0 and the whole text is
		// kept; "a/b\c.mp4" gives "c.mp4".
		int cut = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return path.substring(cut + 1);
	}
}
