/*
 * First step of photo loading for BackupController2; it receives the local media items. A
 * non-empty list goes, with the controller's serverId, to the backup file manager, so that
 * PhotoCheckCallback can mark photos already saved. A null or empty list goes straight to the
 * adapter and leads to the layout choice below.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import renterix.me.model.MediaItem;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class PhotoListCallback extends ResultHolder<List<MediaItem>> {
    final BackupController2 controller;

    PhotoListCallback(BackupController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        List<MediaItem> itemList = this.result;
        if (itemList != null && itemList.size() > 0) {
//          先获取已备份列表，再根据选中情况填充相应数据
            controller.backupChecker.getCollections(new PhotoCheckCallback(this, itemList), controller.serverId);
        } else {
//          选择相册列表，直接显示相册中的资源
            controller.adapter.setItems(this.result,true);
            Logger.debug("mAdapter has not");
            // With a null or empty result, the adapter's items decide which layout shows. The
            // visible branch matches the one in PhotoCheckCallback.
            if (controller.adapter != null && controller.adapter.getItems() != null && controller.adapter.getItems().size() > 0) {
                Logger.debug("mAdapter资源不为空");
                controller.emptyLayout.setVisibility(View.GONE);
                controller.listView.setVisibility(View.VISIBLE);
                controller.contentLayout.setVisibility(View.VISIBLE);
                controller.allButton.setVisibility(View.VISIBLE);
                controller.allButton.setBackgroundResource(R.drawable.btn_all_selector);
                controller.allButton.setEnabled(true);
                controller.startButton.setBackgroundResource(R.drawable.button_blue_selector);
                controller.startButton.setEnabled(true);
            } else {
                Logger.debug("mAdapter资源为空");
                controller.emptyLayout.setVisibility(View.VISIBLE);
                controller.listView.setVisibility(View.GONE);
                controller.contentLayout.setVisibility(View.GONE);
            }
        }
    }
}
