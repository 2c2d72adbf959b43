/*
 * Handles the device picked in the play-to dialog. No selection ends this screen and opens local
 * playback of the same file. A device with a different IP switches the remote session to it. The
 * device already in use is ignored.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;

import renterix.me.model.Server;
import renterix.me.vms.dialog.OnDeviceSelectedListener;
import renterix.me.vms.ui.activity.VideoPlayActivity;

final class PlayToSelectListener implements OnDeviceSelectedListener {
    final PlayToPresenter presenter;

    PlayToSelectListener(PlayToPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDeviceSelected(Server item) {
        // no device selected: play locally instead
        if (item == null) {
            // Finishing first stops and disconnects the remote client before the local player
            // starts. The extras carry the file path, the title and type 1.
            this.presenter.finishWithResult(true);

            Intent intent = new Intent(this.presenter.activity,
                    VideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video.selvevel.play.file",
                    this.presenter.filePath);
            bundle.putString("video.play.name", this.presenter.title);
            bundle.putInt("video.play.type", 1);
            intent.putExtras(bundle);
            this.presenter.activity.startActivity(intent);
            return;
        }

        if (this.presenter.currentUrl == null
                || !this.presenter.currentUrl.equals(item.getIp())) {
            this.presenter.switchToPlayUrl(item.getIp(), item.getPort(),
                    item.getName());
            return;
        }
    }
}
