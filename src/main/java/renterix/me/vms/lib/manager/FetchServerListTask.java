/*
 * A queued command that asks its manager's media service for the records under one path of a
 * server and stores them in a holder when the queue runs it. The sort key, order and platform
 * string pass through unchanged. The base command receives the failure callback, a holder and a
 * command name, while the list itself goes into the separate result holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.model.ServerFile;

/**
 * Lists the files of an SMB, FTP or NFS share under a path, sorted, through the media service;
 * the list is null when the share could not be reached.
 */
final class FetchServerListTask extends BaseCommand<List<ServerFile>> {
    final ServerFilesManager manager;
    final Server server;
    final String path;
    final int sort;
    final int order;
    final String platform;
    /**
     * This is the holder that execute() writes into, kept apart from the holder given to the base
     * command, so a caller may pass the same object for both.
     */
    final ResultHolder<List<ServerFile>> result;

    FetchServerListTask(final ServerFilesManager mgr,
                        final FailureCallback f,
                        final ResultHolder<List<ServerFile>> holder,
                        final String name,
                        final Server server,
                        final String path,
                        final int sort,
                        final int order,
                        final String platform,
                        final ResultHolder<List<ServerFile>> result) {
        super(f, holder, name);
        this.manager = mgr;
        this.server = server;
        this.path = path;
        this.sort = sort;
        this.order = order;
        this.platform = platform;
        this.result = result;
    }

    @Override
    public void execute() throws IOException, StorageException, NetworkException {
        // An IOException, StorageException or NetworkException from the query propagates out of
        // execute() before the assignment, so result.result keeps whatever value it held before.
        result.result = manager.getMediaService().queryRecords(server, path, sort, order, platform);
    }
}
