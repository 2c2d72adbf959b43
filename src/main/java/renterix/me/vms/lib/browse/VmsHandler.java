/*
 * Callback that the SSDP library calls for VMS servers. Each non-null add or remove notice is
 * logged with its host IP and device name, then forwarded to the SsdpCallbackHub listeners.
 */
package renterix.me.vms.lib.browse;

import cn.goland.newssdp.NewSsdp;

import renterix.me.vms.lib.util.Logger;

public final class VmsHandler implements NewSsdp.SsdpHandler {
    final SsdpBrowser browser;

    public VmsHandler(SsdpBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void OnAddService(NewSsdp.SStateInfo info) {
        // Holding the browser's lock makes these events wait on PlayToHandler events and on
        // SsdpBrowser.start, so listeners get one event at a time.
        synchronized (browser.lock) {
            // Null notices are dropped here and never reach listeners.
            if (info != null) {
                Logger.debug("NewSsdpBrowse OnAddService ip" + info.service_hostip_ + " name " + info.device_name_);
                SsdpBrowser.notifyListeners("refresh.find.vmsserver", info);
            }
        }
    }

    @Override
    public final void OnRemoveService(NewSsdp.SStateInfo info) {
        synchronized (browser.lock) {
            if (info != null) {
                Logger.debug("NewSsdpBrowse OnRemoveService ip" + info.service_hostip_ + " name " + info.device_name_);
                SsdpBrowser.notifyListeners("refresh.remove.vmsserver", info);
            }
        }
    }
}
