/*
 * Runs on the UI thread after PlaybackSettingsPresenter receives the player's current chapter, and
 * moves the chapter list's single selection to that chapter.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.GetChapter;

final class DisplayModeUpdater implements Runnable {
    final PlaybackSettingsPresenter owner;
    final GetChapter result;

    DisplayModeUpdater(PlaybackSettingsPresenter owner, GetChapter result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        int chapter = this.result.chapter;
        this.owner.adapter.clearSelection();
        // Chapters are 1-based and rows 0-based, so chapter 3 selects row 2.
        this.owner.adapter.selectPosition(chapter - 1);
        this.owner.adapter.notifyDataSetChanged();
    }
}
