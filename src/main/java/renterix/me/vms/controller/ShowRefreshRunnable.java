/*
 * Turns on the pull-to-refresh spinner; showRefreshing posts it after 250 ms, having checked that
 * refreshList exists.
 */
package renterix.me.vms.controller;

final class ShowRefreshRunnable implements Runnable {
    final ServerListController controller;

    ShowRefreshRunnable(ServerListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.refreshList.setRefreshing(true);
    }
}
