/*
 * Fills the file browser's list with the returned file array once it arrives, adding the header
 * view on first use. It then restores a saved scroll position if one was stored.
 */
package renterix.me.vms.controller;

import java.io.File;

import renterix.me.vms.lib.callback.ResultHolder;

final class FileListCallback2 extends ResultHolder<File[]> {
    final FileBrowserController controller;

    FileListCallback2(FileBrowserController paramFileBrowserController) {
        this.controller = paramFileBrowserController;
    }

    public final void run() {
        if (this.controller.adapter != null) {
            if (this.controller.listView.getHeaderViewsCount() > 0) {
                this.controller.adapter.setItemsArray(this.result, false);
                this.controller.listView.setAdapter(this.controller.adapter);
            } else {
                // The adapter is detached before addHeaderView, because older ListView versions
                // reject a header view added after an adapter is set.
                this.controller.listView.setAdapter(null);
                this.controller.listView.addHeaderView(this.controller.headerView);
                this.controller.adapter.setItemsArray(this.result, false);
                this.controller.listView.setAdapter(this.controller.adapter);
            }
            // A saved position needs both the item index and the pixel offset; -1 in either means
            // nothing was saved.
            if ((this.controller.restoreIndex != -1) && (this.controller.restorePosition != -1)) {
                this.controller.listView.setSelectionFromTop(this.controller.restoreIndex, this.controller.restorePosition);
            }
        }
    }
}
