/*
 * Deletes a record's local file from the video list and updates the list in the same step. The
 * list changes only when FileUtils2.deleteFile reports success: the path is removed from the
 * fragment, the record is dropped from items and the adapter is refreshed. An emptied list shows
 * the phone-watch-list placeholder, while a failed delete only shows an error message.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.FileUtils2;

final class LocalDeleteClickListener implements View.OnClickListener {
    final VideoListFragment owner;
    final String path;
    final List items;
    final VideoRecord item;
    final Dialog dialog;

    LocalDeleteClickListener(VideoListFragment videoListFragment, String str, List list, VideoRecord videoRecord, Dialog dialog) {
        this.owner = videoListFragment;
        this.path = str;
        this.items = list;
        this.item = videoRecord;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (FileUtils2.deleteFile(this.path)) {
            this.owner.removePath(this.path);
            this.items.remove(this.item);
            this.owner.adapter.notifyDataSetChanged();
            if (this.items == null || this.items.size() == 0) {
                this.owner.showMessage(this.owner.activity.getString(R.string.phone_watch_list_empty), R.drawable.ic_emptylist);
            }
        } else {
            this.owner.showMessage((int) R.string.delete_file_failed);
        }
        // The dialog closes whether or not the delete succeeded.
        this.dialog.dismiss();
    }
}
