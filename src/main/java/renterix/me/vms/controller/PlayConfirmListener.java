/*
 * Captures the list, the video and its path when the dialog is built. Any button wired to this
 * listener runs the same removal, since which is not checked.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Confirms dropping a private video whose file is gone: its row is removed, then ListItemRemover
 * takes it out of the list.
 */
final class PlayConfirmListener implements DialogInterface.OnClickListener {
    final VideoListFragment fragment;
    final List<VideoRecord> items;
    final VideoRecord video;
    final String path;

    PlayConfirmListener(VideoListFragment fragment, List<VideoRecord> items, VideoRecord video, String path) {
        this.fragment = fragment;
        this.items = items;
        this.video = video;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The remover is given this listener, and through it the list and the video to drop.
        ResultHolder<Boolean> callback = new ListItemRemover(this);
        // removeConfig takes the callback first and the file path second.
        fragment.loader.removeConfig(callback, path);
    }
}
