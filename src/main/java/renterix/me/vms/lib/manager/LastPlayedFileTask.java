/*
 * Queued command that looks up the last played file through the user service, using a type, a path
 * and paging values, and stores the returned model in result.result.
 */
package renterix.me.vms.lib.manager;

import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class LastPlayedFileTask extends BaseCommand<VideoModel$LastPlayedFile> {
    final LastEpisodeManager manager;
    final ResultHolder<VideoModel$LastPlayedFile> result;
    final String name;
    final String extra;
    final String path;
    final int type;
    final int page;
    final int limit;

    LastPlayedFileTask(final LastEpisodeManager mgr,
                       final FailureCallback f,
                       final ResultHolder<VideoModel$LastPlayedFile> holder,
                       final String name,
                       final int type,
                       final String path,
                       final int page,
                       final int limit,
                       final ResultHolder<VideoModel$LastPlayedFile> result) {

        super(f, holder, name);
        this.manager = mgr;
        this.type = type;
        this.path = path;
        this.page = page;
        this.limit = limit;

        // The constructor's name argument is the task name handed to BaseCommand. This field is
        // set to null, and that null is what execute sends as the last getLastPlayedFile argument.
        this.name = null;
        this.extra = null;
        this.result = result;
    }

    @Override
    public void execute() {
        try {
            final VideoModel$LastPlayedFile r = manager.getUserService()
                    .getLastPlayedFile(type, path, page, limit, name);
            result.result = r;
        } catch (Exception e) {
            result.result = null;
        }

    }
}
