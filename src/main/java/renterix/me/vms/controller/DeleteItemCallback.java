/*
 * Result handler for moving one record into the encryption list; the presenter's deleteItem
 * creates it with the record's list position. A true result removes the entry at that position,
 * refreshes the adapter, reports success and updates the item count. It also shows the
 * empty-library message if the list is now empty. A null or false result shows a failure message
 * instead.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class DeleteItemCallback extends ResultHolder<Boolean> {

    final LocalVideoPresenter fragment;
    final List items;
    final int position;

    DeleteItemCallback(LocalVideoPresenter fragment, List items, int position) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
    }


    @Override
    public final void run() {
        if (this.result != null && this.result.booleanValue()) {
            this.items.remove(this.position);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.showMessage(R.string.delete_success);
            this.fragment.itemCount = items == null ? 0 : items.size();
            if (this.items == null || this.items.size() == 0) {
                this.fragment.showMessage(this.fragment.activity.getString(R.string.library_no_data), R.drawable.icon_empty);
            }
        } else {
            this.fragment.showMessage(2131099728);
        }
    }
}
