/*
 * Receives SSDP events, where event is one of the refresh strings sent by VmsHandler or
 * PlayToHandler.
 */
package renterix.me.vms.lib.browse;

import cn.goland.newssdp.NewSsdp;

public interface SsdpListener {
    void onSsdpEvent(String event, NewSsdp.SStateInfo info);
}
