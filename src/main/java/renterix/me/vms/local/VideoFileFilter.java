/*
 * Accepts regular files that FileUtils2 treats as video or private files, with no flag involved,
 * and rejects directories. MediaScanTask uses it to check whether a stored folder still holds
 * media.
 */
package renterix.me.vms.local;

import java.io.File;
import java.io.FileFilter;

import renterix.me.vms.lib.util.FileUtils2;

final class VideoFileFilter implements FileFilter {
    final MediaScanTask scanTask;

    VideoFileFilter(MediaScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public final boolean accept(File file) {
        return (file.isFile()
                && FileUtils2.isVideoFile(file.getAbsolutePath()) || (file
                .isFile() && FileUtils2.isVmsPrivateFile(file.getAbsolutePath())));
    }

}
