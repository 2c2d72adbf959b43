/*
 * Ends the subtitle screen's activity on cancel, setting result code 16 first so an activity that
 * started it for a result receives that code.
 */
package renterix.me.vms.controller;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final MediaFolderPresenter page;

    CancelClickListener2(MediaFolderPresenter playingPage) {
        this.page = playingPage;
    }

    @Override
    public final void onClick(View v) {
        this.page.activity.setResult(16);
        this.page.activity.finish();
    }
}
