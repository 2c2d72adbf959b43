/*
 * Handles the positive button of the missing-file prompt that a normal-mode item click raises. It
 * asks the presenter's scanner to remove the entry for the vanished path. It passes a
 * DeleteFileCallback, which then removes the record from the list and refreshes the adapter. No
 * file deletion is attempted, since the prompt only appears when the file no longer exists.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.ResultHolder;

final class DeleteFileListener implements DialogInterface.OnClickListener {

    final LocalVideoPresenter fragment;
    final String path;
    final List items;
    final VideoRecord item;

    DeleteFileListener(LocalVideoPresenter fragment, List items, VideoRecord item, String path) {
        this.fragment = fragment;
        this.items = items;
        this.item = item;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        ResultHolder<Boolean> callback = new DeleteFileCallback(this);
        fragment.loader.removeConfig(callback, path);
    }
}
