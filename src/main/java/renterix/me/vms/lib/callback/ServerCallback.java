/*
 * Adds a server-info request by ip, port and userId, and a Boolean-result call that takes a
 * Server.
 */
package renterix.me.vms.lib.callback;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;
import renterix.me.model.Server;

public interface ServerCallback extends BaseCallback {
    void getServerInfo(ResultHolder<SelveVelMode$ServerInfoV2> resultHolder, String ip, int port, String userId);
    void setServerItem(ResultHolder<Boolean> resultHolder, Server server);
}
