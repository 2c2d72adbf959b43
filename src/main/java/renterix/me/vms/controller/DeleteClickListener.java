/*
 * Handles the delete button of the long-press item dialog. It logs a local_delete analytics event
 * and deletes the file on disk. On success it drops the scanner's entry for that path, removes the
 * record from the list the dialog was built from, refreshes the adapter and updates the
 * presenter's item count. It shows the empty-library message once no records remain, and a
 * delete-failed message if the file could not be deleted. The item dialog is dismissed in both
 * cases.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.vms.lib.util.FileUtils2;

final class DeleteClickListener implements View.OnClickListener {

    final LocalVideoPresenter fragment;
    final String path;
    final List items;
    final VideoRecord item;
    final Dialog dialog;

    DeleteClickListener(LocalVideoPresenter fragment, String path, List items, VideoRecord item, Dialog dialog) {
        this.fragment = fragment;
        this.path = path;
        this.items = items;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.fragment.activity, "local_delete");
        boolean deleteFile = FileUtils2.deleteFile(this.path);
        if (deleteFile) {
            this.fragment.loadFolder(this.path);
            this.items.remove(this.item);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.itemCount = items == null ? 0 : items.size();
            if (this.items == null || this.items.size() == 0) {
                this.fragment.showMessage(this.fragment.activity.getString(R.string.library_no_data), R.drawable.icon_empty);
            }
        } else {
            this.fragment.showMessage(R.string.delete_failed);
        }
        this.dialog.dismiss();
    }
}
