/*
 * Command queued by HomeManager.getMediaLibraries under the tag "getVmsLibraries". It lists the
 * media libraries through the LibraryService getter, passing the caller's localDlna string, and
 * writes the list into the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 媒体库内容
 */
final class VmsLibrariesTask extends BaseCommand<List<SelveVelMode$MediaLibrary>> {
    final HomeManager manager;
    /**
     * Stored exactly as HomeManager received it, including null.
     */
    final String localDlna;
    final ResultHolder holder;

    VmsLibrariesTask(HomeManager remotemanager, FailureCallback failureCallback,
                     ResultHolder resultHolder, String taskTag, String localDlna,
                     ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = remotemanager;
        // In the constructor, localDlna comes before holder, which matches the argument order
        // HomeManager uses.
        this.localDlna = localDlna;
        this.holder = holder;
    }

    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // 请求列表
        List<SelveVelMode$MediaLibrary> mediaLibraries = manager.getRemoteService().listLibraries(
                localDlna
        );
        // This runs only after listLibraries returns. An exception thrown there leaves the holder
        // unchanged.
        holder.result = mediaLibraries;
    }
}
