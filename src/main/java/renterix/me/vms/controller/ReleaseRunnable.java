/*
 * Tears down a player client when run by setting its play state to -1, then disconnecting it, then
 * releasing it.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.BaseClient;

final class ReleaseRunnable implements Runnable {

    final AbstractController controller;
    final BaseClient client;

    ReleaseRunnable(AbstractController abstractcontroller, BaseClient baseclient) {
        controller = abstractcontroller;
        client = baseclient;
    }

    @Override
    public final void run() {
        client.setPlayState(-1);
        client.disconnect();
        client.release();
    }
}
