/*
 * Hides the now-playing bar on the UI thread after onStatus has torn down the player connection.
 */
package renterix.me.vms.controller;

final class ResetViewRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        controller.hideServerBar();
    }

    ResetViewRunnable(MainController maincontroller)
    {
        controller = maincontroller;
    }
    final MainController controller;
}
