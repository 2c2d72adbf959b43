/*
 * Result callback that ignores its Boolean result. It removes the owner's video from the item list
 * and refreshes the fragment's adapter.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class ListItemRemover extends ResultHolder<Boolean> {
    final PlayConfirmListener owner;

    ListItemRemover(PlayConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.items.remove(this.owner.video);
        this.owner.fragment.adapter.notifyDataSetChanged();
    }
}
