/*
 * Answers local file-index queries: name and path lookups go straight to serverDao, and listFiles
 * returns the visible subdirectories of a folder, sorted by FileNameComparator.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import renterix.me.vms.lib.api.LocalFileIndex;

public class FileRemote extends ApiImplBase implements LocalFileIndex {

  public static final String TAG = FileRemote.class.getSimpleName();

  public FileRemote(Context c) {
    super(c);
  }

  @Override
  public final List<String> listNames(int type) {
    return serverDao.findPaths(type);
  }

  @Override
  public final String resolvePath(String mac) {
    return serverDao.findPath(mac);
  }

  @Override
  public final File[] listFiles(File file) {
    File[] fileArray = null;

    // A null or missing folder yields null, not an empty array.
    if (null == file || !file.exists() || null == file.getPath()) {
      return fileArray;
    }

    fileArray = file.listFiles(new DirectoryFilter(this));
    // An empty listing, or a null from File.listFiles (not a directory, or an I/O error), becomes
    // an empty array.
    if (null != fileArray && fileArray.length != 0) {
      Arrays.sort(fileArray, new FileNameComparator(this));
    } else {
      fileArray = new File[0];
    }

    return fileArray;
  }
}
