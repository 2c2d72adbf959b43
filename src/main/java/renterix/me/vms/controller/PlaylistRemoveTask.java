/*
 * Finishes a delete started by PlaylistPanel by removing the entry from the adapter's list and
 * redrawing it, without reading the Boolean result. When the last entry goes, the edit button is
 * shown disabled and made unclickable, the edit bar hides and the bottom bar appears.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.model.Genre2;
import renterix.me.vms.lib.callback.ResultHolder;

final class PlaylistRemoveTask extends ResultHolder<Boolean> {
    final Genre2 entry;
    final PlaylistPanel owner;

    PlaylistRemoveTask(PlaylistPanel playlistPanel, Genre2 entry) {
        this.owner = playlistPanel;
        this.entry = entry;
    }

    @Override
    public final void run() {
        if (this.owner.adapter != null) {
            this.owner.adapter.getItems().remove(this.entry);
            this.owner.adapter.notifyDataSetChanged();
            if (this.owner.adapter.getItems().size() == 0) {
                this.owner.editButton.setImageResource(2130837676);
                this.owner.editButton.setClickable(false);
                this.owner.editBar.setVisibility(View.GONE);
                this.owner.bottomBar.setVisibility(View.VISIBLE);
            }

        }
    }
}
