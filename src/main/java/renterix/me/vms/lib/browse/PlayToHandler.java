/*
 * Callback that the SSDP library calls for play-to services. Each add or remove is forwarded to
 * the SsdpCallbackHub listeners while the browser's lock is held. It uses its own event strings,
 * so listeners can tell these events from the server events that VmsHandler sends.
 */
package renterix.me.vms.lib.browse;

import cn.goland.newssdp.NewSsdp;

import renterix.me.vms.lib.util.Logger;

public final class PlayToHandler implements NewSsdp.SsdpHandler {
    final SsdpBrowser browser;

    public PlayToHandler(SsdpBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void OnAddService(NewSsdp.SStateInfo info) {
        Logger.debug("NewSsdpBrowse playto OnAddService");
        // Unlike VmsHandler, this handler does not filter out a null info; it is passed through to
        // listeners as it is.
        synchronized (browser.lock) {
            SsdpBrowser.notifyListeners("refresh.find.playto.vmsserver", info);
        }
    }

    @Override
    public final void OnRemoveService(NewSsdp.SStateInfo info) {
        Logger.debug("NewSsdpBrowse Playto OnRemoveService");
        synchronized (browser.lock) {
            SsdpBrowser.notifyListeners("refresh.remove.playto.vmsserver", info);
        }
    }

}
