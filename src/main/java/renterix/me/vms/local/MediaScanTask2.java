/*
 * Extends MediaScanTask to broadcast scan results through the app's event dispatcher. A finished
 * or cancelled scan sends its non-null directory list as "refresh.scan.video.datas", and each
 * progress step sends one directory as "refresh.scan.video.data". The base handlers run first, and
 * a null list produces only the debug log.
 */
package renterix.me.vms.local;

import android.content.Context;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.Logger;

final class MediaScanTask2 extends MediaScanTask {
    final MediaScanService service;

    MediaScanTask2(final MediaScanService service, final Context context,
                   final List list, final boolean flag) {
        super(context, list, flag);

        this.service = service;
    }

    @Override
    protected final void onScanFinished(final List<Directory> data) {
        super.onScanFinished(data);

        if (data != null) {
            VMSApp
                    .getInstance()
                    .dispatchEvent(
                            new EventMessage("refresh.scan.video.datas", data));
        }

        Logger.debug("DownloadServiceonPostExecute" + data);
    }

    @Override
    protected final void onScanCancelled(final List<Directory> data) {
        super.onScanCancelled(data);

        if (data != null) {
            VMSApp
                    .getInstance()
                    .dispatchEvent(
                            new EventMessage("refresh.scan.video.datas", data));
        }

        Logger.debug("DownloadServiceonCancelled" + data);
    }

    @Override
    protected final void onScanProgress(final Directory... values) {
        // Only the first directory of a progress batch is dispatched; an empty or null batch sends
        // nothing.
        if ((values != null) && (values.length > 0)) {
            Directory directory = values[0];

            VMSApp.getInstance().dispatchEvent(
                    new EventMessage("refresh.scan.video.data", directory));
        }
    }
}
