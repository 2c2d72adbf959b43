/*
 * Ends the pull-to-refresh animation; onRefresh posts it 2 seconds after starting a search. It
 * does nothing when initViews has not set refreshList.
 */
package renterix.me.vms.controller;

final class StopRefreshRunnable implements Runnable {
    private final ServerListController controller;

    StopRefreshRunnable(ServerListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.refreshList != null) {
            controller.refreshList.onRefreshComplete();
        }
    }
}
