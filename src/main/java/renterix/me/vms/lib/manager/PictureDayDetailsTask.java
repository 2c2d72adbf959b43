/*
 * Queued command that asks the settings service for a count over scanned items and stores that
 * Integer in result.result. The count is filtered by page, day, the name, tag and path lists, a
 * browse flag and tags2. PictureDetailManager.getPictureDayDetails creates the task and passes
 * these values straight through.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class PictureDayDetailsTask extends BaseCommand<Integer> {
    final PictureDetailManager manager;
    final ResultHolder<Integer> result;

    final int page;
    final String day;
    final List<String> names;
    final List<String> tags;
    final List<String> paths;
    final boolean browse;
    final String tags2;

    PictureDayDetailsTask(final PictureDetailManager mgr,
                          final FailureCallback f,
                          final ResultHolder<Integer> holder,
                          final String name,
                          final ResultHolder<Integer> result,
                          int page, String day, List<String> names, List<String> tags, List<String> paths, boolean browse, String tags2) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;

        this.page = page;
        this.day = day;
        this.names = names;
        this.tags = tags;
        this.paths = paths;
        this.browse = browse;
        this.tags2 = tags2;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        // The boxed Integer is stored as returned, so a null from countScanned reaches the caller
        // as null. An exception skips the assignment.
        final Integer e = manager.getSettingsService().countScanned(page,day,names,tags,paths,browse,tags2);
        result.result = e;
    }

}
