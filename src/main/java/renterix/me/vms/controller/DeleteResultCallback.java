/*
 * Applies the outcome of the remote delete. A null or false result reports failure and leaves the
 * list unchanged. A true result removes the row at the stored position and refreshes the adapter.
 * It then shows the empty-list placeholder if nothing remains, and reports success.
 */
package renterix.me.vms.controller;

import renterix.me.vms.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class DeleteResultCallback extends ResultHolder<Boolean> {
    final DeleteClickListener3 owner;

    DeleteResultCallback(DeleteClickListener3 deleteClickListener) {
        this.owner = deleteClickListener;
    }

    @Override
    public final void run() {
        if (this.result == null || !((Boolean) this.result).booleanValue()) {
            this.owner.owner.showMessage((int) R.string.delete_failed);
            return;
        }
        this.owner.items.remove(this.owner.position);
        this.owner.owner.adapter.notifyDataSetChanged();
        if (this.owner.items == null || this.owner.items.size() == 0) {
            this.owner.owner.showMessage(this.owner.owner.activity.getString(R.string.empty_list), R.drawable.ic_emptylist);
        }
        this.owner.owner.showMessage((int) R.string.delete_success);
    }
}
