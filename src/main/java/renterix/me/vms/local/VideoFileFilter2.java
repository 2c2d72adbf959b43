/*
 * Filter used by queryItems with the same rule as MediaFileFilter: only regular files whose path
 * FileUtils2 classes as video or private pass, so subdirectories are never scanned.
 */
package renterix.me.vms.local;

import java.io.File;
import java.io.FileFilter;

import renterix.me.vms.lib.util.FileUtils2;

final class VideoFileFilter2 implements FileFilter
{
    final LocalVideoSource owner;
    
    VideoFileFilter2(final LocalVideoSource localVideoSource) {
        this.owner = localVideoSource;
    }
    
    @Override
    public final boolean accept(final File file) {
        return file.isFile() && FileUtils2.isVideoFile(file.getAbsolutePath())
                || file.isFile() && FileUtils2.isVmsPrivateFile(file.getAbsolutePath());
    }
}
