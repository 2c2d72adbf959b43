/*
 * Queued command that lists the entries under a directory through the stream service and stores
 * the array in result.result. FileManager.listFiles creates it with the parent directory.
 */
package renterix.me.vms.lib.manager;

import java.io.File;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class LocalFilesTask extends BaseCommand<File[]> {
    final FileManager manager;
    final ResultHolder<File[]> result;
    final File parent;

    LocalFilesTask(final FileManager mgr,
                   final FailureCallback f,
                   final ResultHolder<File[]> holder,
                   final String name,
                   final ResultHolder<File[]> result,
                   File parent) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;
        this.parent = parent;
    }

    @Override
    public void execute() {
        // execute declares no checked exceptions, so only a runtime exception from listFiles can
        // stop it, and that exception escapes execute.
        File[] files = manager.getStreamService().listFiles(parent);
        result.result = files;
    }
}
