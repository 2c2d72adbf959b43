/*
 * Second step of photo loading for BackupController2. It receives the media sources already backed
 * up and applies them to the photos that PhotoListCallback found. Each photo whose sort key
 * matches a saved entry is checked and the rest are unchecked. The photos then go into the
 * adapter, and either the list with enabled buttons or the empty layout is shown.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import renterix.me.model.MediaItem;
import renterix.me.model.MediaSource;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class PhotoCheckCallback extends ResultHolder<List<MediaSource>> {
    final PhotoListCallback listCallback;
    final List items;

    PhotoCheckCallback(PhotoListCallback photoListCallback, List items ) {
        listCallback = photoListCallback;
        this.items = items;
    }

    @Override
    public void run() {
        super.run();
        MediaSource ms = new MediaSource();

        // The saved list becomes selectedItems, so backupSelected later skips photos already
        // recorded and deletes the ones the user unchecks.
        listCallback.controller.selectedItems = this.result;
        for (int i = 0; i < items.size(); i++) {
            // A single probe object is reused with only its code set, so each match rests on
            // MediaSource equality with just the code filled in.
            ms.setCode(((MediaItem)items.get(i)).getSortKey());
            if (this.result != null && this.result.contains(ms)) {
                listCallback.controller.adapter.setItemChecked(i, true);
            } else {
                listCallback.controller.adapter.setItemChecked(i, false);
            }
        }

        listCallback.controller.adapter.setItems(items, true);
        Logger.debug("mAdapter has");
        // A non-empty adapter shows the list and turns on both buttons with their normal
        // backgrounds; otherwise only the empty layout stays visible.
        if (listCallback.controller.adapter != null && listCallback.controller.adapter.getItems() != null && listCallback.controller.adapter.getItems().size() > 0) {
            Logger.debug("mAdapter资源不为空");
            listCallback.controller.emptyLayout.setVisibility(View.GONE);
            listCallback.controller.listView.setVisibility(View.VISIBLE);
            listCallback.controller.contentLayout.setVisibility(View.VISIBLE);
            listCallback.controller.allButton.setVisibility(View.VISIBLE);
            listCallback.controller.allButton.setBackgroundResource(R.drawable.btn_all_selector);
            listCallback.controller.allButton.setEnabled(true);
            listCallback.controller.startButton.setBackgroundResource(R.drawable.button_blue_selector);
            listCallback.controller.startButton.setEnabled(true);
        } else {
            Logger.debug("mAdapter资源为空");
            listCallback.controller.emptyLayout.setVisibility(View.VISIBLE);
            listCallback.controller.listView.setVisibility(View.GONE);
            listCallback.controller.contentLayout.setVisibility(View.GONE);
        }
    }
}
