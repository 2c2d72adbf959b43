/*
 * Queued command that asks the scan service for the list of online subtitles for a file and stores
 * it in result.result. SubtitleManager.getOnlineSubtitleLists supplies four values, and the task
 * adds two fixed ones.
 */
package renterix.me.vms.lib.manager;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class OnlineSubtitleListTask extends BaseCommand<List<SelveVelMode$OnlineSubtitleList>> {
    final SubtitleManager manager;
    final ResultHolder<List<SelveVelMode$OnlineSubtitleList>> result;
    final String filepath;
    final int news;
    final int myapp;
    final String mp3;

    final String mp4;
    final int jpg;
    final String strm;

    OnlineSubtitleListTask(final SubtitleManager mgr,
                           final FailureCallback f,
                           final ResultHolder<List<SelveVelMode$OnlineSubtitleList>> holder,
                           final String name,
                           final String param1,
                           final int param2,
                           final int param3,
                           final String param4,
                           final ResultHolder<List<SelveVelMode$OnlineSubtitleList>> result) {
        super(f, holder, name);
        this.manager = mgr;
        this.filepath = param1;
        this.news = param2;
        this.myapp = param3;
        // jpg is fixed at 0 and mp4 at null; both are sent to listOnlineSubtitles, as its fourth
        // and sixth arguments.
        this.jpg = 0;
        this.mp3 = param4;
        this.mp4 = null;
        this.strm = null;
        this.result = result;
    }

    @Override
    public void execute() {
        try {
            final List<SelveVelMode$OnlineSubtitleList> r = manager.getScanService().listOnlineSubtitles(filepath, news, myapp, jpg, mp3, mp4);
            result.result = r;
        } catch (Exception e) {
            result.result = null;
        }

    }
}
