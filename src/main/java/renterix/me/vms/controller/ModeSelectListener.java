/*
 * Carries out the play-mode choice made for a chosen remote device. Position 0 opens the remote
 * player in mode 0 on the movie's F path, position 1 opens it in mode 1 on the first playlist
 * entry, and any other position does nothing. Each branch sets selectedFile before calling prepare
 * and openPlayer, because openPlayer reads it, and then records an analytics event.
 */
package renterix.me.vms.controller;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.lib.rpc.BaseClient;

import renterix.me.model.Server;
import renterix.me.vms.dialog.OptionListener;

final class ModeSelectListener implements OptionListener {
    private PlayChooserListener parent;
    private BaseClient player;
    private Server movie;

    ModeSelectListener(PlayChooserListener parent, BaseClient player, Server movie) {
        this.parent = parent;
        this.player = player;
        this.movie = movie;
    }

    @Override
    public void onOptionSelected(int position) {
        // 0: menu mode
        if (position == 0) {
            parent.controller.selectedFile = parent.controller.movieDetail.F;
            player.prepare();
            parent.controller.openPlayer(movie.getIp(), movie.getPort(), 0, movie.getName());
            MobclickAgent.onEvent(parent.controller.activity, "play_to_count", "menu_mode");
        }
        // 1: the mode of playing the main movie
        else if (position == 1) {
            // With null or empty playlists this falls back to the movie's F path.
            parent.controller.selectedFile = parent.controller.playlists == null || parent.controller.playlists.size() <= 0 ? parent.controller.movieDetail.F
                    : parent.controller.playlists.get(0).f;
            player.prepare();
            parent.controller.openPlayer(movie.getIp(), movie.getPort(), 1, movie.getName());
            MobclickAgent.onEvent(parent.controller.activity, "play_to_count", "main_movie");
        }
    }
}
