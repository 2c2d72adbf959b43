/*
 * A queued command: the base class gets the failure callback, a holder and a name, while execute
 * makes the one service call and stores what it returns in the result holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Playlist;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * Fetches the playlists of a file's folder from the user service into the result holder.
 */
final class FetchPlaylistsTask extends BaseCommand<List<SelveVelMode$Playlist>> {
    final AbstractManager manager;
    final ResultHolder<List<SelveVelMode$Playlist>> result;
    final String path;

    FetchPlaylistsTask(final AbstractManager mgr,
                       final FailureCallback f,
                       final ResultHolder<List<SelveVelMode$Playlist>> holder,
                       final String name,
                       final ResultHolder<List<SelveVelMode$Playlist>> result,
                       final String path) {
        // holder goes to the base class while result is kept here; callers may pass the same
        // object for both.
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;
        this.path = path;
    }

    @Override
    public void execute() throws IOException, ApiException, RpcException, NetworkException {
        // If any of the declared exceptions is thrown, result is left untouched and the exception
        // propagates out of execute to its caller.
        result.result = manager.getUserService().getPlaylists(path);
    }
}
