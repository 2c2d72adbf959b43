/*
 * Posted one second after the network comes back. It repeats the UPnP search and the SMB scan and
 * reloads the banner, which setupWebView hides again if the network is still unavailable.
 */
package renterix.me.vms.controller;

final class RetryConnectRunnable implements Runnable {
    final ServerListController controller;

    RetryConnectRunnable(ServerListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.upnpService.search();
        controller.scanSmb();
        ServerListController.initBanner(controller, controller.webView);
    }
}
