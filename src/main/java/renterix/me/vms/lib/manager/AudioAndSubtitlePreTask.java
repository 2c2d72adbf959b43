/*
 * Runs one media-preparation request through the scan service as a queued command. The constructor
 * captures seven request values plus the manager and result holder, and execute later forwards
 * them unchanged to prepareMedia and stores the returned model in result.result. The failure
 * callback, holder and task name go only to BaseCommand.
 */
package renterix.me.vms.lib.manager;

import jsonrpc.api.call.model.SelveVelMode$AudioAndSubitlePre;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class AudioAndSubtitlePreTask extends BaseCommand<SelveVelMode$AudioAndSubitlePre> {
    final AbstractManager manager;
    final ResultHolder<SelveVelMode$AudioAndSubitlePre> result;
    final String src;
    final String jpg;
    final int vtt;
    final String mp3;
    final String platform;
    final String strm;
    final String qq;

    AudioAndSubtitlePreTask(final AbstractManager mgr,
                            final FailureCallback f,
                            final ResultHolder<SelveVelMode$AudioAndSubitlePre> holder,
                            final String name,
                            final String src,
                            final String jpg,
                            final int vtt,
                            final String mp3,
                            final String platform,
                            final String strm,
                            final String qq,
                            final ResultHolder<SelveVelMode$AudioAndSubitlePre> result) {
        super(f, holder, name);
        this.manager = mgr;
        this.src = src;
        this.jpg = jpg;
        this.vtt = vtt;
        this.mp3 = mp3;
        this.platform = platform;
        this.strm = strm;
        this.qq = qq;

        this.result = result;
    }

    @Override
    public void execute() throws jsonrpc.api.exception.ApiException, NetworkException {
            // Arguments are passed in the same order the constructor received them. An
            // ApiException or NetworkException thrown here leaves execute before result.result is
            // assigned, so this call does not write to the holder.
            SelveVelMode$AudioAndSubitlePre t_mp3 = manager.getScanService().prepareMedia(src, jpg, vtt,mp3,platform,strm,qq);
            result.result = t_mp3;

    }
}
