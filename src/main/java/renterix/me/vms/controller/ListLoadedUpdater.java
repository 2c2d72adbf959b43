/*
 * Runs on the UI thread with the player's subtitle list reply and rebuilds MediaFolderPresenter's
 * subtitle list from it, toggling the empty text and the subtitles-off image.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import org.selvevel.lib.rpc.SubtitleTrack;
import org.selvevel.lib.rpc.SubtitlesRequest;

final class ListLoadedUpdater implements Runnable {
    final MediaFolderPresenter owner;
    final SubtitlesRequest result;

    ListLoadedUpdater(MediaFolderPresenter owner, SubtitlesRequest result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // Cleared first, so a null reply leaves an empty list rather than stale tracks.
        this.owner.adapter.clearItems();
        if (this.result != null) {
            if (this.result.disabled) {
                this.owner.emptyImage.setVisibility(View.VISIBLE);
            }
            List<SubtitleTrack> list = this.result.getSubtitles();
            // With no tracks, the empty text is shown and the method stops before any selection is
            // made.
            if (list == null || list.size() <= 0) {
                this.owner.emptyText.setVisibility(View.VISIBLE);
                return;
            }
            this.owner.adapter.setItems(list, true);
            SubtitlesRequest subtitlesRequest = this.result;
            // A row is highlighted only while subtitles are on; when they are disabled, the off
            // image marks that state instead.
            if (!subtitlesRequest.disabled) {
                this.owner.adapter.setSelected(subtitlesRequest.currentSubtitle);
            }
        }
    }
}
