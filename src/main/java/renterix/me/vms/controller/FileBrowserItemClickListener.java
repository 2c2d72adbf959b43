/*
 * Handles taps in the file browser: the header row calls updateNavigation, and a directory with
 * filtered children is entered after the current anchor index and position are pushed onto the
 * history. Anything else shows an error message: select_type_error if it exists and is executable,
 * otherwise the no-storage message.
 */
package renterix.me.vms.controller;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import renterix.me.phone.R;

final class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {
  final FileBrowserController controller;

  FileBrowserItemClickListener(FileBrowserController controller) {
    this.controller = controller;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    if ((controller.listView.getHeaderViewsCount() > 0) && i == 0) {
      controller.updateNavigation();
      return;
    }

    // Rows shift down by one when a header is present, so the adapter index is i - 1.
    final File file = (File) controller.adapter.getItem(controller.listView.getHeaderViewsCount() > 0 ?
        i - 1 : i);
    // listFiles returns null for a plain file, and an empty directory yields length 0; both fall
    // through to the messages.
    File[] files = file.listFiles(new FileBrowserFilter(controller, (byte) 0));
    if (files != null && files.length > 0) {
      controller.historyIds.addFirst(controller.anchorIndex);
      controller.historyPositions.addFirst(controller.anchorPosition);
      FileBrowserController.restoreCache(controller);
      FileBrowserController.clearCache(controller);
      controller.openDirectory(file);
      controller.setLoading(false);
      return;
    }
    if (file.exists() && file.canExecute()) {
      controller.showMessage(R.string.select_type_error);
    } else {
      controller.showMessage(R.string.error_about_no_storage);
    }
  }
}
