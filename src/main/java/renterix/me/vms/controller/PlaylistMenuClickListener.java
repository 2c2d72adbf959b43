/*
 * Routes a tap in the playlist's bottom menu to play-to or download for the row it was built with.
 * Any tap, including one on another view, then dismisses the page's menuDialog that onMore opened.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.phone.R;

final class PlaylistMenuClickListener implements View.OnClickListener {
    final int position;
    final PlaylistItemListener owner;

    PlaylistMenuClickListener(PlaylistItemListener playlistItemListener, int position) {
        this.owner = playlistItemListener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_playto:
                this.owner.onAdd(this.position);
                break;
            case R.id.btn_download:
                this.owner.onDownload(this.position);
                break;
        }
        this.owner.page.menuDialog.dismiss();
    }
}
