/*
 * Posts two subtitle-service requests to the request queue. One fetches a media server's
 * information by address, port and user id; the other checks access to a saved Server. Each writes
 * its answer into the caller's holder when the command runs.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;
import jsonrpc.api.exception.ApiException;
import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.ServerCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.exception.StorageException;

/**
 * Asks a media server for its information and checks that a share server can be reached.
 */
public final class SessionManager extends AbstractManager implements ServerCallback {

    public SessionManager(final Context ctx) {
        super(ctx, SessionManager.class.getSimpleName());
    }

    @Override
    public final void getServerInfo(final ResultHolder<SelveVelMode$ServerInfoV2> result, final String ip, final int port,
                                    final String userId) {
        requestQueue.post(new BaseCommand<SelveVelMode$ServerInfoV2>(this, result, "getServerInfoV2") {
            @Override
            public void execute() throws IOException, ApiException, NetworkException {
                // A failure throws IOException, ApiException or NetworkException out of execute()
                // and leaves the holder unset.
                result.result = getSubtitleService().getServerInfo(ip, port, userId);
            }
        });
    }

    @Override
    public final void setServerItem(final ResultHolder<Boolean> result, final Server server) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "setServerItem") {
            @Override
            public void execute() throws IOException, StorageException, NetworkException {
                // Nothing is stored by this body. The holder receives checkAccess's boolean, and a
                // storage or network error propagates instead of giving false.
                result.result = getSubtitleService().checkAccess(server);
            }
        });
    }
}
