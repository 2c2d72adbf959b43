/*
 * Queued command that searches online subtitles for one file through the scan service and stores
 * the list in result.result. SubtitleManager.getOnlineSubtitles creates it with the file path and
 * a source value.
 */
package renterix.me.vms.lib.manager;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class OnlineSubtitleScraperTask extends BaseCommand<List<SelveVelMode$OnlineSubtitle>> {
    final SubtitleManager manager;
    final ResultHolder<List<SelveVelMode$OnlineSubtitle>> result;
    final String filepath;
    final int aar;
    final String mp4;
    final String memo;

    OnlineSubtitleScraperTask(final SubtitleManager mgr,
                              final FailureCallback f,
                              final ResultHolder<List<SelveVelMode$OnlineSubtitle>> holder,
                              final String name,
                              final String param1,
                              final int param2,
                              final ResultHolder<List<SelveVelMode$OnlineSubtitle>> result) {
        super(f, holder, name);
        this.manager = mgr;
        this.filepath = param1;
        this.aar = param2;
        // mp4 is null for every task and goes to searchSubtitles as its third argument.
        this.mp4 = null;
        this.memo = null;
        this.result = result;
    }

    @Override
    public void execute() {
        try {
            final List<SelveVelMode$OnlineSubtitle> r = manager.getScanService().searchSubtitles(filepath, aar, mp4);
            result.result = r;
        } catch (Exception e) {
            result.result = null;
        }

    }
}
