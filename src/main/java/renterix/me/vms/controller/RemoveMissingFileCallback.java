/*
 * Completion step for RemoveMissingFileListener. After the scanner is asked to drop the entry, it
 * removes the long-pressed record from the EncryptClickListener's list and refreshes the adapter,
 * without reading the result.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class RemoveMissingFileCallback extends ResultHolder<Boolean> {

    final RemoveMissingFileListener parent;

    RemoveMissingFileCallback(RemoveMissingFileListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.items.remove(parent.parent.item);
        parent.parent.fragment.adapter.notifyDataSetChanged();
    }
}
