/*
 * Applies a subtitle state change from the player to MediaFolderPresenter on the UI thread.
 */
package renterix.me.vms.controller;

import android.view.View;

import org.selvevel.lib.rpc.SubtitleTrack;
import org.selvevel.lib.rpc.Subtitles;

final class StateUpdater implements Runnable {
    final MediaFolderPresenter owner;
    final Subtitles state;

    StateUpdater(MediaFolderPresenter owner, Subtitles state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.state != null) {
            Subtitles state = this.state;
            // Checked in order: a changed track list is requested again and rebuilt later through
            // filter, a disabled state shows the off image, and otherwise the current track is
            // highlighted.
            if (state.updateSubtitles) {
                this.owner.controller.requestSubtitles();
            } else if (state.disable) {
                this.owner.emptyImage.setVisibility(View.VISIBLE);
                this.owner.adapter.setSelected((SubtitleTrack) null);
            } else {
                SubtitleTrack current = state.currentSubtitle;
                // A null current track leaves the display as it is.
                if (current != null) {
                    this.owner.emptyImage.setVisibility(View.GONE);
                    this.owner.adapter.setSelected(current);
                    this.owner.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
