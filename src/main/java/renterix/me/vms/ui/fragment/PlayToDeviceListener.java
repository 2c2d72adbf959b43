/*
 * Handles the device chosen in PlayToDialog for the episode at index. With no device or no IP, it
 * plays locally and winds down any remote session. Otherwise it drops a connection to a different
 * host, prepares the shared client and starts remote playback on the chosen device. It then
 * records an analytics event and broadcasts the episode choice.
 */
package renterix.me.vms.ui.fragment;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.OnDeviceSelectedListener;

final class PlayToDeviceListener implements OnDeviceSelectedListener {
    final ActionDialog owner;
    final int index;

    PlayToDeviceListener(ActionDialog actionDialog, int i) {
        this.owner = actionDialog;
        this.index = i;
    }

    public final void onDeviceSelected(Server server) {
        // File, season and episode are read before the branch, so both lists must hold these
        // indices even for local playback; the unboxed episode number h must be non-null.
        List<SelveVelMode$EpisondesData> list = VMSApp.getInstance().episodes;
        String file = ((VideoModel$EpisodeDetail) this.owner.episodes.get(this.index)).F;
        int season = list.get(this.owner.seasonIndex).b;
        int episode = ((VideoModel$EpisodeDetail) this.owner.episodes.get(this.index)).h;
        // An empty IP counts as no device: local playback opens, then any running remote client is
        // stopped.
        if (server == null || TextUtils.isEmpty(server.getIp())) {
            this.owner.openPlayer(this.index);
            this.owner.checkPlayerState();
            return;
        }
        BaseClient instance = RenterixPlayerClient.getInstance();
        String host = instance.getHost();
        // A client tied to another host, or to none, is stopped, disconnected and released before
        // reuse; the same host keeps its connection.
        if (host == null || !host.equals(server.getIp())) {
            instance.stop();
            instance.disconnect();
            instance.release();
        }
        // Must be set before sendPlayEvent, which reports it.
        this.owner.episodeIndex = this.index;
        instance.prepare();
        // The device's port is unboxed, so it must be non-null.
        this.owner.startRemotePlayback(server.getIp(), server.getPort().intValue(), server.getName(), file, season, episode);
        MobclickAgent.onEvent(this.owner.getActivity(), "play_to_count", "main_movie");
        this.owner.sendPlayEvent();
    }
}
