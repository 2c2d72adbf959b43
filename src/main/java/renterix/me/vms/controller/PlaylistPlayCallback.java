/*
 * Handles the device chosen in the play-to picker for one playlist entry. With no device or no IP,
 * the entry plays locally and the page checks its connection. Otherwise the entry's path becomes
 * the page's selectedFile, the page opens the remote player, and an analytics event is recorded.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import jsonrpc.api.call.model.SelveVelMode$Playlist;
import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import renterix.me.model.Server;
import renterix.me.vms.dialog.OnDeviceSelectedListener;

final class PlaylistPlayCallback implements OnDeviceSelectedListener {
    final PlaylistItemListener owner;
    final SelveVelMode$Playlist playlist;

    PlaylistPlayCallback(PlaylistItemListener playlistItemListener, SelveVelMode$Playlist playlist) {
        this.owner = playlistItemListener;
        this.playlist = playlist;
    }

    @Override
    public final void onDeviceSelected(Server session) {
        if (session == null || TextUtils.isEmpty(session.getIp())) {
            this.owner.page.playLocalEntry(this.playlist);
            this.owner.page.checkConnection();
            return;
        }
        BaseClient renterixPlayerClient = RenterixPlayerClient.getInstance();
        String oldIp = renterixPlayerClient.getHost();
        // A null host or a different IP resets, disconnects and releases the shared client, while
        // the same IP keeps the existing connection before prepare.
        if (oldIp == null || !oldIp.equals(session.getIp())) {
            renterixPlayerClient.reset();
            renterixPlayerClient.disconnect();
            renterixPlayerClient.release();
        }
        this.owner.page.selectedFile = this.playlist.f;
        renterixPlayerClient.prepare();
        this.owner.page.openPlayer(session.getIp(), session.getPort().intValue(), 1, session.getName());
        MobclickAgent.onEvent(this.owner.page.activity, "play_to_count", "main_movie");
    }
}
