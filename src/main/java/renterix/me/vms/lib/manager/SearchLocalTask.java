/*
 * Queued command that searches local video records through the user service and stores the list in
 * result.result. HistoryManager.getSourceVideos creates it, and its path argument becomes keyword.
 */
package renterix.me.vms.lib.manager;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.exception.NoSdCardException;

final class SearchLocalTask extends BaseCommand<List<VideoRecord>> {
    final HistoryManager manager;
    final ResultHolder<List<VideoRecord>> result;

    final String keyword;
    final boolean all;

    SearchLocalTask(final HistoryManager mgr,
                    final FailureCallback f,
                    final ResultHolder<List<VideoRecord>> holder,
                    final String name,
                    final ResultHolder<List<VideoRecord>> result,
                    final String path,
                    final boolean length) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;

        this.keyword = path;
        this.all = length;
    }

    @Override
    public void execute() throws NetworkException, NoSdCardException {
        // searchLocal can throw NoSdCardException or NetworkException; either one leaves execute
        // before result.result is written.
        final List<VideoRecord> e = manager.getUserService().searchLocal(keyword);
        result.result = e;
    }

}
