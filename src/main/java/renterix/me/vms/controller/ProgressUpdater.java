/*
 * Carries one seek status reply onto the UI thread and passes its duration and position to
 * MainController.updateProgress. A null reply leaves the bar as it was.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.SeekStatusRequest;

final class ProgressUpdater
    implements Runnable
{
    final MainController controller;
    final SeekStatusRequest progress;

    @Override
    public final void run()
    {
        if(progress != null)
        {
            long l = progress.duration;
            long l1 = progress.position;
            MainController.updateProgress(controller, l, l1);
        }
    }

    ProgressUpdater(MainController maincontroller, SeekStatusRequest seekstatusrequest)
    {
        controller = maincontroller;
        progress = seekstatusrequest;
    }
}
