/*
 * Runs after the loader removes the config of a missing file. It drops the record from the list
 * whatever the Boolean result, refreshes the adapter, and shows the empty-list placeholder when
 * nothing is left.
 */
package renterix.me.vms.controller;

import renterix.me.vms.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class RemoveItemCallback extends ResultHolder<Boolean> {
    final ConfirmClickListener owner;

    RemoveItemCallback(ConfirmClickListener confirmClickListener) {
        this.owner = confirmClickListener;
    }

    @Override
    public final void run() {
        this.owner.owner.items.remove(this.owner.owner.item);
        this.owner.owner.owner.adapter.notifyDataSetChanged();
        if (this.owner.owner.items == null || this.owner.owner.items.size() == 0) {
            this.owner.owner.owner.showMessage(this.owner.owner.owner.activity.getString(R.string.empty_list), R.drawable.ic_emptylist);
        }
    }
}
