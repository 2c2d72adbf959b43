/*
 * File filter for VideoPlayActivity's folder playlist that keeps only regular files whose absolute
 * path FileUtils2.isVideoFile accepts; directories are rejected before the path is checked.
 */
package renterix.me.vms.ui.activity;

import java.io.File;
import java.io.FileFilter;

import renterix.me.vms.lib.util.FileUtils2;

final class MediaFileFilter implements FileFilter {
	final VideoPlayActivity activity;

	MediaFileFilter(VideoPlayActivity videoPlayActivity) {
		this.activity = videoPlayActivity;
	}

	@Override
	public final boolean accept(File pathname) {
		if (pathname.isFile()
				&& FileUtils2.isVideoFile(pathname.getAbsolutePath())) {
			return true;
		}
		return false;
	}

}
