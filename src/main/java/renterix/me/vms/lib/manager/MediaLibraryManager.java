/*
 * Wraps three remote library calls as commands posted to the request queue. Each command runs
 * later, writes its answer into the caller's holder, and reports failure through this manager as
 * the callback. Each interface method's body, not its name, shows which remote call it makes.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.MediaLibraryCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * The server's media libraries: list them, add a folder to one, scan one.
 */
public final class MediaLibraryManager extends AbstractManager implements MediaLibraryCallback {

    public MediaLibraryManager(final Context ctx) {
        super(ctx, MediaLibraryManager.class.getSimpleName());
    }

    @Override
    public final void queryMediaLibraries(final ResultHolder<List<SelveVelMode$MediaLibrary>> result, final String type) {
        // The type string goes to listLibraries unchanged. An IOException, ApiException,
        // RpcException or NetworkException leaves the holder unset.
        requestQueue.post(new BaseCommand<List<SelveVelMode$MediaLibrary>>(this, result, "queryMediaLibraries") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                result.result = getRemoteService().listLibraries(type);
            }
        });
    }

    // adds the folder path to the library
    @Override
    public final void renameLibrary(final ResultHolder<Boolean> result, final int libId, final String path) {
        // The boolean returned by setLibraryEnabled(libId, path) becomes the result, under the
        // command name "addVmsPathToLibrary".
        requestQueue.post(new BaseCommand<Boolean>(this, result, "addVmsPathToLibrary") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                result.result = getRemoteService().setLibraryEnabled(libId, path);
            }
        });
    }

    // starts a scan of the library
    @Override
    public final void setLibraryEnabled(final ResultHolder<Boolean> result, final int libId) {
        // Only the library id is sent, and the boolean from isLibraryEnabled is stored as the
        // result under the command name "startVmsScan".
        requestQueue.post(new BaseCommand<Boolean>(this, result, "startVmsScan") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                result.result = getRemoteService().isLibraryEnabled(libId);
            }
        });
    }
}
