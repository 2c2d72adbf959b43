/*
 * Downloads one online subtitle through the scan service and packages the outcome as a NameInfo.
 * SubtitleManager.getSubtitleInfo builds the task from six request values, and execute sends them
 * with two fixed extras and turns the returned string into the result.
 */
package renterix.me.vms.lib.manager;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.NameInfo;

final class DownloadSubtitleTask extends BaseCommand<NameInfo> {
    final SubtitleManager manager;
    final ResultHolder<NameInfo> result;

    final String src;
    final int jpg;
    final int vtt;
    final String mp3;
    final String platform;

    final String mp4;
    final String extra;
    final String strm;
    final int aa;

    DownloadSubtitleTask(final SubtitleManager mgr,
                           final FailureCallback f,
                           final ResultHolder<NameInfo> holder,
                           final String name,
                           final String param1,
                           final int param2,
                           final int param3,
                           final String param4,
                           final String param5,
                           final String param6,
                           final ResultHolder<NameInfo> result) {
        super(f, holder, name);
        this.manager = mgr;
        this.src = param1;
        this.jpg = param2;
        this.vtt = param3;
        // Fixed at 0 and sent as the fourth downloadSubtitle argument; mp4 below is fixed at null
        // and sent last.
        this.aa = 0;
        this.mp3 = param4;
        this.platform = param5;
        this.strm = param6;
        this.mp4 = null;
        this.extra = null;

        this.result = result;
    }

    @Override
    public void execute() {
        try {
            String r = manager.getScanService().downloadSubtitle(src, jpg, vtt,aa,mp3,platform,strm,mp4);
            NameInfo nameInfo = new NameInfo();
            // The NameInfo mixes inputs and output: name is the strm argument, type is the
            // platform argument, and path is the string downloadSubtitle returned.
            nameInfo.name = strm;
            nameInfo.type = platform;
            nameInfo.path = r;
            result.result = nameInfo;
        } catch (Exception e) {
            result.result = null;
        }

    }
}
