package renterix.me.vms.lib.media.library;

import android.content.Context;

import renterix.me.vms.lib.api.LocalFileIndex;
import renterix.me.vms.lib.remote.ApiImplFactory;

/**
 * The phone's video library: the folders that the local video scan covers, kept in the app
 * database (scanfilepath, type 0) through the local file index.
 */
public final class VideoLibrary {
	private static VideoLibrary instance;
	private final LocalFileIndex folders;

	private VideoLibrary(Context context) {
		folders = ApiImplFactory.getMediaApi(context);
	}

	public static synchronized VideoLibrary getInstance(Context context) {
		if (instance == null) {
			instance = new VideoLibrary(context);
		}
		return instance;
	}

	/**
	 * Adds a folder to the scanned folders.
	 */
	public void addFolder(String path) {
		folders.resolvePath(path);
	}
}
