/*
 * Releases the shared player client once the screen is destroyed: state -1 is stored first, then
 * reset and release run in that order.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.util.Logger;

final class ReleasePlayerRunnable implements Runnable {
    final PlayToPresenter presenter;

    ReleasePlayerRunnable(PlayToPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.controller.setPlayState(-1);
        presenter.controller.reset();
        presenter.controller.release();
        Logger.debug("onDestroy release");
    }
}
