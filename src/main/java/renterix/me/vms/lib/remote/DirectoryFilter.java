/*
 * Filters a directory listing down to subdirectories whose names do not start with a dot.
 */
package renterix.me.vms.lib.remote;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories that are not hidden.
 */
final class DirectoryFilter implements FileFilter {

  final FileRemote owner;

  DirectoryFilter(FileRemote owner) {
    this.owner = owner;
  }

  @Override
  public final boolean accept(File dir) {
    dir.getAbsolutePath();

    // Plain files and dot-named entries are both rejected.
    return (dir.isDirectory() && (!dir.getName().startsWith(".")));
  }
}
