/*
 * Adds a ServerFile listing for a Server plus type, sort, enabled and platform arguments, and
 * cancel().
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.model.ServerFile;

public interface ResourceCallback extends BaseCallback {

    void getServerFiles(ResultHolder<List<ServerFile>> resultHolder, Server server, String type, int sort, int enabled, String platform);
    void cancel();
}
