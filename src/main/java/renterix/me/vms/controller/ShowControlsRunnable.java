/*
 * Runs on the UI thread after a disconnect: it enables the transport controls, then starts remote
 * playback again with the current session.
 */
package renterix.me.vms.controller;

final class ShowControlsRunnable implements Runnable {
    final PlayToPresenter presenter;

    ShowControlsRunnable(PlayToPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.setControlsEnabled(true);
        this.presenter.startRemotePlayback();
    }
}
