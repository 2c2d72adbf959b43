/*
 * Filter for directory listings during a scan: keeps directories, video files and, when
 * includeEncoded is set, files that FileUtils2.isVmsPrivateFile accepts.
 */
package renterix.me.vms.local;

import java.io.File;
import java.io.FileFilter;

import renterix.me.vms.lib.util.FileUtils2;

 final class ScanFileFilter implements FileFilter {
    /**
     * Decides only whether private files pass; directories and video files pass either way.
     */
    final  boolean includeEncoded;
	ScanFileFilter(boolean includeEncoded){
		this.includeEncoded = includeEncoded;
	}

    @Override
    public final boolean accept(File file) {
        return (((file.isFile())
                && FileUtils2.isVideoFile(file.getAbsolutePath())) || (file
                .isDirectory() | (includeEncoded && file.isFile()
                && FileUtils2.isVmsPrivateFile(file.getAbsolutePath()))));

    }
}
