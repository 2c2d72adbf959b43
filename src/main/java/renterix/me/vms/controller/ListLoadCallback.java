/*
 * Puts a freshly loaded list of video records into the fragment. The adapter gets the items and is
 * attached to the list view, and the record count is saved as initialCount. A null or empty result
 * counts as zero and shows the empty-list message instead of the content.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class ListLoadCallback extends ResultHolder<List<VideoRecord>> {
    final VideoListFragment owner;

    ListLoadCallback(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.adapter.setItems((List) this.result, false);
        this.owner.listView.setAdapter(this.owner.adapter);
        this.owner.adapter.setListView(this.owner.listView);
        VideoListFragment videoListFragment = this.owner;
        int size = this.result == null ? 0 : this.result.size();
        videoListFragment.initialCount = size;
        if (this.result == null || this.result.size() == 0) {
            this.owner.showMessage(this.owner.activity.getString(R.string.empty_list), R.drawable.ic_emptylist);
        } else {
            this.owner.showContent();
        }
    }
}
