/*
 * Handles the per-row actions of the movie page's playlist grid, each looking up its entry by
 * position in libraryAdapter. Play goes straight to the page's local player. Play-to opens a
 * device picker whose choice PlaylistPlayCallback handles. Download starts a download and greys
 * out the matching buttons, and more opens a bottom menu that routes back here through
 * PlaylistMenuClickListener. Position 0 uses the page's own title and filePath, and it also
 * disables the page's main play and next buttons.
 */
package renterix.me.vms.controller;

import android.widget.ImageButton;

import jsonrpc.api.call.model.SelveVelMode$Playlist;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import renterix.me.vms.util.PathUtil;
import renterix.me.vms.dialog.BottomActionDialog;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.ui.adapter.PlaylistActionListener;

final class PlaylistItemListener implements PlaylistActionListener {
    final MovieDetailController page;

    PlaylistItemListener(MovieDetailController movieDetailController) {
        this.page = movieDetailController;
    }

    @Override
    public final void onPlay(int position) {
        this.page.playLocalEntry((SelveVelMode$Playlist) this.page.libraryAdapter.getItems().get(position));
    }

    @Override
    public final void onAdd(int position) {
        SelveVelMode$Playlist playlist = (SelveVelMode$Playlist) this.page.libraryAdapter.getItems().get(position);
        PlayToDialog playToDialog = new PlayToDialog(this.page.activity);
        playToDialog.setListener(new PlaylistPlayCallback(this, playlist));
        playToDialog.showDevices(RenterixPlayerClient.getInstance().getHost());
    }

    @Override
    public final void onDownload(int position) {
        SelveVelMode$Playlist playlist = (SelveVelMode$Playlist) this.page.libraryAdapter.getItems().get(position);
        String fileName = PathUtil.getFileName(playlist.f);
        // An e of 2 gives 2 * 4096000 / 8 = 1024000 bytes; a null or zero e gives a size of 0.
        long episodeSize = playlist.e == null ? 0L : playlist.e.intValue();
        // estimated download size in bytes: value * 4096000 bits / 8
        long fileSize = episodeSize != 0L ? episodeSize * 4096000L / 8L : 0L;
        // Later entries are titled with the movie title, a space and getFileName of their path.
        // The buttons change only when startDownload returns true.
        if (AbstractController.startDownload(this.page.activity, position == 0 ? this.page.movieDetail.K : page.movieDetail.K + " " + fileName, playlist.f, this.page.movieDetail.d, "auto", 0, false, null, 0, fileSize, position == 0 ? this.page.filePath : playlist.f)) {
            // Rows are tagged with their path plus "playdownload", so this lookup finds the
            // download button of this entry's row.
            ImageButton imageButton = (ImageButton) this.page.playlistGrid.findViewWithTag(playlist.f + "playdownload");
            imageButton.setImageDrawable(this.page.activity.getResources().getDrawable(2130837694));
            imageButton.setEnabled(false);
            if (position == 0) {
                this.page.playButton.setImageResource(this.page.isDark ? 2130837809 : 2130837805);
                this.page.playButton.setEnabled(false);
                this.page.nextButton.setImageResource(2130838053);
                this.page.nextButton.setEnabled(false);
            }
            this.page.showPopup(this.page.rootLayout);
        }
    }

    @Override
    public final void onMore(int position) {
        SelveVelMode$Playlist playlist = (SelveVelMode$Playlist) this.page.libraryAdapter.getItems().get(position);
        MovieDetailController movieDetailController = page;
        // Kept on the page so PlaylistMenuClickListener can dismiss it after a choice.
        movieDetailController.menuDialog = new BottomActionDialog(this.page.activity, new PlaylistMenuClickListener(this, position), position == 0 ? this.page.filePath : playlist.f);
        movieDetailController.menuDialog.show();
    }
}
