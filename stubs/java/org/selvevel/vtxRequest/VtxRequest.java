/*
 * Replacement for the native VTX request library (libvtx; not available here). In remote (VTX)
 * mode the app asks it for the base URL that images are fetched through. Given a host, the base
 * is http://<host>:<port>; called with no host (as the app does), it is the VTX port of the
 * server last chosen through NewSsdp.setCurrentServer (its HTTP port when it names no VTX port),
 * or "" when no server is chosen. The other arguments are not needed for the URL.
 */
package org.selvevel.vtxRequest;

import cn.goland.newssdp.NewSsdp;

public final class VtxRequest {
    private VtxRequest() {
    }

    public static String getImageUrl(String host, String user, String token, String path, int port, int mode) {
        if (host != null && host.length() > 0) {
            return "http://" + host + ":" + port;
        }
        NewSsdp.SStateInfo server = NewSsdp.getCurrentServer();
        if (server == null || server.service_hostip_ == null) {
            return "";
        }
        String serverPort = server.service_vtxport != null && server.service_vtxport.length() > 0
                ? server.service_vtxport : server.service_hostport_;
        return "http://" + server.service_hostip_ + (serverPort != null ? ":" + serverPort : "");
    }
}
