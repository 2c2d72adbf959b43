/*
 * Completion step queued by DeleteFileListener once the scanner has been asked to drop a vanished
 * file's entry. It removes that record from the listener's list and refreshes the adapter without
 * reading the Boolean result.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class DeleteFileCallback extends ResultHolder<Boolean> {

    final DeleteFileListener listener;

    DeleteFileCallback(DeleteFileListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.items.remove(listener.item);
        listener.fragment.adapter.notifyDataSetChanged();
    }
}
