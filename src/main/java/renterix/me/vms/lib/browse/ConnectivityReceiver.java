/*
 * Does not check the intent, so every connectivity broadcast it receives, a lost network included,
 * restarts the SSDP search.
 */
package renterix.me.vms.lib.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.goland.newssdp.NewSsdp;

/**
 * Registered by SsdpBrowser for connectivity changes: a network that comes or changes may hold
 * other servers, so the search runs again at once.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    final SsdpBrowser browser;

    ConnectivityReceiver(SsdpBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Holding the browser's lock keeps this refresh from running alongside other search work
        // that locks the same object.
        synchronized (browser.lock) {
            NewSsdp.refreshServersList();
        }
    }
}
