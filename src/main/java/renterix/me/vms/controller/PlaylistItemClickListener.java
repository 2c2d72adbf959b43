/*
 * Handles taps on the playlist grid of the movie detail page. The tapped entry is sent to the
 * remote player when PlaybackState reports an active movie bar and holds a client address, port
 * and name. Otherwise it plays locally in VideoPlayActivity, titled with the movie title plus the
 * entry's file name. The remote client is prepared on every tap once playlists exist, whichever
 * path is then taken.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.SelveVelMode$Playlist;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.util.PathUtil;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    PlaylistItemClickListener(MovieDetailController mdc) {
        this.controller = mdc;
    }

    private MovieDetailController controller;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the playlist has loaded do nothing.
        if (controller.playlists == null)
            return;

        SelveVelMode$Playlist playlist = controller.playlists.get(position);

        BaseClient player = RenterixPlayerClient.getInstance();
        player.prepare();

        final boolean isPlaying = PlaybackState.getInstance().isMovieBar();
        if (isPlaying) {
            // The remote path sends the entry's d value as the file, while the local path below
            // uses its f value. openPlayer falls back to the movie's F path only when this value
            // is null or empty.
            controller.selectedFile = playlist.d;
            String ip = PlaybackState.getInstance().getClientCode();
            int port = PlaybackState.getInstance().getMediaPort();
            String name = PlaybackState.getInstance().getMediaToken();

            if (controller.movieDetail != null && !TextUtils.isEmpty(ip) && port > 0 && !TextUtils.isEmpty(name)) {
                controller.openPlayer(ip, port, 1, name);
            }
        }
        else {
            // start play activity
            if (controller.movieDetail != null) {
                String filePath = playlist.f;
                String name = controller.movieDetail.K + " " + PathUtil.getFileName(filePath);
                Intent intent = new Intent(controller.activity, VideoPlayActivity.class);
                Bundle data = new Bundle();
                data.putString("video.selvevel.play.file", filePath);

                String resName = name;
                data.putString("video.play.name", resName.toString());
                data.putInt("video.play.type", 1);
                data.putString("video.backdrop", controller.movieDetail.g);
                intent.putExtras(data);
                controller.activity.startActivity(intent);
            }
        }
    }
}
