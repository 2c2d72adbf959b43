package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Playlist;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.PlaylistAdapter;

/**
 * Fills the playlist grid from a loaded list, then always starts the detail load.
 */
final class PlaylistLoadTask extends ResultHolder<List<SelveVelMode$Playlist>> {
    final MovieDetailController page;

    PlaylistLoadTask(MovieDetailController movieDetailController) {
        this.page = movieDetailController;
    }

    @Override
    public final void run() {
        List list = (List) this.result;
        this.page.playlists = list;
        // On a null or empty result the grid is hidden, but the track request below still runs.
        if (this.result == null || list.size() == 0) {
            this.page.playlistGrid.setVisibility(View.GONE);
        } else if (this.page.isRemote) {
            int nColumn = this.page.playlistGrid.getNumColumns();
            // A column count of -1 leaves the adapter unset, so no items are shown.
            if (nColumn != -1) {
                this.page.playlistGrid.setMoreStatus(list.size());
                Logger.error("LIST COUNT = " + list.size() + ",column = " + this.page.playlistGrid.getNumColumns());
                // Only the first nColumn entries are shown; page.playlists keeps the full list.
                if (list.size() > nColumn) {
                    list = list.subList(0, nColumn);
                }
                this.page.libraryAdapter = new PlaylistAdapter(this.page.activity);
                this.page.setLibraryListener();
                this.page.libraryAdapter.setItems(list, true);
                this.page.playlistGrid.setAdapter(this.page.libraryAdapter);
            }
        }
        // The tracks are requested for the first playlist entry's path when one exists, otherwise
        // for the page's own file path.
        this.page.startPlayback(this.page.playlists != null && this.page.playlists.size() > 0 ? ((SelveVelMode$Playlist) this.page.playlists.get(0)).f : this.page.filePath, this.page.detailLoader);
    }
}
