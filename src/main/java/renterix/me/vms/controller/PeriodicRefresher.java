/*
 * Asks the player client for seek status and reschedules itself every second while the controller
 * is visible and connected; replies arrive through MainController.filter.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.RenterixPlayerClient;

final class PeriodicRefresher
    implements Runnable
{
    @Override
    public final void run()
    {
        RenterixPlayerClient.getInstance().requestSeekStatus();
        // The request is sent once even when these checks then end the loop.
        if(controller.visible && MainController.isConnected())
        {
            controller.handler.postDelayed(this, 1000L);
        }
    }

    PeriodicRefresher(MainController maincontroller)
    {
        controller = maincontroller;
    }

    final MainController controller;
}
