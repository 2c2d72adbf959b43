/*
 * Handles deleting one record from a dialog opened on the video list. If no local file exists at
 * path, a second dialog asks the user to confirm removing the entry. Otherwise the loader is asked
 * to remove the record's encryption entry, and DeleteResultCallback updates the list when the
 * answer comes back.
 */
package renterix.me.vms.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import java.io.File;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.R;

final class DeleteClickListener3 implements View.OnClickListener {
    final VideoListFragment owner;
    final String path;
    final List items;
    final VideoRecord item;
    /**
     * DeleteResultCallback later removes the row at this index from items, so the index must still
     * match the list when the result arrives.
     */
    final int position;
    final Dialog dialog;

    DeleteClickListener3(VideoListFragment videoListFragment, String str, List list, VideoRecord videoRecord, int i, Dialog dialog) {
        this.owner = videoListFragment;
        this.path = str;
        this.items = list;
        this.item = videoRecord;
        this.position = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!new File(this.path).exists()) {
            new AlertDialog.Builder(this.owner.activity).setCancelable(false).setMessage(R.string.local_file_not_exist_msg).setPositiveButton(R.string.delete, new ConfirmClickListener(this)).setNegativeButton(R.string.cancel, new CancelClickListener(this)).create().show();
        } else {
            this.owner.loader.removeEncryptionList(new DeleteResultCallback(this), this.item.getYear(), this.item.getFileInfo().getPath());
        }
        // The originating dialog closes in both branches, right after the confirmation dialog is
        // shown or the removal request is sent.
        this.dialog.dismiss();
    }
}
