/*
 * Completion handler for a directory scan that loadDirectory starts. It clears the presenter's
 * loading flag, which finishWithResult checks, and hands the scanned records to the adapter before
 * attaching it to the list view. It then shows the empty-library message for a null or empty
 * result, or stores the count and hides the message panels.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class LoadDirectoryCallback extends ResultHolder<List<VideoRecord>> {

    LoadDirectoryCallback(LocalVideoPresenter fragment) {
        this.fragment = fragment;
    }

    final LocalVideoPresenter fragment;

    @Override
    public final void run() {
        this.fragment.loading = false;
        this.fragment.adapter.setItems(this.result, false);
        this.fragment.listView.setAdapter(this.fragment.adapter);
        if (this.result == null || this.result.size() == 0) {
            this.fragment.showMessage(this.fragment.activity.getString(R.string.library_no_data), R.drawable.icon_empty);
        } else {
            this.fragment.itemCount = this.result.size();
            this.fragment.hideAll();
        }
    }
}
