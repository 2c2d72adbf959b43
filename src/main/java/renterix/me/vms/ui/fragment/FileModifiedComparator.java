/*
 * Comparator that sorts File objects newest first by last-modified time.
 */
package renterix.me.vms.ui.fragment;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
  final ManageDownSubFragment owner;

  FileModifiedComparator(ManageDownSubFragment fragment) {
    this.owner = fragment;
  }

  public final int compare(Object first, Object second) {
    File file = (File)first;
    File other = (File)second;
    long diff = file.lastModified() - other.lastModified();
    // Uses the sign of the long difference rather than an int cast, which could overflow; times
    // 200 and 100 give -1, so the newer file sorts first.
    return diff < 0L?1:(diff > 0L?-1:0);
  }
}
