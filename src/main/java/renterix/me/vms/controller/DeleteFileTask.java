/*
 * Callback for removing a missing file's entry. It drops the record from the
 * ItemOpenClickListener's list and refreshes the search adapter without reading result.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

    final class DeleteFileTask extends ResultHolder<Boolean> {
        final ConfirmDeleteListener owner;

        DeleteFileTask(ConfirmDeleteListener listener) {
            owner = listener;
        }

        @Override
        public final void run() {
            owner.owner.items.remove(owner.owner.item);
            owner.owner.owner.adapter.notifyDataSetChanged();
        }
    }
