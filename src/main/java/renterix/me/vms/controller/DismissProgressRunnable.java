/*
 * Runnable that calls hideLoading on the FileListController, so hiding the loading view can be
 * posted to run later.
 */
package renterix.me.vms.controller;

final class DismissProgressRunnable implements Runnable {
    final FileListController owner;

    DismissProgressRunnable(FileListController filelistcontroller) {
        owner = filelistcontroller;
    }

    @Override
    public final void run() {
        owner.hideLoading();
    }
}
