/*
 * Picks the URL to play after a playlist lookup. A null or empty result plays the original URI.
 * Otherwise the first entry's URL is played, and the play type becomes 1 unless it was already 3.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Playlist;

import renterix.me.vms.lib.callback.ResultHolder;

final class PlaylistCallback extends ResultHolder<List<SelveVelMode$Playlist>> {
    final VideoPlayController controller;
    final String uri;

    PlaylistCallback(VideoPlayController videoPlayController, String uri) {
        this.controller = videoPlayController;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (result == null) {
            controller.playUrl(uri);
        } else if (result == null || result.size() == 0) {
            controller.playUrl(uri);
        } else {
            controller.playType = controller.playType == 3 ? 3 : 1;
            String realURI = result.get(0).url;
            controller.playUrl(realURI);
        }
    }
}
