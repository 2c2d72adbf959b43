/*
 * Starts discovery once saved servers are loaded. It runs an SMB scan and a UPnP search, then
 * registers the controller as UPnP listener so onItemAdded and onItemRemoved receive devices. Both
 * UPnP calls are skipped while initServices has not set upnpService.
 */
package renterix.me.vms.controller;

final class ReloadServersRunnable implements Runnable {
    private final FetchServersTask task;

    ReloadServersRunnable(FetchServersTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.controller.scanSmb();
        if (task.controller.upnpService != null) {
            task.controller.upnpService.search();
        }

        if (task.controller.upnpService != null) {
            task.controller.upnpService.setListener(task.controller);
        }
    }
}
